// Stand-in for iText 5.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph(Chunk chunk) {
        super(chunk);
    }

    /** The padding above the paragraph inside a table cell. */
    public void setPaddingTop(float paddingTop) {
    }
}
