package com.ZalreLia.v2;

import com.ZalreLia.names.NamesHomeActivity;

/** One name's row on the names screen: clicking it opens that name's details there. */
public final class NameEntry {
    public final NamesHomeActivity screen;
    public final int index;

    public NameEntry(NamesHomeActivity screen, int index) {
        this.screen = screen;
        this.index = index;
    }
}
