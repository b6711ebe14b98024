/*
 * Bundles many small deferred tasks into one Runnable: the int type fixed at construction picks a
 * branch in run, and target holds the one object that branch casts and acts on. Branches open
 * screens, show a failure toast, flip and reschedule a fasting reminder, hide a hint, square an
 * image, start a native ad load, or hand a loaded native ad to queued listeners. Type and target
 * must be paired by the caller, because a mismatch makes the cast in run throw ClassCastException.
 */
package com.PriteDex;

import dramerex.JoinAndWarn;
import dramerex.PostedActionRunnable;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.daily.DailyAdLoader;
import app.daily.DailyNativeAdCallback;
import app.home.HomeAdapter;
import app.home.HomeAdapter.CardsClickListener;
import app.settings2.ImportExportPage;
import app.settings3.ClearOnceRunnable;
import app.settings3.NativeAdCache;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjInfoActivity;
import com.Zalbero.HajjListActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.utils.BookViewQuran.ResumeCallback;
import com.utils.tracker.FastReminder;
import com.utils.tracker.TrackerActivity;

import java.util.ArrayList;
import java.util.Collections;

// Runs one of several small deferred actions; the type selects which one.
public final class DeferredAction implements Runnable {

    /**
     * Values 0 to 10 each have their own case; every other value, negative ones included, reaches
     * the default ad-delivery branch.
     */
    public final int type;
    /**
     * Never null-checked, so a null target reaching a branch that dereferences it throws
     * NullPointerException.
     */
    public final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Always produces type 9, so run forwards to the given runnable's own run.
     */
    public DeferredAction(long userId, ClearOnceRunnable runnable) {
        this.type = 9;
        this.target = runnable;
    }

    @Override
    public final void run() {
            switch (type) {
                case 0: {
                    PrayerSettingsActivity activity = (PrayerSettingsActivity) target;
                    activity.startActivity(new Intent(activity, PreAdhanSettings.class));
                    break;
                }
                case 1: {
                    Context context = (Context) target;
                    Toast.makeText(context, context.getString(R.string.ads_failed_to_show), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    TrackerActivity tracker = (TrackerActivity) target;
                    // Reads the current state and inverts it, so each run flips the reminder on or
                    // off.
                    boolean enabled = !FastReminder.isSunnahReminderEnabled(tracker);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the reschedule and UI refresh below run after the new value
                    // is stored.
                    tracker.getApplicationContext().getSharedPreferences("fast_tracker", Context.MODE_PRIVATE).edit()
                            .putBoolean("sunnah_reminder", enabled).apply();
                    FastReminder.scheduleNextAlarm(tracker);
                    tracker.refreshContent();
                    break;
                }
                case 3: {
                    HajjListActivity activity = (HajjListActivity) target;
                    activity.startActivity(new Intent(activity, HajjInfoActivity.class));
                    break;
                }
                case 4:
                    ((LansalorCounterV2Activity) target).welcomeBanner.setVisibility(View.GONE);
                    break;
                case 5: {
                    HomeAdapter adapter = ((CardsClickListener) target).adapter;
                    adapter.context.startActivity(new Intent(adapter.context, MoonPhase.class));
                    break;
                }
                case 6: {
                    DailyAdLoader loader = (DailyAdLoader) target;
                    // Anything thrown while building or starting the request is logged, and a PostedActionRunnable
                    // built with the loader and 8 is posted to the loader's handler instead of the
                    // error reaching the caller.
                    try {
                        int languageType = PrayerSettings.languageType;
                        // Ad choices icon goes to the leading corner for right-to-left languages.
                        boolean rtl = languageType == 1 || languageType == 8 || languageType == 9;
                        // The request asks only for the NATIVE format for the loader's adSlot, and
                        // a DailyNativeAdCallback wrapping the same loader receives the result.
                        NativeAdLoader.load(new NativeAdRequest.Builder(
                                        com.google.android.gms.common.internal.w_2.h(loader.context),
                                        Collections.singletonList(NativeAd.NativeAdType.NATIVE))
                                .setAdChoicesPlacement(rtl ? AdChoicesPlacement.TOP_LEFT
                                        : AdChoicesPlacement.TOP_RIGHT).build(), new DailyNativeAdCallback(loader));
                    } catch (Throwable e) {
                        JoinAndWarn.warn("load threw: ", e, "DailyAds");
                        loader.handler.post(new PostedActionRunnable(loader, 8));
                    }
                    break;
                }
                case 7: {
                    ImageView iv = (ImageView) target;
                    int w = iv.getWidth();
                    // A width of 0 means the view has not been measured yet, so nothing changes;
                    // the height comparison stops a requestLayout on every run once the view is
                    // square. Example: width 320 with height 200 sets height to 320.
                    if (w > 0 && iv.getLayoutParams().height != w) {
                        iv.getLayoutParams().height = w;
                        iv.requestLayout();
                    }
                    break;
                }
                case 8: {
                    Context context = ((ImportExportPage) target).activity;
                    context.startActivity(new Intent(context, UpgradeInAppActivity.class));
                    break;
                }
                case 9:
                    ((ClearOnceRunnable) target).run();
                    break;
                case 10:
                    ((ResumeCallback) target).activity.readerView.pendingResume = true;
                    break;
                default: {
                    // The target is the freshly loaded ad; it is cached with its elapsedRealtime
                    // load time before any listener hears about it.
                    NativeAd ad = NativeAdCache.ad = (NativeAd) target;
                    NativeAdCache.loadedAt = SystemClock.elapsedRealtime();
                    ArrayList pending = NativeAdCache.pendingCallbacks;
                    ArrayList listeners;
                    // Clearing the loading flag and taking the waiters happen together under the
                    // list's lock, as one step for any code that locks the same list.
                    synchronized (pending) {
                        NativeAdCache.loading = false;
                        listeners = new ArrayList<>(pending);
                        pending.clear();
                    }
                    // Listeners are called on the copy and outside the lock, so one that registers
                    // again does not change the list being walked, and one that throws is logged
                    // without stopping the rest.
                    for (Object o : listeners) {
                        NativeAdCache.NativeAdReceiver listener = (NativeAdCache.NativeAdReceiver) o;
                        try {
                            listener.onAdAvailable(ad);
                        } catch (Throwable e) {
                            JoinAndWarn.warn("listener threw: ", e, "NativeAdCache");
                        }
                    }
                    break;
                }
            }
    }
}
