// Stand-in for iText 5.
package com.itextpdf.text;

/** A colour from an Android ARGB int. */
public class BaseColor extends java.awt.Color {
    public BaseColor(int argb) {
        super(argb, true);
    }
}
