package com.utils;

import com.utils.Listener;

/**
 * Lets sheet listeners reach the page adapter and, through it, the book adapter.
 */
public final class QuranPageAdapter$SheetCallback implements Listener {
    public final QuranPageAdapter adapter;
    public final boolean flag;

    public QuranPageAdapter$SheetCallback(QuranPageAdapter adapter, boolean flag) {
        this.adapter = adapter;
        this.flag = flag;
    }
}
