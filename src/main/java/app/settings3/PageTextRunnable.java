/*
 * Runnable that loads the line positions of a page built from several TextViews into
 * controller.player. It walks the character offsets in order and moves to the next TextView from
 * list 10 at each 0 offset. Each offset becomes a page-wide pixel top: the line's top plus the
 * stacked heights of the views above plus a constant 220. After each offset it reapplies the line
 * data and refreshes the player. It matches the multi-TextView step posted by PageLayoutRunnable.
 */
package app.settings3;

import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class PageTextRunnable implements Runnable {

    public final int pageIndex;

    /**
     * One-element array holding the TextView currently being read. Offsets that come before the
     * first 0 offset also read slot 0, so for such input it must already be filled on entry.
     */
    public final TextView[] views;

    public final ArrayList viewList;

    public final PageController controller;

    public final boolean singleLine;

    /**
     * Character offsets, where 0 marks the point at which the next TextView begins.
     */
    public final ArrayList offsets;

    public PageTextRunnable(PageController pageController, int i, ArrayList arrayList, boolean z, ArrayList arrayList2, TextView[] textViewArr) {
        this.controller = pageController;
        this.pageIndex = i;
        this.viewList = arrayList;
        this.singleLine = z;
        this.offsets = arrayList2;
        this.views = textViewArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        AudioPlayer audioPlayer = this.controller.player;
        int i = this.pageIndex;
        if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
            ArrayList arrayList = this.viewList;
            audioPlayer.textViews = (ArrayList) arrayList.get(10);
            audioPlayer.singlePage = this.singleLine;
            audioPlayer.lineRefs = (ArrayList) arrayList.get(11);
            audioPlayer.lineTops = new ArrayList();
            // Running total of the heights of the page's views
            ArrayList heights = new ArrayList();
            ArrayList pageViewsList = (ArrayList) arrayList.get(2);
            int height = 0;
            // Running total of all view heights; for example, 300 and 250 give 300, 550.
            for (int i2 = 0; i2 < pageViewsList.size(); i2++) {
                height += ((View) pageViewsList.get(i2)).getHeight();
                heights.add(Integer.valueOf(height));
            }
            if (!heights.isEmpty()) {
                int viewIndex = 0;
                for (int i3 = 0; i3 < this.offsets.size(); i3++) {
                    if (i3 < this.offsets.size() && ((Integer) this.offsets.get(i3)).intValue() == 0) {
                        if (viewIndex < audioPlayer.textViews.size()) {
                            this.views[0] = (TextView) audioPlayer.textViews.get(viewIndex);
                            viewIndex++;
                        } else {
                            // With no TextView left, the previous one stays in use and viewIndex
                            // does not move.
                            Log.e("ArabicTextUtils", "Error: Index out of bounds for textViews with index g=" + viewIndex);
                        }
                    }
                    Layout layout = this.views[0].getLayout();
                    if (layout != null) {
                        int lineForOffset = layout.getLineForOffset(((Integer) this.offsets.get(i3)).intValue());
                        int lineTop = layout.getLineTop(lineForOffset);
                        // viewIndex 0 or 1 means there is no TextView above the current one, so
                        // only 220 is added. Otherwise heights[viewIndex - 2] is the total through
                        // the view before it. For example, in the second TextView with total 300
                        // and line top 40: 300 + 40 + 220 = 560.
                        if (viewIndex <= 1) {
                            audioPlayer.lineTops.add(Integer.valueOf(lineTop + 220));
                        } else {
                            audioPlayer.lineTops.add(Integer.valueOf(((Integer) heights.get(viewIndex - 2)).intValue() + lineTop + 220));
                        }
                    }
                    // Redone for every offset, so lineBounds is rebuilt from list 9 and the player
                    // is refreshed once per offset.
                    ArrayList arrayList3 = (ArrayList) arrayList.get(8);
                    ArrayList arrayList4 = (ArrayList) arrayList.get(9);
                    audioPlayer.lineOffsets = (ArrayList) arrayList.get(5);
                    audioPlayer.lineBounds = AudioPlayer.buildBounds(arrayList4);
                    audioPlayer.lineRefs = (ArrayList) arrayList.get(11);
                    try {
                        if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                            audioPlayer.applyOffsets(arrayList3, arrayList4);
                            AudioPlayer.refreshPage(audioPlayer);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }
}
