/*
 * Draws a horizontal decoration strip from the theme's StripViewValues, either as a centred image
 * or as two equally tall stacked bands in color1 over color2. The image is decoded in onMeasure at
 * the measured size, and only when that size changes and both dimensions are positive, so the
 * bitmap matches the space the strip actually receives.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.StripViewValues;

public class StripView extends LinearLayout {

	private StripViewValues mValues;
	private ImageView mImageView;
	/**
	 * Size at which the strip was last measured, zero before the first measure; an unchanged size
	 * skips decoding.
	 */
	private int mMeasuredWidth, mMeasuredHeight;
	
	public StripView(Context context)
	{
		super(context);
		mValues = ThemeManager.getInstance().getCurrentTheme().getStrip();
		setOrientation(VERTICAL);
		if (mValues.getHasImage())
		{
			mImageView = new ImageView(context);
			mImageView.setScaleType(ImageView.ScaleType.CENTER);
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			addView(mImageView);
		}
		else
		{
			// A weight sum of 2 with weight 1 and height 0 on each line gives each half the
			// height, for example 10 px each in a 20 px strip.
			setWeightSum(2);
			
			// The same params object is shared by both lines.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1;
			
			View line1 = new View(context);
			line1.setBackgroundColor(mValues.getColor1());
			line1.setLayoutParams(params);
			
			View line2 = new View(context);
			line2.setBackgroundColor(mValues.getColor2());
			line2.setLayoutParams(params);
			
			addView(line1);
			addView(line2);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		if (width != mMeasuredWidth || height != mMeasuredHeight)
		{
			if (mValues.getHasImage() && width > 0 && height > 0)
			{
				Bitmap image = CoreMethods.getInstance().decodeBitmapFromResource(getContext(), mValues.getImage(), false, width, height);
				mImageView.setImageBitmap(image);
			}
			
			// Stored even for band strips, so unchanged sizes skip the check on later measures.
			mMeasuredWidth = width;
			mMeasuredHeight = height;
		}
	}
}
