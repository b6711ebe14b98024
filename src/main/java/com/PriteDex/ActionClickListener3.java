/*
 * Click handler that carries an action id and a target object, and runs one of thirteen actions
 * chosen by that id in a single switch. Each case casts the target to the type it expects, so the
 * id and the target must be paired correctly when the listener is created, or the cast throws
 * ClassCastException on click. Most cases make one call on the target or on a helper class. Case 2
 * opens the store subscriptions page with a browser fallback, and case 1 builds and shows an HTML
 * credits dialog.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.messaging.ActionRunner;
import com.ZalreLia.names.NameDetailView;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjCounterActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.moon.CrescentWatchActivity;
import com.Garvalix.QuranDialogs;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.Melletix.v2.DailyAllDaysActivity;
import com.Mirefen.v2.ZakatMonthPicker;
import com.Mirefen.v2.ZakatResultActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import app.settings3.AdhanSources;
import app.settings3.LocationHelper;
import app.settings3.PrayerAutoSettings;
import app.settings3.ThemeHelper;
import app.daily.DailyViews;
import app.quran.ui.DismissAction;
import app.hajj.HajjProgressStore;
import app.settings2.SettingsPanel;
import app.share.ShareTextBuilder;

public final class ActionClickListener3
implements View.OnClickListener
{

    /**
     * Selects the switch case. Ids 0 to 12 have their own case, and any other value falls to the
     * default branch.
     */
    public final int actionId;
    /**
     * Its type depends on actionId, and it is cast again inside each case.
     */
    public final Object target;

    public ActionClickListener3(Object object, int n) {
        this.actionId = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n;
        int n2 = this.actionId;
        Object object2 = this.target;
        switch (n2) {
            // Default branch, for any id outside 0 to 12. The target must be a NameDetailView, and
            // its currently selected index is passed to the listener's favourite callback.
            default: {
                ((NameDetailView)object2).listener.onFavouriteChanged(((NameDetailView)object2).selectedIndex);
                break;
            }
            case 12: {
                ((SettingsPanel)object2).performRowClick(24);
                break;
            }
            case 11: {
                n = ZakatStepsActivity.DEFAULT_STEP;
                ((Runnable)object2).run();
                break;
            }
            case 10: {
                n = ZakatResultActivity.DEFAULT_MODE;
                // Opens the month picker on the result activity, with a DismissAction of id 10
                // bound to the same activity as its callback.
                ZakatMonthPicker.showMonthPicker((ZakatResultActivity)object2, false, new DismissAction((ZakatResultActivity)object2, 10));
                break;
            }
            case 9: {
                n = CrescentWatchActivity.NONE;
                LocationHelper.showLocationScreen((CrescentWatchActivity)object2);
                break;
            }
            // The long cast makes the multiplication run in long arithmetic. 86400000 ms is one
            // day, and 86400000 * 30 = 2,592,000,000, which is above Integer.MAX_VALUE
            // (2,147,483,647) and would overflow as an int.
            case 8: {
                // hide the widget card for 30 days
                ((HijriCalendarRenderer)object2).activity.getSharedPreferences("hijri_v2", Context.MODE_PRIVATE).edit().putLong("widget_card_hidden_until", System.currentTimeMillis() + (long)86400000 * 30L).apply();
                ((HijriCalendarRenderer)object2).refresh();
                // apply() updates the in-memory preferences at once, so refresh() already sees the
                // new hidden-until time.
                break;
            }
            case 7: {
                DailyAllDaysActivity dailyActivity = (DailyAllDaysActivity)object2;
                // Opens the settings sheet for the activity's dailyKind, passing an ActionRunner
                // with id 6 bound to the same activity as its callback.
                DailyViews.showSettingsSheet(dailyActivity.dailyKind, dailyActivity, new ActionRunner(dailyActivity, 6));
                break;
            }
            case 6: {
                // Here the target is the results callback, not the activity, so the activity is
                // reached through its outer field.
                MosqueFinderActivity mosqueActivity = ((MosqueFinderActivity.ResultsCallback)object2).outer;
                n = MosqueFinderActivity.DEFAULT_STATE;
                mosqueActivity.resetArea();
                break;
            }
            case 5: {
                Activity historyActivity = (LansalorHistoryV2Activity)object2;
                n = LansalorHistoryV2Activity.defaultFlag;
                historyActivity.finish();
                break;
            }
            case 4: {
                n = LansalorCounterV2Activity.ZERO_INDEX;
                ((LansalorCounterV2Activity)object2).startSession();
                break;
            }
            case 3: {
                HajjCounterActivity hajjActivity = (HajjCounterActivity)object2;
                // The count for the current mode is reset to 0 and the "sai" step is opened before
                // finish() closes this screen.
                HajjProgressStore.saveCount(0, hajjActivity, hajjActivity.mode);
                ShareTextBuilder.openStep(hajjActivity, hajjActivity.guide, "sai");
                hajjActivity.finish();
                break;
            }
            case 2: {
                SettingMoreFragment fragment = (SettingMoreFragment)object2;
                // Returns when the fragment has no host activity, because the package name below
                // is read from that activity.
                if (fragment.getHostActivity() == null) return;
                Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + fragment.getHostActivity().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Pinning the intent to the Play Store package throws ActivityNotFoundException
                // when that app is missing. The catch then retries the same URI without a package,
                // so any app that handles the link can open it. If that also fails, the click does
                // nothing.
                intent.setPackage("com.android.vending");
                try {
                    fragment.startActivity(intent);
                    break;
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                        return;
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    // Every path through case 2 returns or breaks, so control never falls into
                    // case 1.
                    break;
                }
            }
            case 1: {
                SettingPrayerAdhan adhan = (SettingPrayerAdhan)object2;
                String tag = SettingPrayerAdhan.ADHAN_DARUL_ULOOM;
                StringBuilder builder = new StringBuilder();
                // Titles, authors, license names and the closing text are HTML-escaped before they
                // join the markup. The two URLs go into href attributes as they are.
                builder.append(TextUtils.htmlEncode(adhan.getString(R.string.adhan_credits_intro)));
                // Only the first two entries of AdhanSources.tracks are listed, so the array
                // needs at least two.
                for (int i = 0; i < 2; i++) {
                    AdhanSources.AdhanTrack source = AdhanSources.tracks[i];
                    builder.append("<br><br><b>").append(TextUtils.htmlEncode(source.title)).append("</b><br>").append(TextUtils.htmlEncode(source.author)).append(" &middot; <a href=\"").append(source.licenseUrl).append("\">").append(TextUtils.htmlEncode(source.license)).append("</a> &middot; <a href=\"").append(source.sourceUrl).append("\">").append(TextUtils.htmlEncode(adhan.getString(R.string.adhan_credits_source))).append("</a>");
                }
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
                Spanned credits = Html.fromHtml(builder.append("<br><br>").append(TextUtils.htmlEncode(adhan.getString(R.string.adhan_credits_changed))).toString(), 0);
                try {
                    // Theme 2 is used for a dark theme and 0 otherwise. It is handed over through
                    // the static pendingTheme field, and the finally block resets that field to -1
                    // even when showing the dialog throws, so later dialogs do not pick it up.
                    int theme = ThemeHelper.isDarkTheme(adhan) ? 2 : 0;
                    String title = adhan.getString(R.string.adhan_credits);
                    String ok = adhan.getString(R.string.ok);
                    QuranDialogs.pendingTheme = theme;
                    TextView messageView;
                    try {
                        messageView = QuranDialogs.showMessageDialog(adhan, title, credits, ok, null, null, null);
                    }
                    finally {
                        QuranDialogs.pendingTheme = -1;
                    }
                    if (messageView == null) break;
                    // LinkMovementMethod makes the anchors in the message clickable. If the dialog
                    // returned no TextView, the links stay inert.
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                catch (Exception exception) {
                    // Any failure while building or showing the dialog is logged under the
                    // "AdhanCredits" tag, and the click ends there.
                    Log.e("AdhanCredits", "could not show the credits", exception);
                    return;
                }
                break;
            }
            case 0: {
                PrayerSettingsActivity activity = (PrayerSettingsActivity)object2;
                n = PrayerSettingsActivity.REQUEST_NONE;
                // With automatic prayer settings on, the auto dialog is shown directly. Otherwise
                // the DeferredActionRunnable4 with id 0 runs through runAfterAd.
                if (PrayerAutoSettings.isAutomaticEnabled(activity)) {
                    activity.showAutoDialog();
                } else {
                    activity.runAfterAd(new DeferredActionRunnable4(activity, 0));
                }
            }
        }
    }
}
