package app.hajj;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// An OnTouchListener that forwards every MotionEvent to a GestureDetector, but always reports
// the touch as unconsumed so the View's normal touch handling continues.
public final class GestureTouchListener implements View.OnTouchListener {
   public final GestureDetector gestureDetector;
   public GestureTouchListener(GestureDetector detector){
	   gestureDetector = detector;
   }
   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
	   // The detector's own result is ignored, so even a recognised gesture never stops the event
	   // reaching the view.
	   gestureDetector.onTouchEvent(event);
	   return false;
   }
}
