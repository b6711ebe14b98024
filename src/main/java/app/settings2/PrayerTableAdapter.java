/*
 * Turns a list of PrayerTimeRow items into striped table rows for a list view, one row per item.
 * The constructor fixes a weekly or monthly layout from PrayerSettings.shareDays. getView inflates
 * a row once, caches its views in a RowViewHolder stored as the view's tag, and sets typefaces at
 * that point. On every call it then fills in the texts, background stripe, heights, pixel text
 * sizes, separator heights and colours. The output also depends on state read at bind time:
 * AppSettings2.userCity and languageType, the screen width, and shareprayertimetable.themeType for
 * colours.
 */
package app.settings2;

import app.settings3.PrayerSettings;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.PrayerTimeRow;
import com.PriteDex.shareprayertimetable;
import com.Garvalix.ManageAudio;

import app.settings.AppSettings2;
import app.settings.AppUtils;

import java.util.ArrayList;

public final class PrayerTableAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is kept by reference, not copied, and rows are read by index on each bind. Changes
     * made to it by its owner appear once the list view asks for rows again.
     */
    public final ArrayList<PrayerTimeRow> items;
    public final LayoutInflater inflater;
    // Mode 7 uses the weekly row layout
    public final boolean weekly;

    /**
     * Holds the views of one inflated row so a recycled row needs no findViewById calls. It is
     * stored as the row's tag and read back when the row is reused.
     */
    public static final class RowViewHolder {
        public TextView hijriText;
        public TextView dateText;
        public TextView fajrText;
        public TextView sunriseText;
        public TextView dhuhrText;
        public TextView asrText;
        public TextView maghrebText;
        public TextView ishaText;
        public RelativeLayout titleRow;
        public View separator1;
        public View separator2;
        public View separator3;
        public View separator4;
        public View separator5;
        public View separator6;
        public View separator7;
        public View separatorBase;
    }

    public PrayerTableAdapter(Context context, ArrayList<PrayerTimeRow> items) {
        this.context = context;
        this.items = items;
        // Read only once. Changing shareDays later does not affect an existing adapter.
        // That matters because every recycled row was inflated from the layout chosen here.
        weekly = PrayerSettings.shareDays == 7;
        // The inflater comes from the context passed in, so rows are inflated with that context's
        // resources and theme.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the PrayerTimeRow at location. An index outside 0 to size-1 throws from
        // ArrayList.
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id refers to whatever row currently sits at that index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        View rowView;
        // convertView is null when the list view has no recycled row to offer, so a fresh one is
        // inflated and set up.
        if (convertView == null) {
            holder = new RowViewHolder();
            // With a null root nothing is attached here and the root element's layout params are
            // not applied; the list view adds the returned row itself.
            rowView = weekly
                    ? inflater.inflate(R.layout.weekly_prayertablerow, null)
                    : inflater.inflate(R.layout.prayertablerow, null);

            // These casts assume the ids name TextViews, and lvtimetitle a RelativeLayout, in both
            // row layouts. A mismatch throws ClassCastException at this point.
            holder.hijriText = (TextView) rowView.findViewById(R.id.lblHijri);
            holder.dateText = (TextView) rowView.findViewById(R.id.lblDate);
            holder.fajrText = (TextView) rowView.findViewById(R.id.lblFajr);
            holder.sunriseText = (TextView) rowView.findViewById(R.id.lblSunrise);
            holder.dhuhrText = (TextView) rowView.findViewById(R.id.lblDhuhr);
            holder.asrText = (TextView) rowView.findViewById(R.id.lblAsr);
            holder.maghrebText = (TextView) rowView.findViewById(R.id.lblMaghreb);
            holder.ishaText = (TextView) rowView.findViewById(R.id.lblEsha);
            holder.titleRow = (RelativeLayout) rowView.findViewById(R.id.lvtimetitle);
            holder.separator1 = rowView.findViewById(R.id.viewSeparator1);
            holder.separator2 = rowView.findViewById(R.id.viewSeparator2);
            holder.separator3 = rowView.findViewById(R.id.viewSeparator3);
            holder.separator4 = rowView.findViewById(R.id.viewSeparator4);
            holder.separator5 = rowView.findViewById(R.id.viewSeparator5);
            holder.separator6 = rowView.findViewById(R.id.viewSeparator6);
            holder.separator7 = rowView.findViewById(R.id.viewSeparator7);
            holder.separatorBase = rowView.findViewById(R.id.viewSeparatorBase);

            String cityTitle = context.getResources().getString(R.string.citytitle);
            Cursor audioCursor = ManageAudio.cursor;

            // Typefaces are chosen only at inflation, so a recycled row keeps the fonts picked
            // when it was created even if userCity changes later. When userCity equals the
            // citytitle string, the Hijri and date fields use timesHeaderFont and the six time
            // fields the default face, to match the placeholder text set below.
            if (AppSettings2.userCity.equals(cityTitle)) {
                holder.hijriText.setTypeface(AppUtils.timesHeaderFont);
                holder.dateText.setTypeface(AppUtils.timesHeaderFont);
                holder.fajrText.setTypeface(Typeface.DEFAULT);
                holder.sunriseText.setTypeface(Typeface.DEFAULT);
                holder.dhuhrText.setTypeface(Typeface.DEFAULT);
                holder.asrText.setTypeface(Typeface.DEFAULT);
                holder.maghrebText.setTypeface(Typeface.DEFAULT);
                holder.ishaText.setTypeface(Typeface.DEFAULT);
            } else if (weekly) {
                holder.hijriText.setTypeface(AppUtils.timesHeaderFont);
                holder.dateText.setTypeface(AppUtils.timesHeaderFont);
                holder.fajrText.setTypeface(AppUtils.timesHeaderFont);
                holder.sunriseText.setTypeface(AppUtils.timesHeaderFont);
                holder.dhuhrText.setTypeface(AppUtils.timesHeaderFont);
                holder.asrText.setTypeface(AppUtils.timesHeaderFont);
                holder.maghrebText.setTypeface(AppUtils.timesHeaderFont);
                holder.ishaText.setTypeface(AppUtils.timesHeaderFont);
            } else {
                holder.hijriText.setTypeface(AppUtils.dateFont);
                holder.dateText.setTypeface(AppUtils.dateFont);
                holder.fajrText.setTypeface(AppUtils.dateFont);
                holder.sunriseText.setTypeface(AppUtils.dateFont);
                holder.dhuhrText.setTypeface(AppUtils.dateFont);
                holder.asrText.setTypeface(AppUtils.dateFont);
                holder.maghrebText.setTypeface(AppUtils.dateFont);
                holder.ishaText.setTypeface(AppUtils.dateFont);
            }

            // The tag is how the else branch finds this holder again when the list view hands the
            // row back for reuse.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            // The cast assumes every convertView came from this adapter and carries a
            // RowViewHolder tag.
            holder = (RowViewHolder) rowView.getTag();
        }

        // Alternating stripes: even positions use columnColor and odd positions use dividerColor.
        // Both branches must set a colour, because a recycled row may come from the other parity.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.columnColor));
        } else {
            rowView.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.dividerColor));
        }

        // Looked up again on each bind because the local from the inflation branch is out of scope
        // here.
        String cityTitle = context.getResources().getString(R.string.citytitle);
        Cursor audioCursor = ManageAudio.cursor;

        // Text is reset on every bind. While userCity equals the citytitle string, all six time
        // fields show no_time_text and only the Hijri and date columns come from the item.
        // Otherwise all eight fields come from the row at position.
        if (AppSettings2.userCity.equals(cityTitle)) {
            holder.hijriText.setText(items.get(position).hijri.toString());
            holder.dateText.setText(items.get(position).date.toString());
            String naTime = context.getString(R.string.no_time_text);
            holder.fajrText.setText(naTime);
            holder.sunriseText.setText(naTime);
            holder.dhuhrText.setText(naTime);
            holder.asrText.setText(naTime);
            holder.maghrebText.setText(naTime);
            holder.ishaText.setText(naTime);
        } else {
            holder.hijriText.setText(items.get(position).hijri.toString());
            holder.dateText.setText(items.get(position).date.toString());
            holder.fajrText.setText(items.get(position).fajr.toString());
            holder.sunriseText.setText(items.get(position).sunrise.toString());
            holder.dhuhrText.setText(items.get(position).dhuhr.toString());
            holder.asrText.setText(items.get(position).asr.toString());
            holder.maghrebText.setText(items.get(position).maghreb.toString());
            holder.ishaText.setText(items.get(position).isha.toString());
        }

        // In weekly mode every field gets the same width-based height and a text size that depends
        // on language. Monthly mode below uses a fixed height.
        if (weekly) {
            // Row height scales with screen width in integer arithmetic. For a 1080px width, 1080
            // times 85 is 91800, which divided by 782 gives 117px after truncation.
            int h = (context.getResources().getDisplayMetrics().widthPixels * 85) / 782;
            holder.hijriText.setHeight(h);
            holder.dateText.setHeight(h);
            holder.fajrText.setHeight(h);
            holder.sunriseText.setHeight(h);
            holder.dhuhrText.setHeight(h);
            holder.asrText.setHeight(h);
            holder.maghrebText.setHeight(h);
            holder.ishaText.setHeight(h);

            // The size bonus steps with width: over 1200px adds 16, over 1000px adds 14, over
            // 800px adds 10, and anything else adds 0. A 1080px screen gets 14.
            float wd = context.getResources().getDisplayMetrics().widthPixels > 1200 ? 16 :
                    context.getResources().getDisplayMetrics().widthPixels > 1000 ? 14 :
                    context.getResources().getDisplayMetrics().widthPixels > 800 ? 10 : 0;
            // ts is the nd16dp dimension in pixels plus that bonus, and the sizes below subtract
            // from it in pixels. A 42px dimension on a 1080px screen gives a ts of 56.
            float ts = context.getResources().getDimension(R.dimen.nd16dp);
            ts += wd;

            // languageType picks the offsets. Type 4 takes 20 off the Hijri and date fields and 15
            // off the times. Types 1, 9 and 8 take 20 and 10. Any other value takes 10 off all
            // eight fields. With ts 56, type 4 gives 36px headers and 41px times.
            if (AppSettings2.languageType == 4) {
                holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
                holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
                holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
                holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
                holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
                holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 15);
            } else if (AppSettings2.languageType == 1) {
                holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
            } else if (AppSettings2.languageType == 9) {
                holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
            } else if (AppSettings2.languageType == 8) {
                holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
                holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
            } else {
                // Default for every languageType not matched above, with the Hijri and date fields
                // included in the same offset.
                holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
                holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 10);
            }
        } else {
            // Monthly rows use the fixed nd26dp height, truncated to whole pixels by the int cast,
            // instead of one based on width.
            holder.hijriText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.dateText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.fajrText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.sunriseText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.dhuhrText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.asrText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.maghrebText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));
            holder.ishaText.setHeight((int) context.getResources().getDimension(R.dimen.nd26dp));

            float wd = context.getResources().getDisplayMetrics().widthPixels > 1200 ? 16 :
                    context.getResources().getDisplayMetrics().widthPixels > 1000 ? 14 :
                    context.getResources().getDisplayMetrics().widthPixels > 800 ? 10 : 0;
            // ts is computed as in the weekly branch, but every language uses the same offsets:
            // the Hijri and date fields lose 24 and the times lose 20. A ts of 56 therefore gives
            // 32px and 36px.
            float ts = context.getResources().getDimension(R.dimen.nd16dp);
            ts += wd;

            holder.hijriText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 24);
            holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 24);
            holder.fajrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
            holder.sunriseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
            holder.dhuhrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
            holder.asrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
            holder.maghrebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
            holder.ishaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts - 20);
        }

        // getHeight returns the title row's laid-out height, which is 0 before that view's first
        // layout. In that case the separators get no minimum height from it.
        int separatorHeight = holder.titleRow.getHeight();
        holder.separator1.setMinimumHeight(separatorHeight);
        holder.separator2.setMinimumHeight(separatorHeight);
        holder.separator3.setMinimumHeight(separatorHeight);
        holder.separator4.setMinimumHeight(separatorHeight);
        holder.separator5.setMinimumHeight(separatorHeight);
        holder.separator6.setMinimumHeight(separatorHeight);
        holder.separator7.setMinimumHeight(separatorHeight);

        // Text colour comes from the current themeType on every bind, so a recycled row takes up
        // the theme in force now.
        shareprayertimetable.themeType.applyTextColor(holder.hijriText, context);
        shareprayertimetable.themeType.applyTextColor(holder.dateText, context);
        shareprayertimetable.themeType.applyTextColor(holder.fajrText, context);
        shareprayertimetable.themeType.applyTextColor(holder.sunriseText, context);
        shareprayertimetable.themeType.applyTextColor(holder.dhuhrText, context);
        shareprayertimetable.themeType.applyTextColor(holder.asrText, context);
        shareprayertimetable.themeType.applyTextColor(holder.maghrebText, context);
        shareprayertimetable.themeType.applyTextColor(holder.ishaText, context);

        // Weekly separators take the theme's borderColor. separatorBase is null-checked because it
        // may be absent from the layout. Separators 1 to 7 are used without a check, so both row
        // layouts must contain them.
        if (weekly) {
            // Each separator is recoloured on every bind, so a change of themeType also reaches
            // recycled rows.
            holder.separator1.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator2.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator3.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator4.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator5.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator6.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            holder.separator7.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            if (holder.separatorBase != null) {
                holder.separatorBase.setBackgroundColor(context.getResources().getColor(shareprayertimetable.themeType.borderColor));
            }
        } else {
            // Monthly separators ignore the theme and use lightGray, and separatorBase is left
            // untouched in this branch.
            holder.separator1.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator2.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator3.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator4.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator5.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator6.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            holder.separator7.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
        }

        return rowView;
    }
}
