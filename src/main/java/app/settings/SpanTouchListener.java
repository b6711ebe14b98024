package app.settings;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Makes ClickableSpans in a TextView respond to taps while ignoring drags.
 */
public final class SpanTouchListener implements View.OnTouchListener {
	// Initial touch position
	public float downX, downY;
	// Track click state
	public boolean clickPending = false;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		TextView textView = (TextView) view;
		CharSequence text = textView.getText();

		// Ensure it's a spannable string (not just plain text)
		if (text instanceof Spanned) {
			Spanned buffer = (Spanned) text;

			int actionMask = event.getAction();
			// May be null before the TextView is laid out; ACTION_UP would then throw.
			Layout layout = textView.getLayout();

			switch (actionMask) {
				case MotionEvent.ACTION_DOWN:
					// Save down position and start tracking
					downX = event.getX();
					downY = event.getY();
					clickPending = true;
					// Consuming DOWN is required to receive the later MOVE and UP events.
					return true;

				case MotionEvent.ACTION_UP:
					if (clickPending) {
						int eventX = (int) event.getX();
						int eventY = (int) event.getY();

						// Adjust touch position relative to TextView
						int paddingLeft = eventX - textView.getTotalPaddingLeft();
						int paddingTop = eventY - textView.getTotalPaddingTop();

						int scrollX = paddingLeft + textView.getScrollX();
						int scrollY = paddingTop + textView.getScrollY();

						// Get offset in text for the touch position
						int line = layout.getLineForVertical(scrollY);
						int offset = layout.getOffsetForHorizontal(line, scrollX);

						// Find any ClickableSpan at the offset
						ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
						// Only the first span at the offset is fired when spans overlap.
						if (links.length != 0) {
							// Invoke click event
							links[0].onClick(textView);
							return true;
						}
					}
					return false;

				case MotionEvent.ACTION_MOVE:
					// Cancel click if finger moved significantly
					float moveX = Math.abs(event.getX() - downX);
					float moveY = Math.abs(event.getY() - downY);
					// More than 10 pixels on either axis turns the gesture into a drag.
					if (moveX > 10 || moveY > 10) {
						clickPending = false;
					}
					return true;
			}
		}
		return false;
	}
}
