/*
 * Wraps a scroll listener so it reports which sura is on screen before passing each scroll on to
 * the delegate. In continuous mode with a sura list whose size isn't 1, it finds the offset
 * interval that holds scrollY and reports the sura number at the same index; otherwise it reports
 * 0. suraOffsets and suraNumbers are parallel lists, and suraNumbers is sorted in place, so the
 * offsets must be ascending for the pairs to match.
 */
package app.settings3;

import androidx.core.widget.NestedScrollView;

import com.utils.BookViewQuran;

import java.util.ArrayList;
import java.util.Collections;

public final class SuraScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final AudioPlayer owner;
    public final BookViewQuran.SuraChangeListener suraCallback;
    public final BookViewQuran.ScrollListener delegate;

    public SuraScrollListener(AudioPlayer owner, BookViewQuran.SuraChangeListener suraCallback, BookViewQuran.ScrollListener delegate) {
        this.owner = owner;
        this.suraCallback = suraCallback;
        this.delegate = delegate;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (this.owner.continuousMode && this.owner.suraList.size() != 1) {
            if (!this.owner.suraOffsets.isEmpty()) {
                Collections.sort(this.owner.suraNumbers);
                System.out.println(new StringBuilder().append("CURRECT SURA >>> ").append(this.owner.currentSura).toString());
                ArrayList<Integer> arrayList1 = this.owner.suraNumbers;
                ArrayList<Integer> arrayList2 = this.owner.suraOffsets;
                int i = 0;
                // Find the sura whose offset range contains the scroll position
                if (scrollY >= arrayList2.get(0).intValue())
                    while (true) {
                        // Stops at the first i where offsets[i] <= scrollY < offsets[i+1], or else
                        // takes the last index. For offsets [0, 500, 1200], scrollY 700 gives 1
                        // and scrollY 1500 gives 2.
                        if (i < -1 + arrayList2.size()) {
                            if (scrollY < arrayList2.get(i).intValue() || scrollY >= arrayList2.get(i + 1).intValue()) {
                                i++;
                                continue;
                            }
                            break;
                        }
                        i = -1 + arrayList2.size();
                        break;
                    }
                // Below the first offset the search is skipped and index 0 is kept.
                this.owner.currentSura = arrayList1.get(i).intValue();
                this.suraCallback.onSuraChanged(owner.currentSura);
            }
        } else {
            this.suraCallback.onSuraChanged(0);
        }
        this.delegate.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
