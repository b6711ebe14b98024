/*
 * Renders the activity's current verse selection as a bitmap, passing 1080 as the first argument
 * along with its size and text modes and the gradient stops picked by translationSize. The bitmap
 * is written as a PNG under the app's files directory. The file, or null on failure, then goes
 * with filePrefix to ActionRunnable type 0 on the UI thread.
 */
package app.quran.ui;

import com.Garvalix.CoverRenderer;

/**
 * Renders current Quran verse selection to a PNG and dispatches a share action.
 */
public final class ShareImageSaver implements Runnable {

  public final com.Garvalix.QuranShareStudio activity;
  public final int pageStyle;
  public final String filePrefix;

  public ShareImageSaver(com.Garvalix.QuranShareStudio activity, int pageStyle, String filePrefix) {
    this.activity = activity;
    this.pageStyle = pageStyle;
    this.filePrefix = filePrefix;
  }

  @Override
  public void run() {
    java.io.File out = null;
    try {
      android.graphics.Bitmap result = CoverRenderer.render(
          1080, activity.sizeMode, pageStyle, activity.currentSelection(), activity.textMode,
          CoverRenderer.gradientStops[activity.translationSize]);
      java.io.File dir = new java.io.File(activity.getFilesDir(), "IslamicShareDirectory");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // A millisecond timestamp gives each render its own file name.
      out = new java.io.File(dir, "quran_verse_" + System.currentTimeMillis() + ".png");
      try (java.io.FileOutputStream fos = new java.io.FileOutputStream(out)) {
        result.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
      }
      result.recycle();
    } catch (Throwable t) {
      android.util.Log.e("QuranShareStudio", "share render", t);
      // Any failure in rendering or writing leaves out as null, which the UI-thread runnable
      // receives.
      out = null;
    }
    final java.io.File fOut = out;
    activity.runOnUiThread(new ActionRunnable(0, activity, fOut, filePrefix));
  }
}
