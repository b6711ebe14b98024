// Stand-in for iText 5.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    public Image(com.lowagie.text.Image image) {
        super(image);
    }

    /** An image from encoded bytes (PNG, JPEG, GIF...). */
    public static Image getInstance(byte[] imageBytes) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(imageBytes));
    }
}
