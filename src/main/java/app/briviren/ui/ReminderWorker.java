package app.briviren.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.Selteria.briviren.BrivirenReminder;

/**
 * Background worker for the reminder broadcast: posts the reminder off the main thread,
 * then reschedules and finishes the pending broadcast result.
 */
public final class ReminderWorker implements Runnable {
	/**
	 * All four fields are set once in the constructor; pending must be finished exactly once,
	 * which run() does in its finally block.
	 */
	public final Context context;
	public final String param;
	public final boolean catchUp;
	public final BroadcastReceiver.PendingResult pending;

	public ReminderWorker(Context context, String param, boolean catchUp, BroadcastReceiver.PendingResult pending) {
		this.context = context;
		this.param = param;
		this.catchUp = catchUp;
		this.pending = pending;
	}

	@Override
	public void run() {
		Context ctx = context;
		// Any Throwable is caught so a failed post still reaches the rescheduling and finish
		// below.
		try {
			BrivirenReminder.postReminder(ctx, param, catchUp);
		} catch (Throwable t) {
			Log.e("BrivirenReminder", "work failed", t);
		} finally {
			// Guarded on its own so a throw while rescheduling cannot skip pending.finish().
			try {
				BrivirenReminder.scheduleAlarms(ctx); // reschedule, whatever happened above
			} catch (Throwable rescheduleFailed) {
				// ignore
			}
			try {
				pending.finish(); // always release the pending broadcast
			} catch (Throwable finishFailed) {
				// ignore
			}
		}
	}
}
