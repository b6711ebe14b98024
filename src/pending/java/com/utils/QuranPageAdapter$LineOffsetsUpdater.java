package com.utils;

import android.text.Layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on fixed slots in data: 5 spans, 6 character offsets, 8 and 9 audio lists, 11 click
 * listeners.
 */
public final class QuranPageAdapter$LineOffsetsUpdater implements Runnable {
    public final QuranPageAdapter adapter;
    public final List data;

    public QuranPageAdapter$LineOffsetsUpdater(QuranPageAdapter adapter, List data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void run() {
        ArrayList offsets = (ArrayList) data.get(6);
        ArrayList firstAudio = (ArrayList) data.get(8);
        ArrayList secondAudio = (ArrayList) data.get(9);

        adapter.bookAdapter.spans = (ArrayList) data.get(5);
        adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);
        adapter.bookAdapter.scrollPositions = new ArrayList();

        Layout layout = adapter.bookAdapter.currentTextView.getLayout();
        // The layout is null until the text view has been laid out; scrollPositions then stays
        // empty.
        if (layout != null) {
            for (int i = 0; i < offsets.size(); i++) {
                int offset = layout.getLineForOffset((Integer) offsets.get(i));
                int topY = layout.getLineTop(offset);
                adapter.bookAdapter.scrollPositions.add(topY);
            }
        }

        try {
            ArabicTextUtils.buildAudioLists(adapter.bookAdapter, firstAudio, secondAudio);
        } catch (Exception e) {
            // ignore
        }
    }
}
