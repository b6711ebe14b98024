/*
 * Draws a calendar day cell as two text rows of equal height, a Gregorian day number above a Hijri
 * one, centred vertically. onMeasure and onLayout both divide the cell height by 2.75 to get the
 * row height. The setters format the digits according to PrayerSettings.languageType, and setToday
 * switches the highlight. gregorianView and hijriView must be assigned before measuring, layout or
 * any setter, because each of these dereferences them.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

public final class DayCellView extends ViewGroup {

    public static final int textColor = Color.parseColor("#1A1A1A"); // gregorian
    public static final int holidayColor = Color.parseColor("#C62828"); // hijri
    public static final int todayColor = Color.parseColor("#0F7A71");

    public TextView gregorianView;
    public TextView hijriView;

    public boolean today;

    public DayCellView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView gv = gregorianView;

        TextView hv = hijriView;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // Each row is height / 2.75, so a 110px cell gets 40px rows.
        int textHeight = (int) (height / 2.75);
        int heightMeasureSpecChild = MeasureSpec.makeMeasureSpec(
                textHeight, MeasureSpec.EXACTLY);

        float minTextWidth = getMeasuredWidth() * 1.0f * 0.30f;
        // Text size is the smaller of 80% of the row height and 30% of the width. A 100px-wide
        // cell with 40px rows gets min(32, 30) = 30px, and the Hijri line gets 26.4px.
        float gregorianTextSize = Math.min(textHeight * 0.8f, minTextWidth);
        float hijriTextSize = gregorianTextSize * 0.88f;

        // Resizing is skipped when the cell measures to zero. Sizes are reset only when they drift
        // by more than half a pixel.
        if (gregorianTextSize > 0) {
            if (Math.abs(gv.getTextSize() - gregorianTextSize) > .5f) {
                gv.setTextSize(TypedValue.COMPLEX_UNIT_PX, gregorianTextSize);
                hv.setTextSize(TypedValue.COMPLEX_UNIT_PX, hijriTextSize);
            }
        }

        gv.measure(widthMeasureSpec, heightMeasureSpecChild);

        hv.measure(widthMeasureSpec, heightMeasureSpecChild);
    }

    public void setGregorianDay(final int day) {
        TextView gv = gregorianView;
        String text=String.valueOf(day);
        // PrayerSettings.languageType values 1, 4, 8 and 9 each pick a ReminderUtils formatter;
        // any other value gives plain decimal digits.
        if(PrayerSettings.languageType==1){
            text = ReminderUtils.formatArabicIndic(day);
            Log.e("GREGDATE----",text);
        }else if(PrayerSettings.languageType==8){
            text = ReminderUtils.formatNumberInScript(day, 8);
        }else if(PrayerSettings.languageType==9){
            text = ReminderUtils.formatNumberInScript(day, 9);
        }else if(PrayerSettings.languageType==4){
            text = ReminderUtils.toBengaliDigits(day);
        }
        else {
            text = String.valueOf(day);
        }
        gv.setText(String.valueOf(text));
        // The colour is reapplied here so that a cell already marked today keeps white digits.
        gv.setTextColor(today ? Color.WHITE : textColor);
    }

    public void setHijriDay(final int day) {
        TextView hv = hijriView;
        String text=String.valueOf(day);
        if(PrayerSettings.languageType==1){
            text = ReminderUtils.formatArabicIndic(day);
            Log.e("HIJRIDATE----",text);
        }else if(PrayerSettings.languageType==8){
            text = ReminderUtils.formatNumberInScript(day, 8);
        }else if(PrayerSettings.languageType==9){
            text = ReminderUtils.formatNumberInScript(day, 9);
        }else if(PrayerSettings.languageType==4){
            text = ReminderUtils.toBengaliDigits(day);
        }
        else {
            text = String.valueOf(day);
        }

        // Hijri text colour is set only by setToday.
        hv.setText(String.valueOf(text));
    }

    public void setToday(boolean today) {
        TextView hv = hijriView;
        TextView gv = gregorianView;
        this.today = today;
        if (today) {
            GradientDrawable selectedGD = new GradientDrawable();
            selectedGD.setColor(todayColor);
            // At density 2, the 10dp radius and 3dp inset become 20px and 6px.
            selectedGD.setCornerRadius(10 * getResources().getDisplayMetrics().density);
            final int insetPx = Math.round(3 * getResources().getDisplayMetrics().density);

            setBackground(new InsetDrawable(selectedGD, insetPx));
            gv.setTextColor(Color.WHITE);
            hv.setTextColor(Color.WHITE);

        } else {
            setBackground(null);
            gv.setTextColor(textColor);
            hv.setTextColor(holidayColor);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        int cellHeight = b - t;
        // Uses the same divisor as onMeasure. For a 110px cell, the rows are 40px and vOffset is
        // (110 - 80) / 2 = 15, so the rows span 15–55 and 55–95.
        int textHeight = (int) (cellHeight / 2.75);
        int vOffset = (cellHeight - textHeight * 2) / 2;
        gregorianView.layout(0, vOffset, r - l, vOffset + textHeight);
        hijriView.layout(0, vOffset + textHeight, r - l, vOffset + 2 * textHeight);
    }

}
