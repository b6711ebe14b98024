/*
 * Dispatches a click to one of fourteen actions, picked by an integer code, and casts the stored
 * target to the class that code needs. Most branches open a screen, sheet or dialog, but a few do
 * more work. Code 7 runs a counter action behind an interstitial, code 8 resets the date converter
 * to today, and code 10 gathers moon share text and renders it on a worker thread. The default
 * branch copies name share text to the clipboard.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.account.AccountSheet;
import app.account.GuardedRunnable;
import app.analytics.DispatchRunnable2;
import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import hijri.HijriDate;
import app.messaging.ActionRunner;
import app.moon.MoonCalc;
import app.moon.MoonFormatter;
import app.moon2.ShareRenderTask;
import app.settings2.SettingsPanel;
import app.share.ShareTextBuilder;
import widget.AutoScrollSwitch;

import com.ZalreLia.v2.NameShareStudio;
import com.Selteria.v2.DuaHomeActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjHubActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.PrayerTimesScreen;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;
import com.PriteDex.moon.MoonActivity;
import com.Obritra.RamadanContent;
import com.Obritra.RamadanDialogs;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.utils.InterstitialAdManager;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerV2Activity;

import java.util.Calendar;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ShareClickListener(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MyJourneyActivity myJourneyActivity = (MyJourneyActivity) this.target;
                int[] iArr = MyJourneyActivity.badgeCrestIcons;
                myJourneyActivity.getClass();
                MyDayPromoHelper.showInfoDialog(myJourneyActivity);
                return;
            case 1:
                ((PrayerTimesScreen) this.target).host.openRamadanView();
                return;
            case 2:
                AutoScrollSwitch autoScrollSwitch = (AutoScrollSwitch) this.target;
                autoScrollSwitch.toggle();
                return;
            case 3:
                RamadanContent ramadanContent = (RamadanContent) this.target;
                // The share dialog gets the content's host activity, its dark flag and its current
                // day state.
                RamadanDialogs.showShareDialog(ramadanContent.host, ramadanContent.isDark, ramadanContent.dayState);
                return;
            case 4:
                BottomSheetBuilder dialogBuilder = (BottomSheetBuilder) this.target;
                int[] iArr2 = TrackerV2Activity.PRAYER_NAMES;
                dialogBuilder.dismiss();
                return;
            case 5:
                DuaHomeActivity duaHomeActivity = (DuaHomeActivity) this.target;
                int i2 = DuaHomeActivity.defaultValue;
                duaHomeActivity.getClass();
                duaHomeActivity.startActivity(new Intent(duaHomeActivity.getApplicationContext(), (Class<?>) UpgradeInAppActivity.class));
                return;
            case 6:
                HajjHubActivity hajjHubActivity = (HajjHubActivity) this.target;
                int i3 = HajjHubActivity.DEFAULT_INDEX;
                // The ActionRunner, code 4, is handed to runWhenConsented rather than run here.
                hajjHubActivity.runWhenConsented(new ActionRunner(hajjHubActivity, 4));
                return;
            case 7:
                LansalorCounterV2Activity lansalorCounterV2Activity = (LansalorCounterV2Activity) this.target;
                int i4 = LansalorCounterV2Activity.ZERO_INDEX;
                DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(lansalorCounterV2Activity, 1);
                // The close callback wrapping the action is installed before the show attempt, so
                // it is in place when the ad closes; it is cleared below when no ad is shown, so
                // no stale callback is left.
                InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.q_2(dispatchRunnable2, 3);
                // Run the action directly when no interstitial could be shown
                if (!InterstitialAdManager.tryShowInterstitial(lansalorCounterV2Activity, lansalorCounterV2Activity)) {
                    InterstitialAdManager.pendingCloseCallback = null;
                    dispatchRunnable2.run();
                    return;
                }
                return;
            case 8:
                DateConverterV2Activity dateConverterV2Activity = (DateConverterV2Activity) this.target;
                // The direction is read before setDate, because the branch below depends on the
                // mode the converter was in before the reset.
                boolean wasToHijri = dateConverterV2Activity.toHijri;
                dateConverterV2Activity.setDate(Calendar.getInstance());
                // When the converter was not in to-Hijri mode, its day, month and year are set to
                // today's Hijri date under the stored adjustment, and toHijri is set back to false
                // whatever setDate left in it.
                if (!wasToHijri) {
                    Calendar calendarPresetToGregorian = Calendar.getInstance();
                    HijriDate hijriDate = HijriMonth.getHijriDate(dateConverterV2Activity.adjustment, calendarPresetToGregorian);
                    dateConverterV2Activity.toHijri = false;
                    dateConverterV2Activity.day = hijriDate.day;
                    dateConverterV2Activity.month = hijriDate.month;
                    dateConverterV2Activity.year = hijriDate.year;
                }
                // The layout is rebuilt after all the fields have changed, so the screen shows the
                // reset values.
                dateConverterV2Activity.buildLayout();
                return;
            case 9:
                ((HijriCalendarRenderer) this.target).openMoonScreen();
                return;
            case 10:
                MoonActivity moonActivity = (MoonActivity) this.target;
                // The click does nothing until moon data has loaded.
                if (moonActivity.moonData != null) {
                    PrayerTrackerHelper.logEvent(moonActivity.getApplicationContext(), "AND_Moon_V2_Share");
                    boolean z = true;
                    boolean hasScrub = moonActivity.scrubView != null;
                    // The time comes from the scrub view when there is one, and from dayOffset
                    // otherwise.
                    long jCurrentTime = hasScrub ? moonActivity.scrubView.currentTime() : moonActivity.getTimeForOffset(moonActivity.dayOffset);
                    // Age is recomputed only away from now (scrub view not near now, or a non-zero
                    // offset); at now the loaded age is reused. For example, dayOffset 3 without a
                    // scrub view computes the age at getTimeForOffset(3).
                    MoonCalc.MoonAge age = (hasScrub ? !moonActivity.scrubView.isNearNow() : moonActivity.dayOffset != 0) ? MoonCalc.moonAgeAt(jCurrentTime) : moonActivity.moonData.age;
                    String str = CalendarFormat.moonPhaseName(moonActivity, age.phaseIndex);
                    String str2 = moonActivity.hijriText.getText().toString();
                    String str3 = MoonFormatter.describeAge(moonActivity, age, false);
                    // At now the loaded date is formatted for the location; otherwise the label
                    // already on screen is reused, tonightLabel with a scrub view and whenText
                    // without one.
                    String strFormatDate = hasScrub ? moonActivity.scrubView.isNearNow() ? MoonFormatter.formatDate(moonActivity.location, moonActivity.moonData.date) : moonActivity.tonightLabel.getText().toString() : moonActivity.dayOffset == 0 ? MoonFormatter.formatDate(moonActivity.location, moonActivity.moonData.date) : moonActivity.whenText.getText().toString();
                    // An empty location label picks the no-city share text and also leaves the
                    // city out of the date title below.
                    String strString = moonActivity.location.label.isEmpty() ? moonActivity.getString(R.string.mv2_share_text_nocity, str, str2) : moonActivity.getString(R.string.mv2_share_text, str, moonActivity.location.label, str2);
                    boolean southern = moonActivity.location.isSouthern();
                    if (moonActivity.location.label.isEmpty()) {
                        z = false;
                    }
                    if (z) {
                        strFormatDate = CalendarFormat.combineTitle(strFormatDate, moonActivity.location.label);
                    }
                    String shareText = ShareTextBuilder.build(moonActivity, strString);
                    // Every view read happens above, on the click thread, so the moon-share worker
                    // receives only plain values.
                    new Thread(new ShareRenderTask(moonActivity, age, southern, str, str3, str2, strFormatDate, shareText), "moon-share").start();
                    return;
                }
                return;
            case 11:
                SettingsPanel settingsPanel = (SettingsPanel) this.target;
                // refreshOnResume is passed as the callback for the account sheet.
                AccountSheet.showAccountSheet(settingsPanel.activity, "settings", settingsPanel::refreshOnResume);
                return;
            case 12:
                ((GuardedRunnable) this.target).run();
                return;
            default:
                NameShareStudio nameShareStudio = (NameShareStudio) this.target;
                int i5 = NameShareStudio.NO_VALUE;
                try {
                    ((ClipboardManager) nameShareStudio.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Name", nameShareStudio.buildShareText()));
                    // The toast shows only below Android 13; from Android 13 the system shows its
                    // own clipboard confirmation.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(nameShareStudio, nameShareStudio.getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    // Any failure is logged under the tag NameShareStudio, and the click then has
                    // no further effect.
                    Log.e("NameShareStudio", "copy", th);
                    return;
                }
        }
    }
}
