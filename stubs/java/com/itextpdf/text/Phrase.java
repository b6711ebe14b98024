// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase() {
        super();
    }
}
