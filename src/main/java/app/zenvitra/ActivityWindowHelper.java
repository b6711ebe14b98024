/*
 * Pairs an activity with its window manager, which is looked up once in the constructor, and an
 * anchor view that starts as null.
 */
package app.zenvitra;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds an activity, its window manager and an optional anchor view.
 */
public final class ActivityWindowHelper {

  public final Activity activity;
  public final WindowManager windowManager;
  public View anchorView = null;

  public ActivityWindowHelper(Activity activity) {
    this.activity = activity;
    this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
  }

  public boolean isNightModeEnabled() {
    // Only the night bits of uiMode are compared, so an undefined mode or a not-night mode both
    // return false.
    int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return nightMode == Configuration.UI_MODE_NIGHT_YES;}
}
