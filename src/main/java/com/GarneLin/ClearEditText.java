package com.GarneLin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.SydaTro.IslamicCalFree.R;

/**
 * This is my custom clear edittext.
 */

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
	/** The drawable image, X button. */
	public Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Get the EditText's default clearDrawable.
		clearIcon = getCompoundDrawables()[2];
		// Falls back to the bundled cancel icon when the layout supplies no right-hand drawable,
		// so clearIcon is never null below.
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(
					R.drawable.progresscancelbtn);
		}
		// Set the bounds for the drawable and set the drawable to false.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// Hidden at start; visibility then follows focus and text length through the two listeners
		// registered next.
		setClearIconVisible(false);

		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable is only set while the icon is visible, so taps on the hidden icon's
		// area are ignored.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Hit test on x only: the strip between the right padding and one icon width to
				// its left, e.g. width 300, padding 10, icon 24 gives 266 < x < 290.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - clearIcon.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					this.setText("");
				}
			}
		}
		// The event is still passed on after clearing, so cursor placement and focus handling run
		// as usual.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * Set the drawable_delete visible or invisible of the X button.
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every edit, so the icon shows for any non-empty text even if the field has no
		// focus.
		setClearIconVisible(s.length() > 0);
	}

	/** Whenever text changes inside edittext, this method will be invoked. */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/** Whenever text changes inside edittext, this method will be invoked. */
	@Override
	public void afterTextChanged(Editable s) {

	}

}
