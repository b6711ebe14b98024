// Stand-in for iText 5.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    private float paddingTop;

    public Paragraph(Chunk chunk) {
        super(chunk);
    }

    /** The padding above the paragraph inside a table cell. */
    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }
}
