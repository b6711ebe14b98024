/*
 * Runnable that loads the line positions of a single-TextView page into controller.player. It
 * records the TextView and line lists from viewList and turns each character offset in list 6 into
 * the pixel top of its line. It then applies offsets and refreshes the player. It matches the
 * single-TextView step posted by PageLayoutRunnable.
 */
package app.settings3;

import android.text.Layout;
import android.widget.TextView;

import java.util.ArrayList;

public final class PageLinesRunnable implements Runnable {

    public final ArrayList viewList;

    public final PageController controller;

    public final int pageIndex;

    public final boolean singleLine;

    public PageLinesRunnable(PageController pageController, int i, ArrayList arrayList, boolean z) {
        this.controller = pageController;
        this.pageIndex = i;
        this.viewList = arrayList;
        this.singleLine = z;
    }

    @Override
    public void run() {
        AudioPlayer audioPlayer = this.controller.player;
        int i = this.pageIndex;
        // Does nothing unless pageIndex is still the player's current page.
        if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
            ArrayList arrayList = this.viewList;
            AudioPlayer audioPlayer2 = this.controller.player;
            audioPlayer2.pageText = (TextView) arrayList.get(7);
            audioPlayer2.singlePage = this.singleLine;
            ArrayList arrayList2 = (ArrayList) arrayList.get(6);
            ArrayList arrayList3 = (ArrayList) arrayList.get(8);
            ArrayList arrayList4 = (ArrayList) arrayList.get(9);
            audioPlayer2.lineOffsets = (ArrayList) arrayList.get(5);
            audioPlayer2.lineRefs = (ArrayList) arrayList.get(11);
            audioPlayer2.lineTops = new ArrayList();
            Layout layout = audioPlayer2.pageText.getLayout();
            // A TextView that is not yet laid out has a null Layout. lineTops then stays empty,
            // but the offsets are still applied.
            if (layout != null) {
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    audioPlayer2.lineTops.add(Integer.valueOf(layout.getLineTop(layout.getLineForOffset(((Integer) arrayList2.get(i2)).intValue()))));
                }
            }
            // Exceptions here are ignored, so the fields already set remain.
            try {
                if (AudioPlayer.isCurrentPage(audioPlayer2, i)) {
                    audioPlayer2.applyOffsets(arrayList3, arrayList4);
                    AudioPlayer.refreshPage(audioPlayer2);
                }
            } catch (Exception unused) {
            }
        }
    }
}
