// Stand-in for iText 5.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Phrase;

/** Text laid out in a column of a page. */
public class ColumnText {
    private final com.lowagie.text.pdf.ColumnText column;

    public ColumnText(PdfContentByte canvas) {
        this.column = new com.lowagie.text.pdf.ColumnText(canvas.content);
    }

    public void setSimpleColumn(float llx, float lly, float urx, float ury) {
        column.setSimpleColumn(llx, lly, urx, ury);
    }

    public void addText(Phrase phrase) {
        column.addText(phrase);
    }

    /**
     * Failures come wrapped around OpenPDF's exception, unlike iText, which throws its own.
     */
    public int go() throws DocumentException {
        try {
            return column.go();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
