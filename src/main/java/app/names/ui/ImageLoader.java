/*
 * Turns an image name into an asset file name, adding ".png" when the name has no dot. It returns
 * the cached bitmap, or decodes the file and caches it. A null or empty name, an unreadable asset
 * or a failed decode gives null, and nothing is cached.
 */
package app.names.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the names' calligraphy images from the app's assets ("1.png" to "99.png"), keeping the
 * recent ones in memory. A missing image gives null.
 */
public final class ImageLoader {

    /**
     * Holds up to 24 bitmaps, because LruCache's default size counts entries, not bytes.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(24);

    private ImageLoader() {
    }

    public static Bitmap load(Context context, int number) {
        return loadBitmap(context, String.valueOf(number));
    }

    public static Bitmap loadBitmap(Context context, String imageName) {
        if (imageName == null || imageName.isEmpty()) {
            return null;
        }
        String file = imageName.contains(".") ? imageName : imageName + ".png";
        Bitmap bitmap = cache.get(file);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream in = context.getAssets().open(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            cache.put(file, bitmap);
        }
        return bitmap;
    }
}
