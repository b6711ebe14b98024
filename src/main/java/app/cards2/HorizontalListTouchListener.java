/*
 * Touch listener that passes every event to the list's gesture detector and reports the event as
 * consumed exactly when the detector does.
 */
package app.cards2;

import android.view.MotionEvent;
import android.view.View;

import com.Solnodex.Utils.HorizontalListView;

public final class HorizontalListTouchListener implements View.OnTouchListener {

    public final HorizontalListView listView;

    public HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
