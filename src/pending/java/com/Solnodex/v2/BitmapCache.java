package com.Solnodex.v2;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    public BitmapCache(int size) {
        super(size);
    }

    // Entries are measured in kilobytes.
    @Override
    public final int sizeOf(Object key, Object value) {
        // Integer division: a bitmap under 1024 bytes counts as zero.
        return ((Bitmap) value).getByteCount() / 1024;
    }
}
