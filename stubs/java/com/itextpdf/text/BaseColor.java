// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text;

/** A colour from an Android ARGB int. */
public class BaseColor extends java.awt.Color {
    public BaseColor(int argb) {
        super(argb, true);
    }
}
