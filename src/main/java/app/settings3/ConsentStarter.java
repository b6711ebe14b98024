/*
 * Callback holding a consent controller, a show-form flag, an activity and a context. When a()
 * runs without the form, it starts AdsGate.start4 only if the controller's a() returns true. With
 * the form, it hands a ConsentFormDismissListener either straight to its own a(null) or to the
 * loader callbacks.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentStarter implements ed.c_2.b_2 {
	public final ed.c_2 consentController;
	public final boolean showForm;
	public final Activity activity;
	public final Context context;

	/**
	 * The controller is stored in the interface-typed field, and a() casts it back to zzj, so only
	 * a zzj can be passed.
	 */
	public ConsentStarter(zzj consentController, boolean showForm, Activity activity, Context context) {
		this.consentController = consentController;
		this.showForm = showForm;
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void a() {
		zzj consentInformation = (zzj) this.consentController;
		// Runs on every call before the branch, so the no-form path calls a() twice.
		consentInformation.a();
		boolean showForm = this.showForm;
		Context context = this.context;
		if (showForm) {
			// Loads and shows the consent form only when one is required.
			ConsentFormDismissListener consentFormDismissListener = new ConsentFormDismissListener(consentInformation, context);
			Activity activity = this.activity;
			zza consentSdk = zza.a(activity);
			// When this check is true, the dismiss listener runs at once with null and nothing is
			// loaded.
			if (consentSdk.b().a()) {
				consentFormDismissListener.a(null);
				return;
			}
			consentSdk.d().c();
			zzbq formLoader = consentSdk.c();
			zzcz.a();
			// Both wrappers share the same dismiss listener.
			formLoader.b(new zzbo(activity, consentFormDismissListener), new zzbp(consentFormDismissListener));
			return;
		}
		if (consentInformation.a()) {
			AdsGate.start4(context);
		}
	}
}
