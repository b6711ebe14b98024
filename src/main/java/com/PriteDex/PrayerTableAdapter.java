/*
 * BaseAdapter that draws a list of PrayerTimeRow entries as table rows for the
 * shareprayertimetable activity, in a weekly or monthly layout chosen by the weekly flag. getView
 * inflates a new row or reuses one, and keeps the row's child views in a RowHolder stored as the
 * view's tag. On every call it reapplies the layout and text direction from
 * PrayerSettings.languageType, the alternating background, the cell text, heights, text sizes,
 * separator heights and colours, because a reused row may have shown another index. Fonts are
 * chosen only when a row is first inflated. Without coordinates, the six time cells show a
 * placeholder string. The public fields must be set before the list first queries the adapter.
 */
package com.PriteDex;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

public final class PrayerTableAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount, getItem and getView. It must be non-null before the
     * list asks for a count, and each index getView receives must exist in it.
     */
    public ArrayList<PrayerTimeRow> rows;
    /**
     * Supplies the resources, strings and colours used for every row.
     */
    public shareprayertimetable tableActivity;
    public LayoutInflater inflater;
    /**
     * Only whether this is null matters here. When it is set, each getView call reloads the static
     * settings before reading languageType.
     */
    public PrayerSettings appState;
    /**
     * True selects the weekly row layout, weekly fonts, row height and text sizes, and
     * theme-coloured separators. False selects the monthly versions.
     */
    public boolean weekly;

    @Override
    public final int getCount() {
        return this.rows.size();
    }

    @Override
    public final Object getItem(int n) {
        return this.rows.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // The position doubles as the id, so ids follow positions rather than rows.
        return n;
    }

    /**
     * Callers pass View.LAYOUT_DIRECTION_RTL (1) or LAYOUT_DIRECTION_LTR (0). A value of 1 becomes
     * TEXT_DIRECTION_RTL (4) and every other value becomes TEXT_DIRECTION_LTR (3). A null view is
     * ignored.
     */
    public static void applyTextDirection(TextView textView, int isRtl) {
        if (textView != null) {
            textView.setTextDirection(isRtl == 1 ? 4 : 3);
        }
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        RowHolder rowHolder;
        LayoutInflater layoutInflater = this.inflater;
        boolean bl = this.weekly;
        // Only a freshly inflated row pays for the layout inflation and the child lookups. Later
        // binds read the cached holder from the tag.
        if (convertView == null) {
            rowHolder = new RowHolder();
            // Passing the parent with attachToRoot false lets the parent supply layout params
            // without adding the row to it, which the ListView does itself.
            convertView = bl
                    ? layoutInflater.inflate(R.layout.weekly_prayertablerow, parent, false)
                    : layoutInflater.inflate(R.layout.prayertablerow, parent, false);

            rowHolder.hijriText = convertView.findViewById(R.id.lblHijri);
            rowHolder.dateText = convertView.findViewById(R.id.lblDate);
            rowHolder.fajrText = convertView.findViewById(R.id.lblFajr);
            rowHolder.sunriseText = convertView.findViewById(R.id.lblSunrise);
            rowHolder.dhuhrText = convertView.findViewById(R.id.lblDhuhr);
            rowHolder.asrText = convertView.findViewById(R.id.lblAsr);
            rowHolder.maghrebText = convertView.findViewById(R.id.lblMaghreb);
            rowHolder.ishaText = convertView.findViewById(R.id.lblEsha);
            rowHolder.titleLayout = convertView.findViewById(R.id.lvtimetitle);
            rowHolder.dateLayout = convertView.findViewById(R.id.ll_date);
            rowHolder.prayersLayout = convertView.findViewById(R.id.ll_prayers);
            rowHolder.separator1 = convertView.findViewById(R.id.viewSeparator1);
            rowHolder.separator2 = convertView.findViewById(R.id.viewSeparator2);
            rowHolder.separator3 = convertView.findViewById(R.id.viewSeparator3);
            rowHolder.separator4 = convertView.findViewById(R.id.viewSeparator4);
            rowHolder.separator5 = convertView.findViewById(R.id.viewSeparator5);
            rowHolder.separator6 = convertView.findViewById(R.id.viewSeparator6);
            rowHolder.separator7 = convertView.findViewById(R.id.viewSeparator7);
            rowHolder.separatorBase = convertView.findViewById(R.id.viewSeparatorBase);

            // Fonts are fixed at inflation. Without coordinates, the two date cells use dateFont
            // and the time cells use the system default. A weekly row uses dateFont throughout,
            // and a monthly row uses labelFont throughout. A reused row keeps the fonts chosen
            // when it was created.
            if (!PrayerSettings.hasCoordinates()) {
                rowHolder.hijriText.setTypeface(NetworkUtils.dateFont);
                rowHolder.dateText.setTypeface(NetworkUtils.dateFont);
                rowHolder.fajrText.setTypeface(Typeface.DEFAULT);
                rowHolder.sunriseText.setTypeface(Typeface.DEFAULT);
                rowHolder.dhuhrText.setTypeface(Typeface.DEFAULT);
                rowHolder.asrText.setTypeface(Typeface.DEFAULT);
                rowHolder.maghrebText.setTypeface(Typeface.DEFAULT);
                rowHolder.ishaText.setTypeface(Typeface.DEFAULT);
            } else if (bl) {
                rowHolder.hijriText.setTypeface(NetworkUtils.dateFont);
                rowHolder.dateText.setTypeface(NetworkUtils.dateFont);
                rowHolder.fajrText.setTypeface(NetworkUtils.dateFont);
                rowHolder.sunriseText.setTypeface(NetworkUtils.dateFont);
                rowHolder.dhuhrText.setTypeface(NetworkUtils.dateFont);
                rowHolder.asrText.setTypeface(NetworkUtils.dateFont);
                rowHolder.maghrebText.setTypeface(NetworkUtils.dateFont);
                rowHolder.ishaText.setTypeface(NetworkUtils.dateFont);
            } else {
                rowHolder.hijriText.setTypeface(NetworkUtils.labelFont);
                rowHolder.dateText.setTypeface(NetworkUtils.labelFont);
                rowHolder.fajrText.setTypeface(NetworkUtils.labelFont);
                rowHolder.sunriseText.setTypeface(NetworkUtils.labelFont);
                rowHolder.dhuhrText.setTypeface(NetworkUtils.labelFont);
                rowHolder.asrText.setTypeface(NetworkUtils.labelFont);
                rowHolder.maghrebText.setTypeface(NetworkUtils.labelFont);
                rowHolder.ishaText.setTypeface(NetworkUtils.labelFont);
            }

            // Storing the holder as the tag is what lets the else branch below recover it for
            // reused rows.
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (RowHolder) convertView.getTag();
        }

        if (rowHolder != null) {
            // Refreshes the settings so the languageType read next matches the stored preferences.
            if (this.appState != null) {
                PrayerSettings.loadSettings();
            }

            int n5 = PrayerSettings.languageType;
            // Language codes 1, 8 and 9 are treated as right-to-left. Every other code is
            // left-to-right.
            boolean isRtl = n5 == 1 || n5 == 8 || n5 == 9;

            // The row's root always stays left-to-right. Only the three inner containers below
            // follow the language direction.
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            if (rowHolder.titleLayout != null) {
                rowHolder.titleLayout.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
            if (rowHolder.dateLayout != null) {
                rowHolder.dateLayout.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
            if (rowHolder.prayersLayout != null) {
                rowHolder.prayersLayout.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }

            // Each cell also gets a text direction matching the container direction, so its text
            // aligns the same way.
            applyTextDirection(rowHolder.hijriText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.dateText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.fajrText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.sunriseText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.dhuhrText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.asrText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.maghrebText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            applyTextDirection(rowHolder.ishaText, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            // Relayout is requested after the direction changes so that the reused rows are
            // measured again with the new direction.
            if (rowHolder.titleLayout != null) {
                rowHolder.titleLayout.requestLayout();
            }
            if (rowHolder.dateLayout != null) {
                rowHolder.dateLayout.requestLayout();
            }
            if (rowHolder.prayersLayout != null) {
                rowHolder.prayersLayout.requestLayout();
            }
            convertView.requestLayout();
        }

        // Rows alternate background colours from the theme: even indexes such as 0 and 2 use
        // iconColor, and odd ones use columnColor.
        if (index % 2 == 0) {
            convertView.setBackgroundColor(this.tableActivity.getResources().getColor(shareprayertimetable.themeType.iconColor));
        } else {
            convertView.setBackgroundColor(this.tableActivity.getResources().getColor(shareprayertimetable.themeType.columnColor));
        }

        // The Hijri and Gregorian dates are shown either way. Only the six time cells switch
        // between the row's times and the no_time_text string.
        if (!PrayerSettings.hasCoordinates()) {
            rowHolder.hijriText.setText(this.rows.get(index).hijri.toString());
            rowHolder.dateText.setText(this.rows.get(index).date.toString());
            rowHolder.fajrText.setText(this.tableActivity.getString(R.string.no_time_text));
            rowHolder.sunriseText.setText(this.tableActivity.getString(R.string.no_time_text));
            rowHolder.dhuhrText.setText(this.tableActivity.getString(R.string.no_time_text));
            rowHolder.asrText.setText(this.tableActivity.getString(R.string.no_time_text));
            rowHolder.maghrebText.setText(this.tableActivity.getString(R.string.no_time_text));
            rowHolder.ishaText.setText(this.tableActivity.getString(R.string.no_time_text));
        } else {
            rowHolder.hijriText.setText(this.rows.get(index).hijri.toString());
            rowHolder.dateText.setText(this.rows.get(index).date.toString());
            rowHolder.fajrText.setText(this.rows.get(index).fajr.toString());
            rowHolder.sunriseText.setText(this.rows.get(index).sunrise.toString());
            rowHolder.dhuhrText.setText(this.rows.get(index).dhuhr.toString());
            rowHolder.asrText.setText(this.rows.get(index).asr.toString());
            rowHolder.maghrebText.setText(this.rows.get(index).maghreb.toString());
            rowHolder.ishaText.setText(this.rows.get(index).isha.toString());
        }

        if (bl) {
            // getDimension returns pixels. The cast truncates it to a whole-pixel height shared by
            // all eight cells.
            int n3 = (int) this.tableActivity.getResources().getDimension(R.dimen.share_table_row_weekly);

            rowHolder.hijriText.setHeight(n3);
            rowHolder.dateText.setHeight(n3);
            rowHolder.fajrText.setHeight(n3);
            rowHolder.sunriseText.setHeight(n3);
            rowHolder.dhuhrText.setHeight(n3);
            rowHolder.asrText.setHeight(n3);
            rowHolder.maghrebText.setHeight(n3);
            rowHolder.ishaText.setHeight(n3);

            DisplayMetrics dm = this.tableActivity.getResources().getDisplayMetrics();
            float density = dm.density;

            // Base weekly text-size
            float weeklyTextSizePx = this.tableActivity.getResources().getDimension(
                    R.dimen.share_table_text_weekly);

            // Per-language reductions of the base size
            float fajrOffPx = 3.3f * density;
            // Offsets are in dp scaled to pixels. With density 2 they become 6.6, 10 and 13.4 px.
            float weeklyOffPx = 5.0f * density;
            float weeklyDatePx = 6.7f * density;

            int lang = PrayerSettings.languageType;

            // Language 4 shrinks the date cells by 6.7 dp and the time cells by 5 dp. With density
            // 2 and a 40 px base, the dates get 26.6 px and the times 30 px.
            if (lang == 4) {
                rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);
                rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);

                rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);
                rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);
                rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);
                rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);
                rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);
                rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyOffPx);

            } else if (lang == 1) {
                // Languages 1, 9 and 8 share one sizing: date cells shrink by 6.7 dp and time
                // cells by 3.3 dp. With density 2 and a 40 px base, that gives 26.6 px and 33.4
                // px.
                rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);
                rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);

                rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);

            } else if (lang == 9) {
                rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);
                rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);

                rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
            } else if (lang == 8) {
                rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);
                rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - weeklyDatePx);

                rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
            }  else {
                // Default for other languages
                rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                // Here the date cells get the same 3.3 dp reduction as the times, so every cell
                // has one size.
                rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);

                rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
                rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weeklyTextSizePx - fajrOffPx);
            }

        } else {
            // Monthly rows use their own dimension resource for both the cell height and the base
            // text size.
            int n4 = (int) this.tableActivity.getResources().getDimension(R.dimen.share_table_row_monthly);
            rowHolder.hijriText.setHeight(n4);
            rowHolder.dateText.setHeight(n4);
            rowHolder.fajrText.setHeight(n4);
            rowHolder.sunriseText.setHeight(n4);
            rowHolder.dhuhrText.setHeight(n4);
            rowHolder.asrText.setHeight(n4);
            rowHolder.maghrebText.setHeight(n4);
            rowHolder.ishaText.setHeight(n4);

            DisplayMetrics dm = this.tableActivity.getResources().getDisplayMetrics();
            float density = dm.density;

            float monthlyTextSizePx =
                    this.tableActivity.getResources().getDimension(R.dimen.share_table_text_monthly);

            // The date cells shrink by 8 dp and the time cells by 6.7 dp. With density 2 and a 30
            // px base, the dates get 14 px and the times 16.6 px.
            float smallerMonthlyPx = 8f * density;
            float largerDatePx = 6.7f * density;

            rowHolder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - smallerMonthlyPx);
            rowHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - smallerMonthlyPx);

            rowHolder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
            rowHolder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
            rowHolder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
            rowHolder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
            rowHolder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
            rowHolder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    monthlyTextSizePx - largerDatePx);
        }

        // Every separator gets the title layout's current height as its minimum. getHeight returns
        // 0 until that layout has been measured, so on a first bind the minimum is 0.
        int n2 = rowHolder.titleLayout.getHeight();
        rowHolder.separator1.setMinimumHeight(n2);
        rowHolder.separator2.setMinimumHeight(n2);
        rowHolder.separator3.setMinimumHeight(n2);
        rowHolder.separator4.setMinimumHeight(n2);
        rowHolder.separator5.setMinimumHeight(n2);
        rowHolder.separator6.setMinimumHeight(n2);
        rowHolder.separator7.setMinimumHeight(n2);
        // Text colour comes from the theme on every bind, so reused rows follow the current theme.
        shareprayertimetable.themeType.applyTextColor(rowHolder.hijriText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.dateText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.fajrText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.sunriseText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.dhuhrText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.asrText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.maghrebText, this.tableActivity);
        shareprayertimetable.themeType.applyTextColor(rowHolder.ishaText, this.tableActivity);

        // Monthly separators are always lightGray. Weekly separators take the theme's divider
        // colour.
        if (!bl) {
            rowHolder.separator1.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator2.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator3.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator4.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator5.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator6.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
            rowHolder.separator7.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(R.color.lightGray));
        } else {
            rowHolder.separator1.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator2.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator3.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator4.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator5.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator6.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            rowHolder.separator7.setBackgroundColor(this.tableActivity.getResources()
                    .getColor(shareprayertimetable.themeType.dividerColor));
            // The base separator is optional in a layout, so it is coloured only when the lookup
            // found it.
            if (rowHolder.separatorBase != null) {
                rowHolder.separatorBase.setBackgroundColor(this.tableActivity.getResources()
                        .getColor(shareprayertimetable.themeType.dividerColor));
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation. A field is null when the inflated
     * layout lacks that id. The three containers and separatorBase are null-checked before use.
     */
    public static final class RowHolder {
        public TextView hijriText;
        public TextView dateText;
        public TextView fajrText;
        public TextView sunriseText;
        public TextView dhuhrText;
        public TextView asrText;
        public TextView maghrebText;
        public TextView ishaText;
        public View separator1;
        public View separator2;
        public View separator3;
        public View separator4;
        public View separator5;
        public View separator6;
        public View separator7;
        public View separatorBase;
        public RelativeLayout titleLayout;
        public LinearLayout dateLayout;
        public LinearLayout prayersLayout;
    }
}
