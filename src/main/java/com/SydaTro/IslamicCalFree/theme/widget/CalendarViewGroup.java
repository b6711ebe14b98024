/*
 * Base container for themed screens. It measures each child from that child's own layout params.
 * Its onLayout is empty, so subclasses place their children themselves through layoutView using
 * theme rectangles. It also loads drawables by resource name, adding the current theme's image
 * suffix.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.RectValues;

public class CalendarViewGroup extends ViewGroup {

	/**
	 * Turns one layout-param dimension into a child measure spec: a pixel size becomes EXACTLY
	 * that size, MATCH_PARENT becomes EXACTLY the parent's measured size, and WRAP_CONTENT
	 * switches the mode to UNSPECIFIED; for example, MATCH_PARENT inside a group measured 480 wide
	 * gives EXACTLY 480.
	 */
	private int createSpec(int value, int pValue) {
		int length = value;
		int mode = MeasureSpec.EXACTLY;

		if (value == ViewGroup.LayoutParams.WRAP_CONTENT) {
			mode = MeasureSpec.UNSPECIFIED;
		} else if (value == ViewGroup.LayoutParams.MATCH_PARENT) {
			length = pValue;
		}

		return MeasureSpec.makeMeasureSpec(length, mode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Runs first so that getMeasuredWidth and getMeasuredHeight hold this group's own size
		// when the children are measured below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int nChildren = getChildCount();

		for (int i = 0; i < nChildren; ++i) {
			LayoutParams lp = getChildAt(i).getLayoutParams();
			int w1 = createSpec(lp.width, getMeasuredWidth());
			int h1 = createSpec(lp.height, getMeasuredHeight());
			getChildAt(i).measure(w1, h1);
		}

	}

	/**
	 * Converts the theme's x, y, width and height into left, top, right and bottom, so x 10 and
	 * width 50 give left 10 and right 60; a null rectangle or a null view is ignored.
	 */
	public void layoutView(RectValues rect, View view) {
		if (rect == null || view == null) return;
		
		int vl = rect.getX();
		int vt = rect.getY();
		int vr = vl + rect.getWidth();
		int vb = vt + rect.getHeight();
		view.layout(vl, vt, vr, vb);
	}
	
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
	}

	public CalendarViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CalendarViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarViewGroup(Context context) {
		super(context);
	}
	
	private int createResID(String name) {
		// Names ending in "_ns" are looked up as given; any other name gets the theme's image
		// postfix appended before the drawable lookup in this app's package.
		name = name.endsWith("_ns")?name:name + ThemeManager.getInstance().getImagePostfix();
		return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
	}
	
	public BitmapDrawable getBitmapDrawable(String name, boolean transperent, int width, int height) {
		int resId = createResID(name);
		Bitmap image = CoreMethods.getInstance().decodeBitmapFromResource(getResources(), resId, false, width, height);
		return new BitmapDrawable(getResources(), image);
	}
	
	public BitmapDrawable getBitmapDrawable(String name, boolean transperent, int height) {
		int resId = createResID(name);
		Bitmap image = CoreMethods.getInstance().decodeBitmapFromResource(getResources(), resId, false, height);
		return new BitmapDrawable(getResources(), image);
	}
}
