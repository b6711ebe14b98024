/*
 * Runs one of several unrelated jobs as a Runnable. An integer kind, fixed at construction, picks
 * the job, and the target object is cast to the type that job expects. Kind 0 refreshes a
 * home-screen countdown and reposts itself about once a minute while it stays the registered
 * helper. Kinds 1 to 3 forward to methods and fields of their targets, with kind 1 sending one
 * shared status to a set of listeners. Kind 4 makes one attempt at a deferred deep link request,
 * gated by a retry count, consent, the advertising id and the network. Any other kind restores a
 * saved value on a callback. The task keeps no state beyond kind and target, so each run reads and
 * writes only its target's state.
 */
package com.PriteDex;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics.AnalyticsLogger;
import app.analytics.AnalyticsRuntime;
import app.analytics.AnalyticsSettings;
import app.analytics.ClearCallback;
import app.analytics.ConsentType;
import app.analytics.DeepLinkRequest;
import app.analytics.DeepLinkState;
import app.analytics.DeferredLinkTask;
import app.analytics.Flag;
import app.analytics.Flags;
import app.analytics.RequestHolder;
import app.analytics.TaskRunner;
import app.analytics.UrlBuilder;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.measurement.yb_2;
import com.google.android.gms.internal.measurement.zb_2;
import com.google.android.libraries.places.internal.eh0;
import com.google.android.libraries.places.internal.f30;
import com.google.android.libraries.places.internal.gw;
import com.google.android.libraries.places.internal.m20;
import com.google.android.libraries.places.internal.m30;
import com.google.android.libraries.places.internal.n00;
import com.google.android.libraries.places.internal.o00;
import com.google.android.libraries.places.internal.p30;
import com.google.android.libraries.places.internal.t00;
import com.google.android.libraries.places.internal.tu;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

