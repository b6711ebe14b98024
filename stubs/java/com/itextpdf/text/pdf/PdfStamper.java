// Stand-in for iText 5.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import java.io.IOException;
import java.io.OutputStream;

/** Copies a PDF to the stream, with what is drawn over its pages. */
public class PdfStamper {
    private final com.lowagie.text.pdf.PdfStamper stamper;

    /**
     * Failures here and in close come wrapped around OpenPDF's exception, unlike iText, which
     * throws its own.
     */
    public PdfStamper(PdfReader reader, OutputStream out) throws DocumentException, IOException {
        try {
            this.stamper = new com.lowagie.text.pdf.PdfStamper(reader, out);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public PdfContentByte getOverContent(int pageNumber) {
        return new PdfContentByte(stamper.getOverContent(pageNumber));
    }

    public void close() throws DocumentException, IOException {
        try {
            stamper.close();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
