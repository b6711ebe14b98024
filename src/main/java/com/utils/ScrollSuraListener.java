/*
 * On each scroll of a nested scroll view, works out which sura the vertical offset falls in,
 * stores it as the owner's currentSuraId and reports it to the sura listener. Every event is then
 * passed unchanged to the delegate. The owner's suraIds and suraOffsets are read as parallel
 * lists, and the offsets must be ascending.
 */
package com.utils;

import androidx.core.widget.NestedScrollView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;

// Reports the sura at the current scroll position, then forwards the scroll event
public final class ScrollSuraListener implements NestedScrollView.OnScrollChangeListener {
    public final ArabicTextUtils owner;
    public final ArabicTextUtils.PlaybackListener positionListener;
    public final NestedScrollView.OnScrollChangeListener delegate;

    public ScrollSuraListener(
            ArabicTextUtils owner,
            SuraChangeListener positionListener,
            QuranScrollChangeListener delegate
    ) {
        this.owner = owner;
        this.positionListener = positionListener;
        this.delegate = delegate;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ArabicTextUtils adapter = owner;
        ArabicTextUtils.PlaybackListener listener = positionListener;
        NestedScrollView.OnScrollChangeListener next = delegate;

        // Single-sura content reports sura 0. With several suras but no offsets nothing is
        // reported, though the event is still forwarded below.
        if (!adapter.multiSura || adapter.uniqueIds.size() == 1) {
            ((SuraChangeListener) listener).onSuraChanged(0);
        } else if (!adapter.suraOffsets.isEmpty()) {
            // suraIds is sorted in place on every event so that position i in it lines up with
            // suraOffsets[i].
            Collections.sort(adapter.suraIds);
            PrintStream out = System.out;
            out.println("CURRECT SURA >>> " + adapter.currentSuraId);
            ArrayList suraIds = adapter.suraIds;
            ArrayList suraOffsets = adapter.suraOffsets;
            int index = 0;

            // Finds i with offsets[i] <= scrollY < offsets[i+1], or else the last index, and a
            // scrollY below the first offset keeps index 0. With offsets 0, 1200 and 3000, scrollY
            // 1500 gives 1 and 5000 gives 2.
            if (scrollY >= ((Integer) suraOffsets.get(0)).intValue()) {
                while (true) {
                    if (index >= suraOffsets.size() - 1) {
                        index = suraOffsets.size() - 1;
                        break;
                    }
                    if (scrollY >= ((Integer) suraOffsets.get(index)).intValue() &&
                            scrollY < ((Integer) suraOffsets.get(index + 1)).intValue()) {
                        break;
                    }
                    index++;
                }
            }

            adapter.currentSuraId = ((Integer) suraIds.get(index)).intValue();
            ((SuraChangeListener) listener).onSuraChanged(adapter.currentSuraId);
        }

        next.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