public final class BackgroundTask2 implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 have their own cases, and every other value falls to the
     * default case.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind expects, so a target of another type makes run throw
     * ClassCastException.
     */
    public final Object target;

    /**
     * Takes any kind with any target, without checks; matching the target type to the kind is left
     * to the caller.
     */
    public BackgroundTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    HomeScreen home = (HomeScreen) target;
                    // Only the task currently stored in cardHelper does any work, so a replaced
                    // helper that is still queued stops without updating or reposting.
                    if (this == home.cardHelper) {
                        try {
                            // A ParseException from the update is printed and does not stop the
                            // repost below.
                            HomeScreen.updateCountdown(home);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Run again just after the next minute boundary
                        if (this == home.cardHelper) {
                            // The helper check is repeated so that, if cardHelper no longer refers
                            // to this task after the update, no new post is made. Worked delay: at
                            // 12:00:12.000 the time mod 60000 is 12000, so the delay is 60050 -
                            // 12000 = 48050 ms and the task runs at 12:01:00.050. The added 60000
                            // and second mod keep the remainder in 0 to 59999 even for a negative
                            // clock, so the delay stays between 51 and 60050 ms.
                            home.handler.postDelayed(this, 60050L - (System.currentTimeMillis() % 60000L + 60000L) % 60000L);
                        }
                    }
                    return;
                }
            case 1:
                {
                    o00 channel = (o00) target;
                    // Clears channel.a only when it holds the t00.h0 value, leaving any other
                    // value in place.
                    if (channel.a.get() == t00.h0) {
                        channel.a.set(null);
                    }
                    t00 core = channel.d;
                    Collection calls = core.A;
                    if (calls != null) {
                        // Each call in core.A gets the same shutdown message; a null collection
                        // skips this step.
                        for (n00 call : (Collection<n00>) calls) {
                            call.e("Channel is forcefully shutdown", null);
                        }
                    }
                    com.google.android.gms.internal.firebase_auth_api.q_2 registry = core.D;
                    tu shutdownStatus = t00.d0;
                    // registry.a is given the status t00.d0 before the listener copy is taken. The
                    // same status is then sent to every listener and to the C field of registry.d.
                    registry.a(shutdownStatus);
                    ArrayList listeners;
                    synchronized (registry.a) {
                        // The listener set is copied under the lock on registry.a and notified
                        // outside it, so callbacks run without holding the lock and changes to the
                        // set during notification do not affect this loop.
                        listeners = new ArrayList<>((HashSet) registry.b);
                    }
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        ((gw) listeners.get(i)).d(shutdownStatus);
                    }
                    ((t00) registry.d).C.c(shutdownStatus);
                    return;
                }
            case 2:
                {
                    m30 manager = ((m20) target).h;
                    // z is set before u.b is called with the three fields of s.
                    manager.z = true;
                    f30 pending = manager.s;
                    manager.u.b(pending.a, pending.b, pending.c);
                    return;
                }
            // Kind 3 only delegates to the target's d method.
            case 3:
                ((p30) target).d();
                return;
            case 4:
                {
                    // Kind 4 makes a single attempt. If the link state's gate is already set it
                    // only logs; otherwise it counts the attempt, then either gives up, skips, or
                    // posts a request.
                    DeferredLinkTask task = (DeferredLinkTask) target;
                    task.prepare();
                    AnalyticsRuntime runtime = (AnalyticsRuntime) task.owner;
                    DeepLinkState state = runtime.state;
                    AnalyticsLogger logger = runtime.logger;
                    DeepLinkState linkState = runtime.state;
                    AnalyticsRuntime.ensureInit(state);
                    if (!state.gate.isSet()) {
                        AnalyticsRuntime.ensureInit(linkState);
                        // retries is the count before this attempt. The stored count is raised
                        // first, so an attempt that is later skipped for consent, a missing id or
                        // no network still uses up a retry.
                        long retries = linkState.retryCount.get();
                        AnalyticsRuntime.ensureInit(linkState);
                        linkState.retryCount.set(1L + retries);
                        // Attempts that read 0 to 4 go on, and the sixth attempt, reading 5, marks
                        // the gate, so later runs take the already-retrieved branch and stop
                        // trying.
                        if (retries >= 5L) {
                            AnalyticsRuntime.ensureReady(logger);
                            logger.warning.log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                            AnalyticsRuntime.ensureInit(linkState);
                            linkState.gate.mark(true);
                        } else {
                            TaskRunner taskRunner = runtime.taskRunner;
                            AnalyticsRuntime.ensureReady(taskRunner);
                            taskRunner.checkThread();
                            RequestHolder requestHolder = runtime.requestHolder;
                            AnalyticsRuntime.ensureReady(requestHolder);
                            AnalyticsRuntime requestRuntime = (AnalyticsRuntime) requestHolder.owner;
                            AnalyticsRuntime.ensureReady(requestHolder);
                            String bundleId = runtime.getAppStore().getAppInstanceId();
                            AnalyticsRuntime.ensureInit(linkState);
                            linkState.refreshRequest();
                            ((zb_2) yb_2.c.b.zza()).getClass();
                            AnalyticsRuntime stateRuntime = (AnalyticsRuntime) linkState.owner;
                            AnalyticsSettings stateSettings = stateRuntime.settings;
                            Flag adFlag = Flags.AD_DEFERRED;
                            URL url = null;
                            Pair pair;
                            // When the AD_DEFERRED flag is on and ad storage consent is not
                            // granted, the id is never fetched, and the empty id in the pair makes
                            // the check further down skip the request.
                            if (stateSettings.isEnabled(null, adFlag) && !linkState.getConsent().isGranted(ConsentType.AD_STORAGE)) {
                                pair = new Pair<>("", Boolean.FALSE);
                            } else {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                String cachedId = linkState.adId;
                                // A cached id is reused until elapsedRealtime reaches adIdExpiry;
                                // elapsedRealtime keeps counting through sleep and ignores
                                // wall-clock changes.
                                if (cachedId != null && elapsedRealtime < linkState.adIdExpiry) {
                                    pair = new Pair<>(cachedId, linkState.limitTracking);
                                } else {
                                    // The expiry is set before the fetch, so a failed fetch also
                                    // caches its empty id for the RETRY_DELAY period; for example,
                                    // a setting of 60000 at elapsed time 1000000 gives an expiry
                                    // of 1060000.
                                    linkState.adIdExpiry = stateRuntime.settings.readLong(bundleId, Flags.RETRY_DELAY) + elapsedRealtime;
                                    // The reset to false comes after the try/catch, so the version
                                    // check is skipped only for this one call, whether the fetch
                                    // succeeds or throws.
                                    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
                                    try {
                                        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(stateRuntime.context);
                                        // The id is emptied first so that a null id from the
                                        // client leaves an empty string rather than an older
                                        // value.
                                        linkState.adId = "";
                                        String id = advertisingIdInfo.getId();
                                        if (id != null) {
                                            linkState.adId = id;
                                        }
                                        linkState.limitTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
                                    } catch (Exception e) {
                                        AnalyticsLogger stateLogger = stateRuntime.logger;
                                        AnalyticsRuntime.ensureReady(stateLogger);
                                        stateLogger.info.logWithArg(e, "Unable to get advertising id");
                                        linkState.adId = "";
                                    }
                                    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
                                    pair = new Pair<>(linkState.adId, linkState.limitTracking);
                                }
                            }
                            // An unset setting returns null and does not block the request. Only
                            // an explicit false blocks it, as do limited ad tracking and an empty
                            // id.
                            Boolean collectionEnabled = runtime.settings.readBoolean("google_analytics_adid_collection_enabled");
                            if (collectionEnabled != null && !collectionEnabled || (Boolean) pair.second
                                    || TextUtils.isEmpty((CharSequence) pair.first)) {
                                AnalyticsRuntime.ensureReady(logger);
                                logger.info.log("ADID unavailable to retrieve Deferred Deep Link. Skipping");
                            } else {
                                AnalyticsRuntime.ensureReady(requestHolder);
                                requestHolder.checkInitialized();
                                ConnectivityManager connectivityManager = (ConnectivityManager) requestRuntime.context.getSystemService("connectivity");
                                NetworkInfo activeNetworkInfo;
                                // A missing ConnectivityManager and a SecurityException while
                                // reading the active network both count as no network, so the
                                // attempt is skipped with a warning.
                                if (connectivityManager != null) {
                                    try {
                                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                    } catch (SecurityException e) {
                                        activeNetworkInfo = null;
                                    }
                                } else {
                                    activeNetworkInfo = null;
                                }
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                    UrlBuilder urlBuilder = runtime.urlBuilder;
                                    AnalyticsRuntime.ensureInit(urlBuilder);
                                    ((AnalyticsRuntime) runtime.getAppStore().owner).settings.refreshSettings();
                                    String adId = (String) pair.first;
                                    // Sends the count before this attempt, since retryCount was
                                    // already raised above; the first attempt sends 0.
                                    long retry = linkState.retryCount.get() + -1L;
                                    AnalyticsRuntime urlRuntime = (AnalyticsRuntime) urlBuilder.owner;
                                    try {
                                        com.google.android.gms.common.internal.r_2.f(adId);
                                        com.google.android.gms.common.internal.r_2.f(bundleId);
                                        String sdkVersion = "v79000." + urlBuilder.getVersionSuffix();
                                        String link = "https://www.googleadservices.com/pagead/conversion/app/deeplink?id_type=adid&sdk_version="
                                                + sdkVersion + "&rdid=" + adId + "&bundleid=" + bundleId + "&retry=" + retry;
                                        // The ddl_test parameter is added only when the
                                        // debug.deferred.deeplink setting equals the id passed as
                                        // bundleid.
                                        String requestLink = bundleId.equals(urlRuntime.settings.readString("debug.deferred.deeplink"))
                                                ? link.concat("&ddl_test=1") : link;
                                        url = new URL(requestLink);
                                    } catch (MalformedURLException | IllegalArgumentException e) {
                                        AnalyticsLogger urlLogger = urlRuntime.logger;
                                        AnalyticsRuntime.ensureReady(urlLogger);
                                        urlLogger.error.logWithArg(e.getMessage(),
                                                "Failed to create BOW URL for Deferred Deep Link. exception");
                                    }
                                    if (url != null) {
                                        AnalyticsRuntime.ensureReady(requestHolder);
                                        eh0 callback = new eh0(runtime, 4);
                                        requestHolder.begin();
                                        requestHolder.checkInitialized();
                                        TaskRunner requestRunner = requestRuntime.taskRunner;
                                        AnalyticsRuntime.ensureReady(requestRunner);
                                        // The request is handed to the request runtime's task
                                        // runner together with the id, URL and callback, rather
                                        // than being sent inline here.
                                        requestRunner.post(new DeepLinkRequest(requestHolder, bundleId, url, callback));
                                    }
                                } else {
                                    AnalyticsRuntime.ensureReady(logger);
                                    logger.warning.log("Network is not available for Deferred Deep Link request. Skipping");
                                }
                            }
                        }
                    } else {
                        // Once the gate is set, including by the retry cap above, every later run
                        // ends here.
                        AnalyticsRuntime.ensureReady(logger);
                        logger.info.log("Deferred Deep Link already retrieved. Not fetching again.");
                    }
                    return;
                }
            default:
                {
                    // Any kind not matched above, including negative values, copies saved back
                    // into current.
                    ClearCallback callback = (ClearCallback) target;
                    callback.current = callback.saved;
                    return;
                }
        }
    }

    /**
     * Fixes kind 1 and throws NullPointerException on a null target before the field is assigned.
     */
    public BackgroundTask2(o00 channel) {
        this.kind = 1;
        Objects.requireNonNull(channel);
        this.target = channel;
    }

    /**
     * Same as above, but for kind 3.
     */
    public BackgroundTask2(p30 retryTask) {
        this.kind = 3;
        Objects.requireNonNull(retryTask);
        this.target = retryTask;
    }
}
