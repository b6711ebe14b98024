package app.hajj;

import android.view.View;
import android.view.ViewGroup;

// Keeps a view's width at a fraction (clamped to [0,1]) of the laid-out width of the view this
// listener is attached to; the new width is applied through view.post, and only if it changed.
final public class ScaleLayoutListener implements View.OnLayoutChangeListener {
   public final float scale;
   public final View view;
   public ScaleLayoutListener(View view, float scale) {
      this.scale = scale;
      this.view = view;
	}
   
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Example: scale 0.4 over a 300 px width gives 120 px, and scale 1.5 clamps to 300 px.
		int px = Math.round((Math.max(0.0f, Math.min(1.0f, scale))) * (right - left));
	    ViewGroup.LayoutParams lp = view.getLayoutParams();
	    // lp.width is changed at once, so a repeat callback for the same width posts nothing.
	    if (lp.width != px) {
	       lp.width = px;
	       // Applied through a post so the change is not made inside the current layout callback.
	       view.post(new ViewPostTask(0, view, lp));
	   }
	}
}
