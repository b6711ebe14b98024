/*
 * Container for screens that can host the views ThemeManager provides for the clock, the day of
 * week and the book button. Setters record which of these views to show and at what rectangle.
 * update then pulls each one into this group, detaching it from any other parent, and positions
 * it. update runs on every layout pass and whenever the group is made visible, and the book
 * listener is told each time the button is newly attached here.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.ClockViewValues;
import com.SydaTro.IslamicCalFree.theme.val.RectValues;

public class ClockViewGroup extends CalendarViewGroup {

	private RectValues mDayOfWeekRect;
	private RectValues mBookRect;
	private ViewGroup.LayoutParams mDayOfWeekParams;
	private ViewGroup.LayoutParams mBookParams;
	private ViewGroup.LayoutParams mClockParams;
	/**
	 * Whether the clock should appear; it stays false until setClockViewVisibility is called.
	 */
	private boolean mVisibility;
	private OnBookAddedListner mBookAddedListner;
	
	
	public interface OnBookAddedListner {
		public void onBookAdded(ViewGroup parent);
	}
	
	private void init() {
		ClockViewValues values = ThemeManager.getInstance().getCurrentTheme().getClock();
		RectValues rv = values.getRect();
		// The clock's size comes from the theme at construction time; its position is read again
		// in each update.
		mClockParams = new ViewGroup.LayoutParams(rv.getWidth(),rv.getHeight());
	}

	// Moves the shared view into this group; returns true if it was newly added
	private boolean setViewParent(View view, ViewGroup.LayoutParams lp) {
		boolean returnVal = false;
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view can have only one parent, so it is first removed from any other group. If its
		// parent is already this group, nothing is added and false is returned.
		if(view.getParent() != null && view.getParent() != this) {
			parent.removeView(view);
			parent = null;
		}
		
		if(parent == null) {
			addView(view, lp);
			view.postInvalidate();
			returnVal = true;
		}
		return returnVal;
	}
	
	private void update() {

		//Clock
		if (mVisibility) {
			ClockView clockView = ThemeManager.getInstance().getClockView();
			setViewParent(clockView, mClockParams);
			RectValues rv = ThemeManager.getInstance().getCurrentTheme().getClock().getRect();
			layoutView(rv, clockView);
		}

		//Day of week
		if (mDayOfWeekRect != null) {
			DayOfWeekView dayOfWeekView = ThemeManager.getInstance().getDayOfWeekView();
			setViewParent(dayOfWeekView, mDayOfWeekParams);
			layoutView(mDayOfWeekRect, dayOfWeekView);
		}
		
		//Book button
		if (mBookRect != null) {
			Button bookView = ThemeManager.getInstance().getBookView();
			// The listener fires only when the button was actually attached, for example after
			// another group held it, so it is not called again on every layout pass.
			boolean shouldTrigger = setViewParent(bookView, mBookParams);
			if (shouldTrigger && mBookAddedListner != null) {
				mBookAddedListner.onBookAdded(this);
			}
			layoutView(mBookRect, bookView);
		}
	}
	
	@Override
	public void setVisibility(int arg0) {
		
		// The shared views are moved in before the group becomes visible, so they appear here at
		// once.
		if (arg0 == View.VISIBLE) {
			update();
		}
		
		super.setVisibility(arg0);
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		update();
	}

	public ClockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ClockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClockViewGroup(Context context) {
		super(context);
		init();
	}

	/**
	 * A null rectangle clears the layout params and makes update skip the day-of-week view.
	 */
	public void setDayOfWeekViewRect(RectValues rect) {
		mDayOfWeekRect = rect;
		if (rect == null) {
			mDayOfWeekParams = null;
		} else {
			mDayOfWeekParams = new ViewGroup.LayoutParams(rect.getWidth(), rect.getHeight());
		}
		invalidate();
	}
	
	public void setBookRect(RectValues rect) {
		mBookRect = rect;
		if (rect == null) {
			mBookParams = null;
		} else {
			mBookParams = new ViewGroup.LayoutParams(rect.getWidth(), rect.getHeight());
		}
		invalidate();
	}
	
	public void setClockViewVisibility(boolean isVisible) {
		mVisibility = isVisible;
		invalidate();
	}
	
	public void setOnBookAddedListner(OnBookAddedListner listner) {
		mBookAddedListner = listner;
	}
}
