/*
 * Styles and fills a surah-info dialog: decorate sizes its window, applies theme colours and fills
 * surah details, logging rather than throwing on failure. The window is sized immediately and
 * again from the show listener. Colours come from ThemeUtils for the current theme mode. Digits
 * and layout direction follow PrayerSettings.languageType.
 */
package app.quran.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

public final class SurahInfoDialog {
    public static void decorate(final Activity activity, final Dialog dialog, final int surahNumber, final String subtitle, final boolean isMakki) {
        try {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override // android.content.DialogInterface.OnShowListener
                public final void onShow(DialogInterface dialogInterface) {
                    SurahInfoDialog.sizeWindow(activity, dialog);
                }
            });
            sizeWindow(activity, dialog);
            applyTheme(activity, dialog);
            populateInfo(activity, dialog, surahNumber, subtitle, isMakki);
        } catch (Throwable th) {
            Log.e("QuranSurahInfo", "could not decorate", th);
        }
    }

    public static void populateInfo(Activity activity, Dialog dialog, int surahNumber, String subtitle, boolean isMakki) {
        // Each view lookup is null-checked, so a layout lacking a field is filled partially
        // instead of failing.
        TextView textView = (TextView) dialog.findViewById(R.id.textView123);
        TextView textView2 = (TextView) dialog.findViewById(R.id.lblsuraname);
        if (textView != null) {
            String trimmedSubtitle = subtitle == null ? "" : subtitle.trim();
            // A missing name view or name text counts as an empty name.
            String trim = (textView2 == null || textView2.getText() == null) ? "" : textView2.getText().toString().trim();
            // Hide the subtitle when it only repeats the surah name
            boolean sameAsName = !trimmedSubtitle.isEmpty() && trimmedSubtitle.equals(trim);
            textView.setText(trimmedSubtitle);
            // For example, the subtitle " Al-Fatiha " trims to the name "Al-Fatiha", so the view
            // is gone. A blank or null subtitle is hidden too.
            textView.setVisibility((trimmedSubtitle.isEmpty() || sameAsName) ? View.GONE : View.VISIBLE);
        }
        TextView textView3 = (TextView) dialog.findViewById(R.id.lblorigin);
        if (textView3 != null) {
            textView3.setText(activity.getString(isMakki ? R.string.quran_info_makkah : R.string.quran_info_madinah));
        }
        View findViewById = dialog.findViewById(R.id.llSuraInfoJuz);
        View findViewById2 = dialog.findViewById(R.id.vSuraInfoRule4);
        TextView textView4 = (TextView) dialog.findViewById(R.id.lblSuraInfoJuz);
        // getJuz is called for any number, but the juz row, its rule line and its value are shown
        // only for surahs 1 to 114.
        int juz = QuranSurahDetail.getJuz(surahNumber, 1);
        boolean inRange = surahNumber >= 1 && surahNumber <= 114;
        if (findViewById != null) {
            findViewById.setVisibility(inRange ? View.VISIBLE : View.GONE);
        }
        if (findViewById2 != null) {
            findViewById2.setVisibility(inRange ? View.VISIBLE : View.GONE);
        }
        if (textView4 != null && inRange) {
            // languageType 4 converts digits with toBengaliDigits, and other languages go through
            // ReminderUtils.localizeText.
            textView4.setText(PrayerSettings.languageType == 4 ? toBengaliDigits(String.valueOf(juz)) : ReminderUtils.localizeText(String.valueOf(juz)));
        }
    }

    public static void applyTheme(Activity activity, Dialog dialog) {
        int themeMode = ThemeUtils.getThemeMode(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        View findViewById = dialog.findViewById(R.id.llSuraInfoCard);
        if (findViewById != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Corner radius is 18dp converted by density, so at density 3 it is 54 pixels.
            gradientDrawable.setCornerRadius(density * 18.0f);
            gradientDrawable.setColor(ThemeUtils.getBorderColor(themeMode));
            // The stroke is one density unit wide but at least 1 pixel. Density 2.75 rounds to 3,
            // while density 0.4 rounds to 0 and is raised to 1.
            gradientDrawable.setStroke(Math.max(1, Math.round(density)), ThemeUtils.getCardColor(themeMode));
            findViewById.setBackground(gradientDrawable);
            int languageType = PrayerSettings.languageType;
            // languageType 1, 8 and 9 lay the card out right-to-left.
            findViewById.setLayoutDirection((languageType == 1 || languageType == 8 || languageType == 9) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        setTextColor(dialog, R.id.lblsuraname, ThemeUtils.getSelectedColor(themeMode));
        setTextColor(dialog, R.id.textView123, ThemeUtils.getHintColor(themeMode));
        // Caption labels take the hint colour, while the value labels in the next loop take the
        // selected colour, like the name and subtitle above.
        for (int id : new int[]{R.id.textView125, R.id.textView127, R.id.textView129, R.id.textView131, R.id.lblSuraInfoJuzLabel}) {
            setTextColor(dialog, id, ThemeUtils.getHintColor(themeMode));
        }
        for (int id : new int[]{R.id.lblmaning, R.id.lbltotalaya, R.id.lblorigin, R.id.lblorder, R.id.lblSuraInfoJuz}) {
            setTextColor(dialog, id, ThemeUtils.getSelectedColor(themeMode));
        }
        // The four divider views take the card colour as a solid background.
        for (int id : new int[]{R.id.vSuraInfoRule1, R.id.vSuraInfoRule2, R.id.vSuraInfoRule3, R.id.vSuraInfoRule4}) {
            View findViewById2 = dialog.findViewById(id);
            if (findViewById2 != null) {
                findViewById2.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
            }
        }
        TextView textView = (TextView) dialog.findViewById(R.id.btnSuraInfoClose);
        if (textView != null) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(26.0f * density);
            gradientDrawable2.setColor(ThemeUtils.getAccentColor(themeMode));
            textView.setBackground(gradientDrawable2);
            textView.setTextColor(ThemeUtils.getOnSurfaceColor(themeMode));
        }
    }

    private static void setTextColor(Dialog dialog, int id, int color) {
        // A missing id is ignored, as with the other lookups.
        TextView textView = (TextView) dialog.findViewById(id);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void sizeWindow(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background leaves the card's own rounded drawable as the visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        int round = Math.round(28.0f * activity.getResources().getDisplayMetrics().density);
        // Width is the screen width minus 28dp on each side. At density 2 on a 1080-pixel screen,
        // 56 per side gives 968. Math.max keeps very narrow screens at 0 instead of negative.
        attributes.width = Math.max(0, activity.getResources().getDisplayMetrics().widthPixels - (round * 2));
        window.setAttributes(attributes);
    }

    // Shifts ASCII digits into the Bengali digit block
    private static String toBengaliDigits(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9') {
                // '0' (48) plus 2486 is 2534, U+09E6, the Bengali zero; non-digit characters pass
                // through unchanged.
                ch = (char) (ch + 2486);
            }
            sb.append(ch);
        }
        return sb.toString();
    }
}
