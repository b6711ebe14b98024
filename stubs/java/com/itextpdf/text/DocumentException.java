// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause);
    }
}
