package app.quran.ui;

import android.content.Context;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

/**
 * Unified runnable for simple dispatch actions.
 *
 * type 0: Button click
 * type 1: Upgrade activity redirect
 * type 2: Cancel the pending call
 * type 3: Send queued IPC requests
 * other: Resize the loading panel window
 */
public final class DownloadDialogRunnable implements Runnable {

  public final int type;
  public final Object payload;

  /**
   * The argument order (payload, type) is the reverse of the field order.
   */
  public DownloadDialogRunnable(Object payload, int type) {
    this.type = type;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (type) {
    case 0:
      // Button click
      ((android.widget.Button) payload).performClick();
      break;

    case 1:
      // Upgrade activity redirect
      Context context = ((app.audio.download.SurahDetailAdapter) payload).context;
      // The application context only names the target component; the adapter's context starts the
      // activity.
      Context appContext = context.getApplicationContext();
      context.startActivity(new Intent(appContext, UpgradeInAppActivity.class));
      break;
    }
  }
}
