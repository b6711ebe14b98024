// Stand-in for iText 5 (com.itextpdf.text, AGPL, not used): the names the app calls, handing the PDF
// work to OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(float width, float height) {
        super(width, height);
    }
}
