/*
 * Shows the rating dialog on RateUsHelper's activity unless that activity is finishing. The
 * positive button goes to RateAppClickListener and the negative one to RateLaterListener.
 */
package app.settings;

import android.app.AlertDialog;
import android.os.Handler;

import com.SydaTro.IslamicCalFree.R;

public final class RatePromptRunnable implements Runnable {
	public final Handler handler;
	public final RateUsHelper helper;

	public RatePromptRunnable(RateUsHelper rateHelper, Handler handler) {
		this.helper = rateHelper;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (!RateUsHelper.activity.isFinishing()) {
			(new AlertDialog.Builder(RateUsHelper.activity))
			               .setTitle(RateUsHelper.activity.getResources().getString(R.string.aslam_malekum))
			               .setMessage(RateUsHelper.activity.getResources().getString(R.string.ratemsg))
			               .setPositiveButton(RateUsHelper.activity.getResources().getString(R.string.str_ratenow), new RateAppClickListener())
			               .setNegativeButton(RateUsHelper.activity.getResources().getString(R.string.str_nothanks), new RateLaterListener(this.helper)).show();
		}

		// Runs whether or not the dialog was shown and drops every pending callback and message on
		// this handler, so any other prompt queued on it is also discarded.
		this.handler.removeCallbacksAndMessages(null);
	}
}
