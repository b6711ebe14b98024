/*
 * Span that forces one Typeface for both drawing and measuring, faking any bold or italic that the
 * paint's previous typeface had but the new one lacks.
 */
package app.settings3;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan {
  public final Typeface typeface;

  public StyledTypefaceSpan(String family, Typeface typeface) {
    super(family);
    this.typeface = typeface;
  }

  /**
   * Drawing and measuring apply the same change, so the measured widths match the drawn text.
   */
  @Override
  public final void updateDrawState(TextPaint textPaint) {
    applyTypeface(textPaint, this.typeface);
  }

  @Override
  public final void updateMeasureState(TextPaint textPaint) {
    applyTypeface(textPaint, this.typeface);
  }

  public static void applyTypeface(TextPaint paint, Typeface tf) {
    // A paint with no typeface counts as style 0, so nothing is faked.
    int old = paint.getTypeface() == null ? 0 : paint.getTypeface().getStyle();
    // Styles the new typeface lacks are faked on the paint.
    int fake = old & ~tf.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }
    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }
    paint.setTypeface(tf);
  }
}
