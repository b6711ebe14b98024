package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.internal.ads.g71;

import java.io.ByteArrayOutputStream;

public final class ImageHelper {

    /**
     * Created once on first use and shared by every later caller.
     */
    public static tf.d_2 imageLoader = null;

    public static void initImageLoader(Context context) {
        if (imageLoader==null) {
            tf.c_2.a_2 options = new tf.c_2.a_2();
            options.i = true;
            options.h = true;
            // Built only while imageLoader is still null, so calling this again keeps the first
            // configuration.
            options.j = 5;
            tf.c_2 tempOptions = new tf.c_2(options);
            tf.e_2.a_2 config = new tf.e_2.a_2(context);
            config.v = tempOptions;
            g71 memoryCache = new g71();
            // Only logs the overlap warning; the cache set next is used either way.
            if (config.n != 0) {
                ki.h.i(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
            }
            config.q = memoryCache;
            if (config.r != null) {
                ki.h.i(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            // 100 * 1024 * 1024 = 104857600 bytes, or 100 MB.
            config.o = 100 * 1024 * 1024;
            tf.e_2 configuration = config.a();
            tf.d_2.b().c(configuration);
            imageLoader = tf.d_2.b();
        }
    }

    /**
     * Resize the bitmap accordingly.
     * @return Resized bitmap
     */
    public static Bitmap downscale(Bitmap bitmap) {
        // Downscales only by powers of two, so the result can stay larger than 1024 on a side.
        float MAX_DIMENSION = 1024;
        //Compressing
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        // Round-trips through JPEG at quality 100 so the byte array can be decoded with a sample
        // size; transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStr);
        byte[] byteArr = outStr.toByteArray();

        //Getting dimensions
        int height;
        int width;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, options);
        height = options.outHeight;
        width = options.outWidth;
        //Scaling
        int sampleSize = 1;
        if (height > (int)MAX_DIMENSION || width > (int)MAX_DIMENSION) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while both halves stay at or above 1024. For 4000x3000 the halves are
            // 2000x1500: 1 then 2, result 2000x1500.
            while ((halfHeight / sampleSize) >= (int)MAX_DIMENSION && (halfWidth / sampleSize) >= (int)MAX_DIMENSION) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, options);

        return bitmap;
    }
}
