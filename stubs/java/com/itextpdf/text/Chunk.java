// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    /** An image placed at the offset from the baseline. */
    public Chunk(Image image, float offsetX, float offsetY) {
        super(image, offsetX, offsetY);
    }
}
