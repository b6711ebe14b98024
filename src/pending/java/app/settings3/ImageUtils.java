package app.settings3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.store.BaseImageDownloader;
import app.stream.ImageScaleType;
import app.stream.QueueProcessingType;
import common.AppLog;
import common.StorageUtils;
import contextdecoder.ContextImageDecoder;
import decoding.DefaultImageDecoder;
import diskcache.UnlimitedDiskCache;
import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import imageloader.ImageLoaderConfig;
import imageloader.ImageLoaderEngine;
import imageloader.ThreadPools;
import lrudisk.LruDiskCache;
import memorycache.LruMemoryCache;
import memorycache.UnlimitedMemoryCache;
import storage.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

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
            DisplayOptions.Builder builder = new DisplayOptions.Builder();
            builder.cacheInMemory = true;
            builder.cacheOnDisk = true;
            builder.imageScaleType = ImageScaleType.EXACTLY;
            DisplayOptions options = new DisplayOptions(builder);
            ImageLoaderConfig.Builder builder1 = new ImageLoaderConfig.Builder();
            builder1.taskExecutor = null;
            builder1.cachedTaskExecutor = null;
            builder1.customExecutor = false;
            builder1.customCachedExecutor = false;
            QueueProcessingType type = QueueProcessingType.FIFO;
            builder1.diskCacheSize = 0L;
            builder1.memoryCache = null;
            builder1.diskCache = null;
            builder1.downloader = null;
            builder1.contextDecoder = null;
            builder1.displayOptions = null;
            Context context1 = context.getApplicationContext();
            builder1.context = context1;
            builder1.displayOptions = options;
            // The memory cache is set here, so the heap-sized LruMemoryCache fallback further down
            // is skipped.
            builder1.memoryCache = new UnlimitedMemoryCache();
            if (builder1.diskCache != null)
            {
                AppLog.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            // 100 MiB is 104,857,600 bytes. Because the size is positive, the LRU disk cache is
            // tried first.
            builder1.diskCacheSize = 100 * 1024 * 1024;
            if (builder1.taskExecutor == null)
            {
                builder1.taskExecutor = ThreadPools.createExecutor(3, 3, type);
            }
            else
            {
                builder1.customExecutor = true;
            }
            if (builder1.cachedTaskExecutor == null)
            {
                builder1.cachedTaskExecutor = ThreadPools.createExecutor(3, 3, type);
            }
            else
            {
                builder1.customCachedExecutor = true;
            }
            if (builder1.diskCache == null)
            {
                if (builder1.downloader == null)
                {
                    builder1.downloader = new BaseImageDownloader();
                }
                BaseImageDownloader downloader = builder1.downloader;
                long cacheSize = builder1.diskCacheSize;
                // Reserve directory; falls back to the cache directory itself when the subfolder can't be made
                File file;
                {
                    file = StorageUtils.getCacheDirectory(context1, false);
                    File file2 = new File(file, "uil-images");
                    file = file2.exists() || file2.mkdir() ? file2 : file;
                }
                FileStore diskCache = null;
                if (cacheSize > 0)
                {
                    File file3;
                    {
                        file3 = StorageUtils.getCacheDirectory(context1, true);
                        File file4 = new File(file3, "uil-images");
                        file3 = file4.exists() || file4.mkdir() ? file4 : file3;
                    }
                    try
                    {
                        // On IOException the error is logged and diskCache stays null, which falls
                        // through to the unlimited cache below.
                        diskCache = new LruDiskCache(file3, file, downloader, cacheSize);
                    }
                    catch (IOException e)
                    {
                        AppLog.error(e);
                    }
                }
                // This is reached when the size is not positive or the LRU cache failed. This
                // cache uses the cache directory itself, without the subfolder.
                if (diskCache == null)
                {
                    File file3;
                    {
                        file3 = StorageUtils.getCacheDirectory(context1, true);
                    }
                    diskCache = new UnlimitedDiskCache(file3, file, downloader);
                }
                builder1.diskCache = diskCache;
            }
            if (builder1.memoryCache == null)
            {
                ActivityManager activityManager = (ActivityManager) context1.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                // FLAG_LARGE_HEAP
                if ((context1.getApplicationInfo().flags & 0x100000) != 0)
                {
                    memoryClass = activityManager.getLargeMemoryClass();
                }
                // The cache gets one eighth of the memory class in bytes: a 256 MB class gives
                // 33,554,432 bytes.
                builder1.memoryCache = new LruMemoryCache((1024 * 1024 * memoryClass) / 8);
            }
            if (builder1.contextDecoder == null)
            {
                builder1.contextDecoder = new ContextImageDecoder(context1);
            }
            if (builder1.decoder == null)
            {
                builder1.decoder = new DefaultImageDecoder();
            }
            if (builder1.displayOptions == null)
            {
                DisplayOptions.Builder builder2 = new DisplayOptions.Builder();
                builder1.displayOptions = new DisplayOptions(builder2);
            }
            ImageLoaderConfig config = new ImageLoaderConfig(builder1);
            ImageLoader instance = ImageLoader.getInstance();
            // Locking the singleton lets only one configuration be installed. A later one is
            // logged and discarded.
            synchronized (instance)
            {
                if (instance.configuration == null)
                {
                    instance.engine = new ImageLoaderEngine(config);
                    instance.configuration = config;
                }
                else
                {
                    AppLog.log(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                }
            }
            // This is assigned even when the loader was configured before, and in that case it
            // keeps the earlier configuration.
            imageLoader = ImageLoader.getInstance();
        }
    }
}
