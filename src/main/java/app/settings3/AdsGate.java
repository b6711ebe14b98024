/*
 * Gates ad loading behind a consent request and a one-time ad SDK start. initFromSplash leads into
 * requestConsentInfo, which sends a consent update (with debug settings in debuggable builds) and
 * may call start4. start4 runs at most once per process and hands one ZalreLiaRunner both to a
 * three-second main-thread post and to a BackgroundTask on an "ads-init" thread. Callers pass ad
 * loads to runWhenReady, which holds them in pending until flushPending sets ready and runs them
 * in order; pending is also the lock both methods share.
 */
package app.settings3;

import dramerex.JoinAndWarn;
import app.config.RemoteConfig;
import app.host.AppContext;
import app.hajj.BackgroundTask;
import com.PriteDex.SplashScreen;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import consent.ConsentRequestParameters;
import consent.DebugSettings;
import dramerex.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsGate {

    /**
     * Set by the first start4 call and never cleared here, so every later call returns early.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Becomes true only inside flushPending; volatile so the unlocked fast path in runWhenReady
     * sees it from any thread.
     */
    public static volatile boolean ready = false;
    public static final ArrayList<Runnable> pending = new ArrayList<>();
    public static final Handler H = new Handler(Looper.getMainLooper());

    public static void start4(final Context context) {
        if (ready) return;
        // compareAndSet lets exactly one caller through even when several threads race here.
        if (!started.compareAndSet(false, true)) return;
        final ZalreLiaRunner initializer = new ZalreLiaRunner();
        H.postDelayed(initializer, 3000L);
        new Thread(new BackgroundTask(4, context, initializer),
                "ads-init").start();
    }

    public static void applyRequestConfiguration() {
        try {
            final RequestConfiguration configuration =
                    buildRequestConfiguration();
            MobileAds.setRequestConfiguration(configuration);
            Objects.toString(configuration.getMaxAdContentRating());
        } catch (final Throwable t) {
            ErrorLogger.log("setRequestConfiguration failed: ", t,
                    "AdsGate");
        }
    }

    public static RequestConfiguration buildRequestConfiguration() {
        final RequestConfiguration.Builder builder =
                new RequestConfiguration.Builder();
        String raw;
        try {
            // If the remote lookup throws, "G" is used, the same as the default.
            raw = RemoteConfig.getString("ads_max_content_rating", "G");
        } catch (final Throwable t) {
            raw = "G";
        }
        // Normalized before matching, so " pg " becomes "PG" and picks the PG rating; an unlisted
        // value such as "R" falls to default and gives G.
        final String value = raw.trim().toUpperCase();
        final RequestConfiguration.MaxAdContentRating rating;
        switch (value) {
            case "PG":
                rating = RequestConfiguration.MaxAdContentRating.MAX_AD_CONTENT_RATING_PG;
                break;
            case "T":
                rating = RequestConfiguration.MaxAdContentRating.MAX_AD_CONTENT_RATING_T;
                break;
            case "MA":
                rating = RequestConfiguration.MaxAdContentRating.MAX_AD_CONTENT_RATING_MA;
                break;
            case "UNSPECIFIED":
                rating = RequestConfiguration.MaxAdContentRating
                        .MAX_AD_CONTENT_RATING_UNSPECIFIED;
                break;
            case "G":
            default:
                rating = RequestConfiguration.MaxAdContentRating.MAX_AD_CONTENT_RATING_G;
                break;
        }
        builder.setMaxAdContentRating(rating);
        return builder.build();
    }

    public static void requestConsentInfo(final Activity activity,
            final boolean showForm) {
        final Context applicationContext = activity.getApplicationContext();
        final zzj info;
        try {
            info = zza.a(activity).b();
        } catch (final Throwable t) {
            JoinAndWarn.warn("UMP unavailable: ", t, "AdsGate");
            // If obtaining info throws, no request is sent and start4 is not reached.
            return;
        }
        final ConsentRequestParameters.ParametersBuilder builder =
                new ConsentRequestParameters.ParametersBuilder();
        try {
            final boolean debuggable = (applicationContext.getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // Debug overrides apply only when the "ump_debug" preferences have "eea" set; an empty
            // "device" adds no test device id.
            if (debuggable) {
                SharedPreferences prefs = applicationContext
                        .getSharedPreferences("ump_debug",
                                Context.MODE_PRIVATE);
                if (prefs.getBoolean("eea", false)) {
                    final DebugSettings.DebugSettingsBuilder dsb =
                            new DebugSettings.DebugSettingsBuilder(applicationContext);
                    // Debug geography: treat the device as being in the EEA.
                    dsb.debugGeography = 1;
                    final String device = prefs.getString("device", "");
                    if (!device.isEmpty()) dsb.testDeviceIds.add(device);
                    builder.debugSettings = dsb.build();
                }
            }
        } catch (final Throwable t) {
            // A failure here is only logged; the consent request below still goes out, just
            // without debug settings.
            ErrorLogger.log("ump debug: ", t, "AdsGate");
        }
        info.e(activity, new ConsentRequestParameters(builder),
                new ConsentStarter(info, showForm, activity,
                        applicationContext),
                new ConsentUpdateFailureListener(info,
                        applicationContext));
        // Checked right after the update is sent, without waiting for either listener; start4's
        // guards make a repeat call harmless.
        if (info.a()) start4(applicationContext);
    }

    public static void flushPending() {
        final ArrayList<Runnable> queued;
        synchronized (pending) {
            // Checking and setting ready under the lock means only the first caller drains the
            // queue.
            if (ready) return;
            ready = true;
            // Copying lets the runnables run outside the lock, so other threads calling
            // runWhenReady aren't held up meanwhile.
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        queued.size();
        for (final Runnable r : queued) {
            try {
                r.run();
            } catch (final Throwable t) {
                // Each failure is logged and the loop goes on, so one bad load doesn't stop the
                // rest.
                JoinAndWarn.warn("queued ad load threw: ", t, "AdsGate");
            }
        }
    }

    public static boolean isConsentRequired(final AppContext context) {
        try {
            final ed.c_2.c_3 status =
                    zza.a(context.getApplicationContext())
                            .b().c();
            // Only REQUIRED and NOT_REQUIRED decide directly; any other status, or a throw, falls
            // through to the stored flag.
            if (status == ed.c_2.c_3.REQUIRED) return true;
            if (status == ed.c_2.c_3.NOT_REQUIRED) return false;
        } catch (final Throwable ignored) {
        }
        try {
            final SharedPreferences sp = context
                    .getApplicationContext()
                    .getSharedPreferences("IslamicProSettings",
                            Context.MODE_PRIVATE);
            // True only when "isUMPConsent" is exactly "1"; a missing key reads as "0", and a
            // failing preference read returns false.
            return "1".equals(
                    sp.getString("isUMPConsent", "0"));
        } catch (final Throwable ignored) {
            return false;
        }
    }

    public static void initFromSplash(final SplashScreen activity) {
        // The request configuration is reapplied only if start4 has already run.
        if (started.get()) applyRequestConfiguration();
        requestConsentInfo(activity, false);
    }

    public static void runWhenReady(final Runnable runnable) {
        if (ready) {
            runnable.run();
            return;
        }
        synchronized (pending) {
            // Rechecking under the lock covers flushPending setting ready between the unlocked
            // check and here; without it the runnable would sit in pending after the drain.
            if (!ready) {
                pending.add(runnable);
                pending.size();
                return;
            }
        }
        // Reached only when ready turned true during that gap, so the runnable runs on the calling
        // thread.
        runnable.run();
    }
}
