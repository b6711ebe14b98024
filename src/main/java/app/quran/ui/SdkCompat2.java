/*
 * Static wrappers that route an AudioTrack's output to a chosen device, enable StrictMode
 * resource-mismatch detection on a thread-policy builder, and set a StaticLayout builder's
 * ellipsizing.
 */
package app.quran.ui;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.os.StrictMode;
import android.text.StaticLayout;
import android.text.TextUtils;

public final class SdkCompat2 {
  public static void setPreferredAudioDevice(AudioTrack _trc, AudioDeviceInfo _audioinfo) {
    _trc.setPreferredDevice(_audioinfo);
  }
  public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder _builder) {
    _builder.detectResourceMismatches();
  }
  public static void setEllipsizeMode(StaticLayout.Builder _builder, TextUtils.TruncateAt _mode) {
    _builder.setEllipsize(_mode);
  }
}
