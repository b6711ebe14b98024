/*
 * A Button for either the Gre or the Hijri choice, drawn in one of two theme modes. In text mode
 * it shows a label, with the theme image as a right-side icon scaled to the inner height. In image
 * mode the theme image string names two images separated by '|', and the half picked by
 * mIsGreButton becomes the background. The bitmap is built in onMeasure whenever a nonzero
 * measured size changes, and the previous bitmap is recycled first.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.GreHijriButtonValues;

public class GreHijriButtonView extends Button {
	
	
	private final GreHijriButtonValues mValues;
	
	private BitmapDrawable mDrawable;
	private int mMeasuredWidth, mMeasuredHeight;
	
	private final boolean mIsGreButton;

	public GreHijriButtonView(Context context, boolean isGreButton) {
		super(context);
		
		mIsGreButton = isGreButton;
		
		mValues = ThemeManager.getInstance().getCurrentTheme().getGreHijriButton();
		
		// Text mode only: background, text and padding come from the theme; the padding is 6 units
		// scaled by the multiplier, and it reduces the height left for the icon.
		if (mValues.getHasText()) {
			setBackgroundColor(mValues.getBackColor());
			setTextColor(mValues.getTextColor());
			setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getFontSize());
			setText(mIsGreButton ? "Gre" : "Hijri");
			double m = ThemeManager.getInstance().getMultiplier();
			int p = (int) (6 * m);
			setPadding(p, p, p, p);
		}
	}
	
	/**
	 * Builds the bitmap for the current measured size and recycles the previous one first, so
	 * repeated calls do not keep two bitmaps.
	 */
	private void setDrawable() {
		
		if (mDrawable != null)
			if (mDrawable.getBitmap() != null)
				mDrawable.getBitmap().recycle();
		
		
		if (mValues.getHasText()) {
			// The icon is decoded to the inner height and given explicit bounds, because
			// setCompoundDrawables uses the bounds already set on the drawable.
			int h = mMeasuredHeight - getPaddingTop() - getPaddingBottom();
			Bitmap bmp = CoreMethods.getInstance().decodeBitmapFromResource(getContext(), mValues.getImage(), true, h);
			mDrawable = new BitmapDrawable(getResources(), bmp);
			mDrawable.setBounds(0, 0, bmp.getWidth(), h);
			setCompoundDrawables(null, null, mDrawable, null);
			
			
		} else {
			// image holds "greImage|hijriImage"
			int index = mValues.getImage().indexOf('|');
			// With no '|' present, indexOf returns -1, so the Gre button's substring(0, -1) throws
			// while the Hijri button gets the whole string.
			String s;
			if (mIsGreButton)
				s = mValues.getImage().substring(0, index);
			else
				s = mValues.getImage().substring(index + 1);
			
			Bitmap bmp = CoreMethods.getInstance().decodeBitmapFromResource(getContext(), s, true, mMeasuredHeight);
			mDrawable = new BitmapDrawable(getResources(), bmp);
			setBackgroundDrawable(mDrawable);
		}
	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		
		// Skips zero sizes and unchanged sizes, so the bitmap is decoded only when the measured
		// size changes; the fields are stored first because setDrawable reads mMeasuredHeight.
		if (w != 0 && h != 0 && (w != mMeasuredWidth || h != mMeasuredHeight)) {
			mMeasuredWidth = w;
			mMeasuredHeight = h;
			setDrawable();
		}
	}
}
