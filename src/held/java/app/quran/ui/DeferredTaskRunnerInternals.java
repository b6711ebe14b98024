// Held out: Google Analytics for Firebase's, Firebase messaging's, Play Core's and App Set's runnables (kinds 1, 2, 4 and the default), merged into DeferredTaskRunner; the program builds only kinds 0 and 3.
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import appset.AppSetIdStore;
import appset.AppSetStorageException;

import appsetinfo.AppSetIdInfo;

import com.google.android.gms.tasks.TaskCompletionSource;

import hpoa.HpoaService;

import app.zenvitra.ServiceConnectionManager;

import measurement.ConditionalProperty;
import measurement.EventRecord;
import measurement.EventUtils;
import measurement.MeasurementLogger;
import measurement.MeasurementScope;
import measurement.MeasurementService;
import measurement.UserProperty;

import messaging.AllahNamesNotifier;

import java.util.UUID;

/**
 * Runs one of four jobs chosen by kind, with first and second holding its inputs: kind 1 a
 * measurement scope and a property bundle, kind 2 a notifier and a bundle, kind 4 a session bundle
 * and a client, any other kind a task completion source and an app set id store.
 */
public final class DeferredTaskRunnerInternals implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;

	/**
	 * Takes second before first, the reverse of the other constructor; the boolean is accepted but
	 * not stored.
	 */
	public DeferredTaskRunnerInternals(Object second, Object first, int kind, boolean flag) {
		this.kind = kind;
		this.second = second;
		this.first = first;
	}

	public DeferredTaskRunnerInternals(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		int i2 = this.kind;
		Object obj = this.first;
		Object obj2 = this.second;
		switch (i2) {
			case 1:
				MeasurementScope scope = (MeasurementScope) obj;
				Bundle bundle = (Bundle) obj2;
				scope.checkState();
				scope.checkInitialized();
				String string = bundle.getString("name");
				String string2 = bundle.getString("origin");
				com.google.android.gms.common.internal.r_2.f(string);
				com.google.android.gms.common.internal.r_2.f(string2);
				com.google.android.gms.common.internal.r_2.i(bundle.get("value"));
				MeasurementService service = (MeasurementService) scope.service;
				boolean enabled = service.isEnabled();
				EventUtils eventUtils = service.eventUtils;
				// With measurement disabled, the property is only logged as skipped and nothing is
				// stored.
				if (!enabled) {
					MeasurementLogger logger = service.logger;
					MeasurementService.checkLogger(logger);
					logger.messages.log("Conditional property not set since app measurement is disabled");
				} else {
					UserProperty property = new UserProperty(bundle.getLong("triggered_timestamp"), bundle.get("value"), string, string2);
					EventRecord triggered;
					EventRecord timedOut;
					EventRecord expired;
					try {
						MeasurementService.checkEventUtils(eventUtils);
						bundle.getString("app_id");
						// The triggered, timed-out and expired events are built in that order; an
						// IllegalArgumentException from any of them silently drops the whole
						// conditional property.
						triggered = eventUtils.createEvent(bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), string2, 0L, true);
						MeasurementService.checkEventUtils(eventUtils);
						bundle.getString("app_id");
						timedOut = eventUtils.createEvent(bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), string2, 0L, true);
						MeasurementService.checkEventUtils(eventUtils);
						bundle.getString("app_id");
						expired = eventUtils.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), string2, 0L, true);
					} catch (IllegalArgumentException unused) {
						return;
					}
					// Arguments are positional: the timed-out event sits before the trigger
					// timeout and the triggered event before the time to live, so their order must
					// be kept when this call is changed.
					ConditionalProperty conditionalProperty = new ConditionalProperty(bundle.getString("app_id"), string2, property, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOut, bundle.getLong("trigger_timeout"), triggered, bundle.getLong("time_to_live"), expired);
					service.propertyStore().setConditionalProperty(conditionalProperty);
				}
				return;
			case 2:
				((AllahNamesNotifier) obj).callback.onMessageChannelReady((Bundle) obj2);
				return;
			case 4:
				com.google.android.play.core.hsdp.service.m_2 hsdpClient = (com.google.android.play.core.hsdp.service.m_2) obj2;
				Bundle sessionBundle = (Bundle) obj;
				try {
					ServiceConnectionManager serviceConnectionManager = hsdpClient.a;
					// A null connection manager ends in a NullPointerException from throw null,
					// which the RemoteException handler does not catch; a manager with no service
					// just returns without ending the session.
					if (serviceConnectionManager == null) {
						throw null;
					}
					HpoaService hpoaService = (HpoaService) serviceConnectionManager.service;
					if (hpoaService != null) {
						hpoaService.endSession(sessionBundle);
						return;
					}
					return;
				} catch (RemoteException e2) {
					Log.e("HpoaClientImpl", "Failed to call hpoaService.endSession", e2);
					return;
				}
			default:
				AppSetIdStore store = (AppSetIdStore) obj2;
				TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
				Context context = store.context;
				String string3 = AppSetIdStore.getPreferences(context).getString("app_set_id", null);
				long lastUsedTime = AppSetIdStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
				// A last-used time of -1 means none was recorded and leaves the expiry at -1, so
				// any current time is past it and a new id is made, as it is when no id is stored.
				long expiryTime = lastUsedTime != -1L ? lastUsedTime + 33696000000L : -1L;
				// Reuse the stored id until it expires, otherwise create and store a new one
				if (string3 != null && System.currentTimeMillis() <= expiryTime) {
					try {
						// Reusing an id refreshes its last-used time and so moves the expiry
						// forward; if that write fails, the task gets the exception instead of an
						// id.
						AppSetIdStore.updateLastUsedTime(context);
					} catch (AppSetStorageException e3) {
						taskCompletionSource.setException(e3);
						return;
					}
				} else {
					string3 = UUID.randomUUID().toString();
					try {
						// commit() writes synchronously and returns false on failure, which
						// becomes AppSetStorageException; the id, last-used time and creation time
						// are written in that order, and a failure skips the later writes.
						if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string3).commit()) {
							String strValueOf = String.valueOf(context.getPackageName());
							// An empty package name falls back to the message with no name
							// appended.
							Log.e("AppSet", strValueOf.length() != 0 ? "Failed to store app set ID generated for App ".concat(strValueOf) : new String("Failed to store app set ID generated for App "));
							throw new AppSetStorageException("Failed to store the app set ID.");
						}
						AppSetIdStore.updateLastUsedTime(context);
						SharedPreferences storage = context.getSharedPreferences("app_set_id_storage", 0);
						long creationTime = System.currentTimeMillis();
						if (!storage.edit().putLong("app_set_id_creation_time", creationTime).commit()) {
							String strValueOf2 = String.valueOf(context.getPackageName());
							Log.e("AppSet", strValueOf2.length() != 0 ? "Failed to store app set ID creation time for App ".concat(strValueOf2) : new String("Failed to store app set ID creation time for App "));
							throw new AppSetStorageException("Failed to store the app set ID creation time.");
						}
					} catch (AppSetStorageException e4) {
						taskCompletionSource.setException(e4);
						return;
					}
				}
				// Reached only when every needed write succeeded, so the task is completed once,
				// either here with the id or earlier with an exception.
				taskCompletionSource.setResult(new AppSetIdInfo(string3, 1));
				return;
		}
	}
}
