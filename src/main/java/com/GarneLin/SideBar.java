/*
 * A vertical A to Z index strip: touching it maps the finger's height to a letter, reports the
 * letter to a listener and shows it in an optional hint TextView. selectedIndex is shared between
 * touch handling and drawing, so the touched letter is painted highlighted until the finger lifts.
 */
package com.GarneLin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public class SideBar extends View {

	/**
	 * Static and shared by all instances; both hit testing and drawing divide the height by its
	 * length.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	/**
	 * -1 means no letter is selected.
	 */
	public int selectedIndex = -1;

	public Paint paint = new Paint();

	public TextView hintView;

	public interface OnTouchingLetterChangedListener {
		void onLetterChanged(String letter);
	}

	public OnTouchingLetterChangedListener listener;

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		final float y = event.getY();

		final int oldselectedIndex = selectedIndex;

		final OnTouchingLetterChangedListener listener = this.listener;

		// Height fraction times 26, truncated. Example: height 520 and y 130 give 6.5, so c is 6,
		// which is "G". Touches above or below the strip fall outside 0 to 25 and are rejected
		// below.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:

			setBackgroundDrawable(new ColorDrawable(0x00000000));
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;

		default:

			setBackgroundResource(R.drawable.sidebarbackground);

			// Acts only when the letter changes, so sliding within one letter does not repeat the
			// callback.
			if (oldselectedIndex != c) {

				if (c >= 0 && c < letters.length) {

					if (listener != null) {

						listener.onLetterChanged(letters[c]);

					}

					if (hintView != null) {
						hintView.setText(letters[c]);
						hintView.setVisibility(View.VISIBLE);
					}
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Returns true for every event, so this view keeps the whole gesture.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas); 
		
		int height = getHeight();
		int width = getWidth();
		// Integer slot per letter; letter i has its baseline at the bottom of slot i. With height
		// 520, each slot is 20 and "A" is drawn at y 20.
		int individualHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = individualHeight * i + individualHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the highlight colour and fake bold do not carry over to the next letter.
			paint.reset();
		}
	}

	public void setTextView(TextView mTextDialog) {
		this.hintView = mTextDialog;
	}
}
