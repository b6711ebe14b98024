// Stand-in for iText 5.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import java.io.OutputStream;

public final class PdfWriter {
    /** A writer that puts what is added to the document into the stream. */
    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream out) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, out);
    }
}
