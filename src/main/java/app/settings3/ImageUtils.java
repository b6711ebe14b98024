package app.settings3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;

public final class ImageUtils
{

    public static ImageLoader imageLoader;

    /**
     * Re-encodes the bitmap as JPEG and decodes it again with a power-of-two
     * sample size, so that large images are shrunk towards 1024 px.
     */
    public static Bitmap downsample(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is written out at JPEG quality 100 so it can be decoded again from bytes with
        // a sample size. The input bitmap is left unchanged, and any alpha is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight. No pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 1024 || width > 1024)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Each doubling keeps both decoded sides at 1024 or more. For 5000x3000 the halves are
            // 2500x1500. Size 2 passes, but at 2 the half-height is 750, so inSampleSize is 2 and
            // the result is 2500x1500. A 2000x500 image stays at 1.
            while (halfHeight / inSampleSize >= 1024 && halfWidth / inSampleSize >= 1024)
            {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(image, 0, image.length, options);
    }

    /**
     * Configures and initializes the shared image loader once.
     */
    public static void initImageLoader(Context context)
    {
        // Only the first call configures the loader. Later calls do nothing, even with a different
        // context.
        if (imageLoader == null)
        {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            // Three threads each for new and for cached images, in FIFO order. The memory cache has
            // no size limit (weakly held). 100 MiB (104,857,600 bytes) is positive, so the disk cache
            // is an LRU cache in the cache folder's uil-images, with the cache folder itself as
            // reserve.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .threadPoolSize(3)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .memoryCache(new WeakMemoryCache())
                    .diskCacheSize(100 * 1024 * 1024)
                    .build();
            // Only one configuration is installed. A later one is logged and discarded, and the
            // loader keeps the earlier configuration.
            ImageLoader.getInstance().init(config);
            imageLoader = ImageLoader.getInstance();
        }
    }
}
