// Stand-in for iText 5.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase() {
        super();
    }
}
