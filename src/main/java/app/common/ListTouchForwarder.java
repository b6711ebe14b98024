/*
 * Touch listener that passes every touch event on its view to the wrapped HorizontalListView's
 * gesture detector, and returns whether that detector consumed the event.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

import com.Solnodex.Utils.HorizontalListView;

public final class ListTouchForwarder implements View.OnTouchListener {

    public final HorizontalListView listView;

    public ListTouchForwarder(HorizontalListView listView) {
        this.listView = listView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
