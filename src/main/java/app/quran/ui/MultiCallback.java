/*
 * One callback object serves four listener interfaces, and target's type depends on which listener
 * is called; kind only splits onOptionSelected. Share-studio options set a size mode, then save
 * and redraw. Daily-card options reload a card. Pill clicks switch the Hijri calendar between
 * Hijri and Gregorian month paging, and ad close finishes the Qibla screen.
 */
package app.quran.ui;

import android.content.Context;

import app.analytics.PrayerTrackerHelper;
import app.daily.CardLoader;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;
import com.PriteDex.hijri.ViewFactory;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Garvalix.QuranShareStudio;
import com.Melletix.v2.DailyCardActivity;
import com.utils.InterstitialAdManager;

import hijri.HijriDate;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class MultiCallback implements QuranShareStudio.OptionListener, DailyCardActivity.DaySelectedListener, ViewFactory.OnPillClickListener, InterstitialAdManager.AdClosedCallback {
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.Garvalix.QuranShareStudio.OptionListener
    public void onOptionSelected(int option) {
        // kind 0 expects a QuranShareStudio target, and any other kind expects a
        // DailyCardActivity.CardView2.
        switch (this.kind) {
            case 0:
                QuranShareStudio quranShareStudio = (QuranShareStudio) this.target;
                quranShareStudio.sizeMode = option;
                // The new sizeMode is stored before the panel and preview are redrawn from it.
                quranShareStudio.savePrefs();
                quranShareStudio.refreshPanel();
                quranShareStudio.renderPreview();
                return;
            default:
                DailyCardActivity.CardView2 cardView2 = (DailyCardActivity.CardView2) this.target;
                DailyCardActivity activity = cardView2.activity;
                // Picking the kind already shown does nothing. Otherwise the card is loaded on the
                // activity's executor, with source marked as history.
                if (option != activity.kind) {
                    activity.source = "history";
                    activity.kind = option;
                    activity.executor.execute(new CardLoader(activity, false, option, null));
                }
                return;
        }
    }

    @Override // com.PriteDex.hijri.ViewFactory.OnPillClickListener
    public void onPillClick(int index) {
        HijriCalendarRenderer renderer = (HijriCalendarRenderer) this.target;
        Context context = renderer.activity;
        // Pill index 1 selects Hijri months and any other index selects Gregorian months;
        // reselecting the current mode returns early.
        boolean hijriLed = index == 1;
        if (hijriLed == renderer.ledMode) {
            return;
        }
        int offset = PrayerTrackerHelper.getPrayerOffset(context);
        if (hijriLed) {
            // The middle of the shown Gregorian month, or today when that month is the current one
            Calendar calendar = new GregorianCalendar(renderer.gregorianYear, renderer.gregorianMonth - 1, 15);
            Calendar now = Calendar.getInstance();
            HijriDate date = HijriMonth.getHijriDate(offset,
                    now.get(Calendar.YEAR) == renderer.gregorianYear && now.get(Calendar.MONTH) + 1 == renderer.gregorianMonth ? Calendar.getInstance() : calendar);
            renderer.hijriYear = date.year;
            renderer.hijriMonth = date.month;
        } else {
            // Day 1 of the shown Hijri month plus 14 days lands near the middle of that month, and
            // its Gregorian year and month are taken. If that Hijri month is the current one,
            // today's Gregorian month is used instead.
            GregorianCalendar calendar = HijriMonth.findMonthStartDate(renderer.hijriYear, renderer.hijriMonth, offset);
            calendar.add(Calendar.DATE, 14);
            Calendar now = Calendar.getInstance();
            HijriDate today = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(context), now);
            if (today.year == renderer.hijriYear && today.month == renderer.hijriMonth) {
                calendar = new GregorianCalendar();
            }
            renderer.gregorianYear = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based while the renderer's months are 1-based, hence the +1
            // here and the -1 when building the calendar above.
            renderer.gregorianMonth = calendar.get(Calendar.MONTH) + 1;
        }
        renderer.ledMode = hijriLed;
        // The new mode is saved under hijri_led in hijri_v2 before the redraw.
        context.getSharedPreferences("hijri_v2", Context.MODE_PRIVATE).edit().putBoolean("hijri_led", hijriLed).apply();
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), hijriLed ? "AND_Hijri_V2_HijriMonths" : "AND_Hijri_V2_GregMonths");
        renderer.refresh();
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public void onAdClosed() {
        // Touches the activity class so its statics are initialised
        int[] order = QiblaV2Activity.dialOrder;
        ((QiblaV2Activity) this.target).finishWithHome();
    }
}
