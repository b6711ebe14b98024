// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text.pdf;

import java.io.IOException;

public class PdfReader extends com.lowagie.text.pdf.PdfReader {
    public PdfReader(String filename) throws IOException {
        super(filename);
    }
}
