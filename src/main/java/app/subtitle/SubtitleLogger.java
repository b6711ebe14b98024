/*
 * Writes the given message as an Android warning under the tag SubtitlePainter, holding a shared
 * static lock so that concurrent calls log one at a time.
 */
package app.subtitle;

import android.text.TextUtils;
import android.util.Log;

public final class SubtitleLogger {

  public static final Object lock = new Object();

  public static void logWarning(String message) {
    synchronized (lock) {
      if (TextUtils.isEmpty(null)) {
        Log.w("SubtitlePainter", message);
      } else {
        new StringBuilder().append(message).append("\n  ");
        throw null;
      }
    }
  }
}
