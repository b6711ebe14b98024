/*
 * Sets up the shared image loader once and downsamples large bitmaps.
 */
package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;

public final class ImageHelper {

    /**
     * Null until initImageLoader runs; after that it holds the library singleton, so repeated init
     * calls are skipped.
     */
    public static ImageLoader imageLoader = null;

    /**
     * Configures caching in memory and on disk with exact scaling, a weak-reference memory cache
     * and a 100 MB disk cache; it must run before anything uses imageLoader.
     */
    public static void initImageLoader(Context context) {
        if (imageLoader==null) {
            DisplayImageOptions tempOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            // The memory and disk cache calls each log an overlap warning only when an earlier
            // setting overlaps; the values set here are used either way.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(tempOptions)
                    .memoryCache(new WeakMemoryCache())
                    .diskCacheSize(100 * 1024 * 1024)
                    .build();
            ImageLoader.getInstance().init(configuration);
            imageLoader = ImageLoader.getInstance();
        }
    }

    /**
     * Resize the bitmap accordingly.
     * @return Resized bitmap
     */
    public static Bitmap downscale(Bitmap bitmap) {
        // Round-trips the bitmap through JPEG at quality 100, so transparency is lost. It then
        // reads only the bounds and decodes again with a power-of-two sample size.
        float MAX_DIMENSION = 1024;
        //Compressing
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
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
        // Doubles the sample size while both halved sides, divided by it, still reach 1024.
        // Example: 4000x3000 halves to 2000x1500; both reach 1024, so the size becomes 2; 1000
        // then fails, giving a 2000x1500 result. A 1500x800 image keeps size 1 because 400 is
        // below 1024, so results can still exceed 1024 on one side.
        if (height > (int)MAX_DIMENSION || width > (int)MAX_DIMENSION) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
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
