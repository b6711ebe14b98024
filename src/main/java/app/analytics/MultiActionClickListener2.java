/*
 * Dispatches a click by kind to one of four actions: clear a date's fast record on the tracker,
 * open the Ramadan 30 screen through the ad-aware navigator, copy and share a converted date from
 * the date converter, or close an info dialog and notify its callback. Target and payload are cast
 * per branch, and any kind from 3 up takes the default branch.
 */
package app.analytics;

import dramerex.SineAndJoin;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.handlers.ActivityNavigator;
import app.ramadan.listeners.TrackerStore;
import app.settings3.InfoDialog;
import app.share.ShareTextBuilder;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.HijriCalendar;
import com.Selteria.v2.Ramadan30Activity;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.utils.tracker.TrackerV2Activity;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackerV2Activity activity = (TrackerV2Activity) this.target;
                String dateKey = (String) this.payload;
                int[] nameIds = TrackerV2Activity.PRAYER_NAMES;

                // All-zero values reset the date's fast record. This is the same write logFast
                // uses to clear a fast that was already logged.
                TrackerStore.writeFast(activity, dateKey, 0, 0, 0);
                activity.bindContent();
                return;
            case 1:
                DuaHomeActivity activity2 = (DuaHomeActivity) this.target;
                HijriCalendar.RamadanStatus status = (HijriCalendar.RamadanStatus) this.payload;
                int defaultValue = DuaHomeActivity.defaultValue;

                Intent intent = new Intent(activity2, Ramadan30Activity.class);
                // The last argument is true outside the last ten nights and false within them.
                ActivityNavigator.startIntentWithAd(activity2, intent, !status.isLastTenNights());
                return;
            case 2:
                DateConverterV2Activity activity3 = (DateConverterV2Activity) this.target;
                String gregStr = (String) this.payload;

                // When converting to Hijri, the Gregorian input is written out with local digits.
                // Wide-date locales go through formatFullDate, and other locales get day, month
                // name and year joined by spaces. Converting the other way formats the input as a
                // Hijri date.
                String text = activity3.toHijri
                        ? CalendarText.isWideDateLocale()
                        ? CalendarText.formatFullDate(
                        CalendarFormat.toLocalDigits(activity3.day),
                        CalendarFormat.gregorianMonthName(activity3, activity3.month),
                        CalendarFormat.toLocalDigits(activity3.year))
                        : CalendarFormat.toLocalDigits(activity3.day) + " " + CalendarFormat.gregorianMonthName(activity3, activity3.month) + " " + CalendarFormat.toLocalDigits(activity3.year)
                        : CalendarFormat.formatHijriDate(activity3, activity3.day, activity3.month, activity3.year);
                // The input text and the converted gregStr are joined as "input = result" for both
                // the clipboard and the share text.
                text = SineAndJoin.join(text, " = ", gregStr);
                // A clipboard failure is swallowed, so the share chooser still opens.
                try {
                    ((ClipboardManager) activity3.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("date", text));
                } catch (Throwable ignored) {
                }
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                share.putExtra("android.intent.extra.TEXT", ShareTextBuilder.build(activity3, text));
                // A missing share target or any other launch error is ignored, and the analytics
                // event is sent either way.
                try {
                    activity3.startActivity(Intent.createChooser(share, activity3.getString(R.string.hv2_copy_share)));
                } catch (Throwable ignored) {
                }
                PrayerTrackerHelper.logEvent(activity3.getApplicationContext(), "AND_Hijri_V2_Converter_Share");
                return;
            default:
                Dialog dialog2 = (Dialog) this.target;
                InfoDialog.DialogCallback callback = (InfoDialog.DialogCallback) this.payload;

                // The dialog closes before onClose runs.
                dialog2.dismiss();
                callback.onClose();
                return;
        }
    }
}
