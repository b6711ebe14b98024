/*
 * Helper callbacks. extract reports the app's target SDK level as text, or an empty string when no
 * ApplicationInfo is returned. onCompleted starts the Tracker once the feature check reports it
 * enabled. isLanguage compares a code with the language Locale derives from str.
 */
package com.PriteDex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import crashreport.ErrorReporter;
import events.Tracker;
import features.FeatureCheck;
import versioninfo.VersionSource;

import java.util.Locale;

public final class AppSettingsHelper implements VersionSource.Extractor, FeatureCheck.Callback {
	public static boolean isLanguage(String str, String compareTo) {
		return compareTo.equals(new Locale(str).getLanguage());
	}

	@Override
	public String extract(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
	}

	@Override
	public void onCompleted(boolean enabled) {
		// The Tracker starts only when it is enabled and the error reporter has not already
		// tracked its class. A start failure is reported, not rethrown.
		if (enabled && !ErrorReporter.isTracked(Tracker.class))
			try {
				Tracker.enabled = true;
				Tracker.INSTANCE.start();
			} catch (Throwable t) {
				ErrorReporter.report(Tracker.class, t);
			}
	}
}
