/*
 * Shows an array of strings as picker rows. Every row is drawn centred and bold, using a
 * caller-set colour and pixel size. One inclusive range of positions can be marked as disabled.
 * Size and colour are read only in getView, so they apply to rows built after they are set.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PickerAdapter extends ArrayAdapter<String> {

	private float mTextSize;
	private int mTextColor;
	/**
	 * With the default -1 for both ends, isEnabled returns true for every non-negative position,
	 * so all items start enabled.
	 */
	private int mDisableStartRange = -1, mDisableEndRange = -1;
	
	public PickerAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}
	
	public void setTextSize(float textSize)
	{
		mTextSize = textSize;
	}
	
	public void setTextColor(int textColor)
	{
		mTextColor = textColor;
	}
	
	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list consult isEnabled for each row instead of treating all
		// rows as selectable.
		return false;
	}
	
	@Override
	public boolean isEnabled (int position)
	{
		// Both ends are inclusive: after disableItems(3, 5), positions 3, 4 and 5 are disabled
		// while 2 and 6 stay enabled.
		return (position < mDisableStartRange || position > mDisableEndRange);
	}
	
	public void disableItems(int startRange, int endRange)
	{
		mDisableStartRange = startRange;
		mDisableEndRange = endRange;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView)
		{
			((TextView)view).setGravity(Gravity.CENTER);
			((TextView)view).setTextColor(mTextColor);
			((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			//set bold
			SpannableString spanString = new SpannableString(getItem(position));
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
			((TextView)view).setText(spanString);
		}
		return view;
	}
}
