/*
 * Saves a Bitmap under a file name and loads it back by name.
 */
package app.telvovan;

import android.graphics.Bitmap;

public interface TelvoVan {

  boolean saveBitmap(Bitmap bitmap, String fileName);

  Bitmap loadBitmap(String fileName);
}
