/*
 * A two-mode Runnable whose constructor fixes the mode, and with it the types held in outer and
 * payload. Mode 0 expects a PrayerRowController and a String; mode 1 expects a NamesPager and a
 * NativeAd, and it changes the pager's list and then tells the adapter.
 */
package com.PriteDex;

import com.ZalreLia.names.NamesPager;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.ArrayList;

// Mode 0 shows the text in a prayer row's chip while the row's name is still cut off; mode 1
// inserts a loaded native ad into the names pager.
public final class NativeAdInsertTask implements Runnable {
    public final int mode;
    public final Object outer;
    public final int position;
    public final Object payload;   // NativeAd OR String

    public NativeAdInsertTask(NamesPager outer, int position, NativeAd nativeAd, int unused) {
        this.mode = 1;
        this.outer = outer;
        this.position = position;
        this.payload = nativeAd;
    }

    @Override public final void run() {
        switch (this.mode) {
            case 0: {
                PrayerRowController holder = (PrayerRowController) this.outer;
                String text = (String) this.payload;
                int idx = this.position;
                // The note is set only while that row's text is still ellipsized at run time.
                if (holder.isTextEllipsized(idx)) {
                    holder.setNote(idx, text);
                }
                return;
            }
            default: {
                NamesPager namesPager = (NamesPager) this.outer;
                NativeAd nativeAd = (NativeAd) this.payload;
                ArrayList<Object> list = namesPager.items;
                // A destroyed pager is left as is, so the ad is not inserted.
                if (namesPager.destroyed) return;

                int idx = this.position;
                // A position equal to the size appends the ad, and a larger one drops it: with 3
                // items, position 3 appends and position 4 returns.
                if (idx > list.size()) return;

                // The Integer found at the position is kept as insertPos, otherwise -1: at size 3,
                // position 3 gives -1, and an Integer 7 at position 1 gives 7.
                int insertPos = idx >= list.size() ? -1
                        : (list.get(idx) instanceof Integer ?
                        ((Integer) list.get(idx)) : -1);
                list.add(idx, new NamesPager.NativeAdItem(nativeAd, insertPos));

                // The adapter is told of exactly one item inserted at idx, then the dots are
                // redrawn for the current page.
                namesPager.adapter.notifyItemRangeInserted(idx, 1);
                namesPager.updateDots(namesPager.pager.getCurrentItem());
                return;
            }
        }
    }

    public NativeAdInsertTask(PrayerRowController holder, int position, String text) {
        this.mode = 0;
        this.outer = holder;
        this.position = position;
        this.payload = text;
    }
}
