/*
 * Stores its arguments at construction. run calls service.f.d() before building the intent with
 * HsdpIntents.createIntent, so an exception from d() stops the launch.
 */
package app.zenvitra;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/** Notifies the service, then starts the target activity for a result from the given activity. */
public final class ServiceStartRunnable implements Runnable {

  public final com.google.android.play.core.hsdp.service.f_2 service;
  public final Activity activity;
  public final String packageName;
  public final String referrer;
  public final Map params;

  public ServiceStartRunnable(
      com.google.android.play.core.hsdp.service.f_2 service,
      Activity activity,
      String packageName,
      String referrer,
      Map params) {
    this.service = service;
    this.activity = activity;
    this.packageName = packageName;
    this.referrer = referrer;
    this.params = params;
  }

  @Override
  public void run() {
    service.f.d();
    Intent intent = HsdpIntents.createIntent(packageName, referrer, params);
    // Because the request code is fixed at 0, results from this launch arrive in onActivityResult
    // with requestCode 0.
    activity.startActivityForResult(intent, /* requestCode= */ 0);
  }
}
