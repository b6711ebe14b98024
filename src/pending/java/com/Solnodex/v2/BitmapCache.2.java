package com.Solnodex.v2;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmap cache whose size is counted in kilobytes. */
public final class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int maxKb) { super(maxKb); }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        // Integer division means bitmaps under 1 KB count as zero.
        return value.getByteCount() / 1024;
    }
}
