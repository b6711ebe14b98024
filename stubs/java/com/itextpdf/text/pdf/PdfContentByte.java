// Stand-in for iText 5.
package com.itextpdf.text.pdf;

/** The content of a page, drawn on through OpenPDF. */
public class PdfContentByte {
    final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }
}
