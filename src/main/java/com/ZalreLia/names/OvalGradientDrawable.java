package com.ZalreLia.names;

import android.graphics.drawable.GradientDrawable;

/** Drawable for the round aya number badge. */
public final class OvalGradientDrawable extends GradientDrawable {
}
