/*
 * Handles three kinds of click, chosen by an integer code, over three stored objects whose types
 * depend on that code. Code 0 closes the journey day overlay, code 1 clears a tracker day, and any
 * other code flips a shared flag and runs its updater.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ramadan.listeners.TrackerStore;

import com.PriteDex.BottomSheetBuilder;
import com.utils.myday.JourneyV2Activity;
import com.utils.tracker.TrackerV2Activity;

public final class MultiClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiClickListener2(int i, Object object, Object obj, Object obj2) {
        this.type = i;
        this.first = object;
        this.second = obj;
        this.third = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FrameLayout frameLayout = (FrameLayout) this.first;
                FrameLayout frameLayout2 = (FrameLayout) this.second;
                View view2 = (View) this.third;
                int[] iArr = JourneyV2Activity.tileIcons;
                frameLayout.removeView(frameLayout2);
                // Undoes DayCardClickListener's overlay: the overlay is removed and the dimmed
                // child is made fully opaque again.
                view2.setAlpha(1.0f);
                break;
            case 1:
                TrackerV2Activity trackerActivity = (TrackerV2Activity) this.first;
                BottomSheetBuilder dialogBuilder = (BottomSheetBuilder) this.second;
                String str = (String) this.third;
                int[] iArr2 = TrackerV2Activity.PRAYER_NAMES;
                trackerActivity.getClass();
                dialogBuilder.dismiss();
                // The sheet is dismissed first; then the day keyed by the third object is written
                // with zeros, and the content is rebound so the cleared values show.
                TrackerStore.writeFast(trackerActivity, str, 0, 0, 0);
                trackerActivity.bindContent();
                break;
            default:
                boolean[] zArr = (boolean[]) this.first;
                Runnable updater = (Runnable) this.second;
                LinearLayout linearLayout = (LinearLayout) this.third;
                // The one-element array is a mutable flag shared with whoever created this
                // listener, so the updater sees the new value; event type 1 is
                // AccessibilityEvent.TYPE_VIEW_CLICKED.
                zArr[0] = !zArr[0];
                updater.run();
                linearLayout.sendAccessibilityEvent(1);
                break;
        }
    }
}
