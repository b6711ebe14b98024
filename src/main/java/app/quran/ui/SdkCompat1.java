/*
 * Static wrappers around framework calls: they look up the user and notification system services
 * by class, set a playback speed, and toggle StaticLayout font padding. The service getters return
 * Object, so callers must cast.
 */
package app.quran.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.media.PlaybackParams;
import android.os.UserManager;
import android.text.StaticLayout;

public final class SdkCompat1 {
  public static Object getUserManager(Context _ctx) {
    return _ctx.getSystemService(UserManager.class);
  }
  public static void setPlaybackSpeed(PlaybackParams _params, float _speed) {
    _params.setSpeed(_speed);
  }
  public static void setIncludePadding(StaticLayout.Builder _builder, boolean _padding) {
    _builder.setIncludePad(_padding);
  }
  public static Object getNotificationManager(Context _ctx) {
    return _ctx.getSystemService(NotificationManager.class);
  }
}
