/*
 * Makes tab icons by recolouring an icon's shape. Both public methods return a new ARGB bitmap the
 * size of the icon, filled grey (0x999999) for an unselected tab or white for a selected one.
 */
package com.SydaTro.IslamicCalFree.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Tab icons: the icon's shape filled grey for a tab that is not selected, white for the selected
 * one.
 */
public class TabBitmap {
	private static final int UNSELECTED_COLOR = Color.rgb(0x99, 0x99, 0x99);
	private static final int SELECTED_COLOR = Color.WHITE;

	public static Bitmap createUnselectedBitmap(Resources resources, Bitmap icon) {
		return tint(icon, UNSELECTED_COLOR);
	}

	public static Bitmap createSelectedBitmap(Resources resources, Bitmap icon) {
		return tint(icon, SELECTED_COLOR);
	}

	private static Bitmap tint(Bitmap icon, int color) {
		Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_IN keeps each pixel's alpha and replaces its colour with the tint, so transparent
		// pixels stay transparent and an opaque red pixel becomes fully grey.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(output).drawBitmap(icon, 0, 0, paint);
		return output;
	}
}
