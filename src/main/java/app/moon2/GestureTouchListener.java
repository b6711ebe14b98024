/*
 * Touch listener that passes every MotionEvent to a single GestureDetector and returns the
 * detector's result, so whether the view consumes a touch depends only on the gestures the
 * detector recognizes.
 */
package app.moon2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.PriteDex.moon.MoonActivity;

/** Forwards touch events to a GestureDetector. */
public final class GestureTouchListener implements View.OnTouchListener {

   public final GestureDetector gestureDetector;

   public GestureTouchListener(GestureDetector gestureDetector) {
      this.gestureDetector = gestureDetector;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int zero = MoonActivity.ZERO;
      return this.gestureDetector.onTouchEvent(event);
   }
}
