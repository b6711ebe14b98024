// Stand-in for iText 5.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    /**
     * Takes OpenPDF's Rectangle, not iText's.
     */
    public Document(com.lowagie.text.Rectangle pageSize, float marginLeft, float marginRight, float marginTop,
            float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }
}
