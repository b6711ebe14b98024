package com.Solnodex.v2;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmap cache whose size is counted in kilobytes. */
public final class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int size) {
        super(size);
    }

    // Entries are measured in kilobytes.
    @Override
    public final int sizeOf(String key, Bitmap value) {
        // Integer division: a bitmap under 1024 bytes counts as zero.
        return value.getByteCount() / 1024;
    }
}
