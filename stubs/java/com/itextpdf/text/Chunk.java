// Stand-in for iText 5.
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    /** An image placed at the offset from the baseline. */
    public Chunk(Image image, float offsetX, float offsetY) {
        super(image, offsetX, offsetY);
    }
}
