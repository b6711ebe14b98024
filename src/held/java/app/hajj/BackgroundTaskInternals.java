// Held out: a task runner's callback step (kind 2), Cronet's redirect hand-off (kind 5) and Firebase Firestore's gRPC connectivity timer
// (kinds above 6), merged into BackgroundTask; the program builds none of them.
package app.hajj;

import app.daily.MultiTaskInternals;

final public class BackgroundTaskInternals implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public BackgroundTaskInternals(int type, Object p0, Object p1){
		kind = type;
		first = p0;
		second = p1;
	}
	@Override
	public void run() {
		switch(kind) {
		case 2: {
			java.util.concurrent.Callable<?> task = (java.util.concurrent.Callable<?>) first;
			tasks.TaskRunner.TaskCallback callback = (tasks.TaskRunner.TaskCallback) second;
			// onSuccess runs inside the same try, so an exception it throws also reaches
			// onFailure.
			try {
				callback.onSuccess(task.call());
			} catch (Exception e) {
				callback.onFailure(e);
			}
			break;
		}
		case 5: {
			org.chromium.net.impl.i_2 engine = (org.chromium.net.impl.i_2)first;
			vn.g0_2 callback = (vn.g0_2) second;
			engine.a.b(new androidx.credentials.playservices.controllers.GetRestoreCredential.h_2(engine.a, callback, engine.p), "onRedirectReceived");
			break;
		}
		default:
			yf.s_2 presenter = (yf.s_2)first;
			mk.a_2.a_3 timerTag = (mk.a_2.a_3)second;
			zf.h_2.a("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.");
			if (presenter.d != null) {
				zf.h_2.a("GrpcCallProvider", "Clearing the connectivityAttemptTimer");
				presenter.d.b();
				presenter.d = null;
			}
			presenter.b.c(new MultiTaskInternals(4, presenter, timerTag));
		}
	}
}
