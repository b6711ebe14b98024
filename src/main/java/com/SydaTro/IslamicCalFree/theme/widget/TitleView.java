/*
 * Lays out a two-line title text, an optional "FREE" label and an optional thin strip as children
 * of one ViewGroup. The label is built only when the current theme number is 1; tapping it shows
 * an upgrade dialog whose Buy button calls the application's buy intent. When the label exists,
 * measuring and layout split the height into halves, with the title on top. setStrip adds a
 * StripView, which is laid out along the bottom edge.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.CalendarApplication;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;

public class TitleView extends ViewGroup {
	private ShrinkableTextView mView;
	private StripView mStrip;
	private TextView mProFree;
	private int mStripHeight;
	private boolean mHasStrip;
	public TitleView(Context context) {
		super(context);
		ThemeManager tm = ThemeManager.getInstance();
		// Strip height scales with the theme multiplier and is truncated: a multiplier of 1.5
		// gives 3 px.
		mStripHeight = (int) (tm.getMultiplier() * 2);
		mView = new ShrinkableTextView(context);
		mView.setGravity(Gravity.CENTER);
		mView.setMaxLines(2);
		addView(mView);
		// For any other theme mProFree stays null, and onMeasure and onLayout test that null to
		// choose between the split and full-height layout.
		if (tm.getCurrentThemeNumber() == 1){
			mProFree  = new TextView(context);
			mProFree.setGravity(Gravity.CENTER);
			mProFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (tm.getMultiplier() * 13));
			mProFree.setTextColor(0xFFFFFFFF);
			mProFree.setMaxLines(1);
			mProFree.setText("FREE");
			mProFree.setClickable(true);
			mProFree.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setCancelable(false);
					builder.setMessage("Upgrade to PRO to activate the date conversion feature and to get more beautiful themes for the calendar.");
					builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CalendarApplication app;
							// The cast requires the application object to be a
							// CalendarApplication.
							app = (CalendarApplication) getContext().getApplicationContext();
							app.openBuyIntent();
						}
					});
					builder.setNegativeButton("Cancel", null);
					AlertDialog dialog = builder.create();
					dialog.show();				
				}
			});
			addView(mProFree);
		}
		if (ThemeManager.TEST) {
			setBackgroundColor(0x77FFFFFF);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mProFree != null) {
			// For a 200 px height spec, mh is 100. The reassigned spec is also passed to mView
			// below, so the title gets the same half height.
			int mh = MeasureSpec.getSize(heightMeasureSpec) / 2;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY);
			mProFree.measure(widthMeasureSpec, heightMeasureSpec);
		}
		mView.measure(widthMeasureSpec, heightMeasureSpec);
		if (mStrip != null) { 
			mStrip.measure(widthMeasureSpec, 
						MeasureSpec.makeMeasureSpec(mStripHeight,
													MeasureSpec.EXACTLY));
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		if (mProFree != null) {
			// Coordinates are relative to this view, so the bottom edge is bottom - top.
			mView.layout(0, 0, right - left, (bottom - top) / 2);
			mProFree.layout(0, (bottom - top) / 2, right - left, bottom - top);
		} else mView.layout(0, 0, right - left, bottom - top);
		if (mStrip != null) {
			// center the strip under the title text
			int px = (int) ((right - left - mView.getPaint().measureText(mView.getText().toString())) / 2);
			// If the text is wider than the view, px is negative; clamping it to 0 makes the strip
			// span the full width.
			if (px < 0) px = 0;
			// The strip occupies the last mStripHeight pixels, overlapping the bottom of the title
			// or the label.
			mStrip.layout(px,
					    bottom - top - mStripHeight, right - left - px, bottom - top);
		}
	}
	
	public ShrinkableTextView getTextView() {
		return mView;
	}
	
	public void setStrip(boolean b) {
		// An unchanged value does nothing, so repeated true calls never add a second strip.
		if (mHasStrip != b) {
			mHasStrip = b;
			if (mHasStrip) {
				mStrip = new StripView(getContext());
				addView(mStrip);
			} else if (mStrip != null) removeView(mStrip);
		}
	}
}
