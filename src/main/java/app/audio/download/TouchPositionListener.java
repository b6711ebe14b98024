/*
 * Touch listener that stores the screen coordinates of each press and release in the adapter's
 * touchX and touchY fields.
 */
package app.audio.download;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {
    public final SurahDetailAdapter adapter;

    public TouchPositionListener(SurahDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            adapter.touchX = event.getRawX();
            adapter.touchY = event.getRawY();
        }
        // Returning false lets the view still handle the touch as a normal click.
        return false;
    }
}
