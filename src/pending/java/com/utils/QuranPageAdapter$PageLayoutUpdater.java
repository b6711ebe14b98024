package com.utils;

import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the scroll positions (Y-coordinates) of the given markers within the
 * rendered text views of a Quran page and rebuilds the span and audio lists.
 */
public final class QuranPageAdapter$PageLayoutUpdater implements Runnable {
    public final QuranPageAdapter adapter;
    public final List data;
    public final ArrayList markers;
    public final TextView[] currentView;

    public QuranPageAdapter$PageLayoutUpdater(QuranPageAdapter adapter, List data, ArrayList markers, TextView[] currentView) {
        this.adapter = adapter;
        this.data = data;
        this.markers = markers;
        this.currentView = currentView;
    }

    @Override
    public final void run() {
        int viewIndex = 0;
        adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);
        adapter.bookAdapter.scrollPositions = new ArrayList();
        ArrayList views = (ArrayList) data.get(2);
        ArrayList heights = new ArrayList();
        int accHeight = 0;

        // heights[j] is the total height of views 0 through j, e.g. 100 and 200 give 100 and 300.
        for (int j = 0; j < views.size(); j++) {
            accHeight += ((View) views.get(j)).getHeight();
            heights.add(accHeight);
        }

        if (!heights.isEmpty()) {
            for (int k = 0; k < markers.size(); k++) {
                // A marker of 0 starts the next text view. The first marker should be 0, unless
                // currentView[0] already holds a view.
                if (markers.size() > k && ((Integer) markers.get(k)).intValue() == 0) {
                    if (viewIndex < adapter.bookAdapter.textViews.size()) {
                        currentView[0] = adapter.bookAdapter.textViews.get(viewIndex);
                        viewIndex++;
                    } else {
                        Log.e("ArabicTextUtils", "Error: Index out of bounds for textViews with index g=" + viewIndex);
                    }
                }

                Layout layout = currentView[0].getLayout();
                if (layout != null) {
                    int lineNum = layout.getLineForOffset((Integer) markers.get(k));
                    int topY = layout.getLineTop(lineNum);

                    // The first view has no views above it. Later views add the total height of
                    // the views before them: with viewIndex 3 and heights 100, 300, that is topY +
                    // 220 + 300.
                    if (viewIndex == 1) {
                        int yPos = topY + 220;
                        adapter.bookAdapter.scrollPositions.add(yPos);
                    } else {
                        int yPos = topY + 220 + (Integer) heights.get(viewIndex - 2);
                        adapter.bookAdapter.scrollPositions.add(yPos);
                    }
                }

                ArrayList firstAudio = (ArrayList) data.get(8);
                ArrayList secondAudio = (ArrayList) data.get(9);
                adapter.bookAdapter.spans = (ArrayList) data.get(5);

                // Consecutive equal secondAudio entries share one group number: "a","a","b","a"
                // gives 0, 0, 1, 2.
                ArrayList spanGroups = new ArrayList();
                if (secondAudio != null && !secondAudio.isEmpty()) {
                    spanGroups.add(0);
                    int counter = 0;
                    for (int m = 1; m < secondAudio.size(); m++) {
                        if (((String) secondAudio.get(m)).equals(secondAudio.get(m - 1))) {
                            spanGroups.add(counter);
                        } else {
                            counter++;
                            spanGroups.add(counter);
                        }
                    }
                }
                adapter.bookAdapter.spanPositions = spanGroups;
                adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);

                try {
                    ArabicTextUtils.buildAudioLists(adapter.bookAdapter, firstAudio, secondAudio);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
