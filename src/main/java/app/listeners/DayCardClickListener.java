/*
 * Opens a detail card over the journey grid when a day tile is tapped. It removes any earlier
 * card, dims the container's first child, and adds a full-size overlay; a click on the overlay,
 * handled by MultiClickListener2 code 0, removes it and restores the dimmed child. The card shows
 * the day's dates and one checked row per deed bit stored in JourneyHistory at this index. It adds
 * a prayer-count row from TrackerStore when at least one prayer is ticked, and a status message
 * only when neither of these produced a row.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import crypto.WeightedLayoutHelper;

import app.analytics.DayTypeCalc;
import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.HijriMonth;
import com.Obritra.RamadanTimeTable;
import com.utils.myday.JourneyHistory;
import com.utils.myday.JourneyV2Activity;

import java.text.SimpleDateFormat;

public final class DayCardClickListener implements View.OnClickListener {
    public final JourneyV2Activity activity;
    public final FrameLayout container;
    public final HijriMonth.DayInfo dayInfo;
    public final int index;
    /**
     * Selects the message shown when the card gets no deed row and no prayer row.
     */
    public final int status;

    public DayCardClickListener(JourneyV2Activity activity, FrameLayout container, HijriMonth.DayInfo di, int index, int status) {
        this.activity = activity;
        this.container = container;
        this.dayInfo = di;
        this.index = index;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int[] iArr = JourneyV2Activity.tileIcons;
        FrameLayout frameLayout = this.container;
        View child = frameLayout.getChildAt(0);
        // A card left from an earlier tap is removed first, so the container holds only one
        // overlay.
        View viewFindViewById = frameLayout.findViewById(R.id.jv2_day_card);
        if (viewFindViewById != null) {
            frameLayout.removeView(viewFindViewById);
        }
        child.setAlpha(0.35f);
        JourneyV2Activity journeyV2Activity = this.activity;
        FrameLayout frameLayout2 = new FrameLayout(journeyV2Activity);
        frameLayout2.setId(R.id.jv2_day_card);
        // The overlay covers the whole container and is clickable, so a tap outside the card
        // closes it.
        frameLayout2.setClickable(true);
        frameLayout2.setOnClickListener(new MultiClickListener2(0, frameLayout, frameLayout2, child));
        frameLayout.addView(frameLayout2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayoutNewCard = journeyV2Activity.newCard();
        // The card itself is clickable, so taps on it are consumed there and do not reach the
        // overlay and close it.
        linearLayoutNewCard.setClickable(true);
        linearLayoutNewCard.setElevation(journeyV2Activity.dp(6.0f));
        LinearLayout linearLayout = new LinearLayout(journeyV2Activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The weekday, day and month come from the day's Gregorian equivalent, using a pattern
        // localized by CalendarText and the locale for the current language setting; the digits
        // are converted and the text capitalized below.
        String strFormatHijriDate = new SimpleDateFormat(CalendarText.localizePattern("EEEE d MMMM"), RamadanTimeTable.localeFor(PrayerSettings.languageType)).format(this.dayInfo.toGregorianCalendar().getTime());
        HijriMonth.DayInfo dayInfo = this.dayInfo;
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, linearLayout, journeyV2Activity.makeText(CalendarFormat.capitalize(TrackerStore.toLocalDigits(strFormatHijriDate)), 12.0f, journeyV2Activity.textPrimary, true));
        linearLayout.addView(journeyV2Activity.makeText(CalendarFormat.formatHijriDate(journeyV2Activity, dayInfo.hijriDay, dayInfo.hijriMonth, 0), 10.5f, journeyV2Activity.textSecondary, true));
        linearLayoutNewCard.addView(linearLayout);
        Integer num = JourneyHistory.loadState(journeyV2Activity).entries.get(this.index);
        // A missing or non-positive entry counts as mask 0, so the bit loop below adds no rows.
        if (num == null || num.intValue() <= 0) {
            i = 0;
        } else {
            i = num.intValue();
        }
        boolean z = false;
        // Each of the six feature values is tested as a bit of the stored mask; for example, with
        // mask 4 and a feature value of 4, only that row is added, titled jv2_names instead of
        // titleForFeature.
        for (int i3 = 0; i3 < 6; i3++) {
            int i4 = FeatureRouter.featureIcons[i3];
            if ((i & i4) != 0) {
                // z records whether a row has already been added; it is passed to each new row and
                // later decides whether the status text is needed.
                ViewGroup viewGroupMakeSettingsRow = journeyV2Activity.makeSettingsRow(-1, JourneyV2Activity.tileIcons[i3], null, journeyV2Activity.getString(i4 == 4 ? R.string.jv2_names : FeatureRouter.titleForFeature(i4)).trim(), null, false, z);
                LinearLayout linearLayout2 = (LinearLayout) viewGroupMakeSettingsRow.getChildAt(viewGroupMakeSettingsRow.getChildCount() - 1);
                linearLayout2.setBackground(null);
                linearLayout2.addView(journeyV2Activity.makeIcon(18.0f, R.drawable.dv2_ic_check, -12671644));
                linearLayoutNewCard.addView(viewGroupMakeSettingsRow);
                z = true;
            }
        }
        // Count the prayers ticked in the tracker for this day
        int i5;
        try {
            int[] iArr2 = TrackerStore.prayerRow(journeyV2Activity, TrackerStore.formatDay(dayInfo.toGregorianCalendar()));
            i5 = 0;
            // Only the first five slots of the row are counted; any failure, including a row
            // shorter than five, leaves the count at 0, so no tracker row appears.
            for (int i6 = 0; i6 < 5 && i6 < 6; i6++) {
                if (DayTypeCalc.isPrayed(iArr2[i6])) {
                    i5++;
                }
            }
        } catch (Throwable unused) {
            i5 = 0;
        }
        if (i5 > 0) {
            // Both numbers are formatted for the locale, giving a count out of 5, such as 3 of 5
            // when three prayers are ticked.
            String string = journeyV2Activity.getString(R.string.jv2_prayers_ticked, ReminderUtils.formatNumberByLocale(i5), ReminderUtils.formatNumberByLocale(5));
            String string2 = journeyV2Activity.getString(R.string.jv2_open_prayer_tracker);
            int i7 = R.id.jv2_day_tracker;
            linearLayoutNewCard.addView(journeyV2Activity.makeSettingsRow(i7, R.drawable.jv2_ic_list, new MainActionClickListener(journeyV2Activity, 0), string, string2, true, z));
            z = true;
        }
        if (!z) {
            int i8 = this.status;
            // Status 2, 3 and 6 each have their own message; every other value shows the no-deed
            // text.
            String string3 = journeyV2Activity.getString(i8 == 2 ? R.string.jv2_day_skipped : i8 == 3 ? R.string.jv2_day_paused : i8 == 6 ? R.string.jv2_no_record : R.string.jv2_no_deed);
            TextView textViewMakeText = journeyV2Activity.makeText(string3, 12.0f, journeyV2Activity.textSecondary, false);
            textViewMakeText.setPadding(0, journeyV2Activity.scaledDp(10.0f), 0, journeyV2Activity.scaledDp(4.0f));
            linearLayoutNewCard.addView(textViewMakeText);
        }
        // The card is pinned to the bottom with 10dp side margins and a 16dp
        // bottom margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.setMargins(journeyV2Activity.scaledDp(10.0f), 0, journeyV2Activity.scaledDp(10.0f), journeyV2Activity.scaledDp(16.0f));
        frameLayout2.addView(linearLayoutNewCard, layoutParams);
    }
}
