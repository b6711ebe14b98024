/*
 * Launches the same intent as ServiceStartRunnable but makes no service call first; the intent is
 * built with HsdpIntents.createIntent.
 */
package app.zenvitra;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Starts the target activity for a result from the given activity.
 */
public final class StartActivityRunnable implements Runnable {

  public final Activity activity;
  public final String packageName;
  public final String referrer;
  public final Map params;

  public StartActivityRunnable(Activity activity, String packageName,
                               String referrer, Map params) {
    this.activity = activity;
    this.packageName = packageName;
    this.referrer = referrer;
    this.params = params;
  }

  @Override
  public void run() {
    // The intent is rebuilt on every run, so running twice launches twice.
    Intent intent = HsdpIntents.createIntent(packageName, referrer, params);
    activity.startActivityForResult(intent, /* requestCode= */ 0);
  }
}
