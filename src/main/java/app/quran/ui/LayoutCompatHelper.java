/*
 * Static pass-throughs that set an icon's tint blending mode and a StaticLayout builder's text
 * alignment, keeping these framework calls in one helper.
 */
package app.quran.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.text.Layout;
import android.text.StaticLayout;

public final class LayoutCompatHelper {
  public static void setIconTintMode(Icon _icon, PorterDuff.Mode _mode) {
    _icon.setTintMode(_mode);
  }
  public static void setLayoutAlignment(StaticLayout.Builder _builder,
      Layout.Alignment _alignement) {
    _builder.setAlignment(_alignement);
  }
}
