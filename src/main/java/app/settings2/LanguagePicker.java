/*
 * Builds the language list and shows the waiting card during a language switch. populateLanguages
 * fills a layout with a phone-language row, then one card holding a row per entry of three
 * parallel 33-entry tables, all indexed by the same language index that
 * PrayerSettings.languageType and LocaleHelper.languageAt use. Each row gets a radio-style
 * accessibility delegate and a click listener carrying the state at build time.
 * showSwitchingDialog puts up a non-cancelable spinner card in the target language, stores it in
 * switchDialog and posts a LanguageSwitchTask that later dismisses it.
 */
package app.settings2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.LocaleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;

import java.util.Locale;

import app.account.AccountSheet.SheetBuilder;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.account.AccountSheet;

public final class LanguagePicker {

    /**
     * Native names used as row titles; each position must match the same position in
     * languageLabels and languageIds.
     */
    public static final String[] languageNames = {"English", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "Bahasa Melayu",
            "Bahasa Indonesia", "\u09ac\u09be\u0982\u09b2\u09be", "T\u00fcrk\u00e7e", "Fran\u00e7ais",
            "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0627\u0631\u062f\u0648", "\u0641\u0627\u0631\u0633\u06cc",
            "Deutsch", "Italiano", "Espa\u00f1ol", "Portugu\u00eas", "Nederlands", "Az\u0259rbaycanca", "Bosanski",
            "O\u02bbzbekcha", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "\u65e5\u672c\u8a9e",
            "\ud55c\uad6d\uc5b4", "\u0e44\u0e17\u0e22", "Filipino", "\u7b80\u4f53\u4e2d\u6587", "Rom\u00e2n\u0103",
            "Polski", "\u0939\u093f\u0928\u094d\u0926\u0940", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "Hausa",
            "Kiswahili", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41",
            "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1"};
    /**
     * Resources naming each language in the current app language, in the same order as
     * languageNames.
     */
    public static final int[] languageLabels = {
            R.string.english, R.string.arabic, R.string.malay, R.string.indonesia, R.string.Bangla, R.string.Turkish, R.string.French, R.string.Russian,
            R.string.urdu, R.string.farsi, R.string.german, R.string.italian, R.string.spanish, R.string.portuguese, R.string.dutch, R.string.azerbaijani,
            R.string.bosnian, R.string.uzbek, R.string.ukrainian, R.string.japanese, R.string.korean, R.string.thai, R.string.filipino, R.string.chinese,
            R.string.romanian, R.string.polish, R.string.hindi, R.string.malayalam, R.string.hausa, R.string.swahili, R.string.tamil, R.string.telugu,
            R.string.kannada};
    public static final int[] languageIds = {
            R.id.sv2Lang0, R.id.sv2Lang1, R.id.sv2Lang2, R.id.sv2Lang3, R.id.sv2Lang4, R.id.sv2Lang5, R.id.sv2Lang6, R.id.sv2Lang7,
            R.id.sv2Lang8, R.id.sv2Lang9, R.id.sv2Lang10, R.id.sv2Lang11, R.id.sv2Lang12, R.id.sv2Lang13, R.id.sv2Lang14, R.id.sv2Lang15,
            R.id.sv2Lang16, R.id.sv2Lang17, R.id.sv2Lang18, R.id.sv2Lang19, R.id.sv2Lang20, R.id.sv2Lang21, R.id.sv2Lang22, R.id.sv2Lang23,
            R.id.sv2Lang24, R.id.sv2Lang25, R.id.sv2Lang26, R.id.sv2Lang27, R.id.sv2Lang28, R.id.sv2Lang29, R.id.sv2Lang30, R.id.sv2Lang31,
            R.id.sv2Lang32};

    public final SettingsPanel host;
    /**
     * Set by showSwitchingDialog, and null when the activity was not alive; LanguageSwitchTask
     * dismisses and clears it.
     */
    public Dialog switchDialog;

    public final Settingview settingView;
    public Dialog dialog;

    public LanguagePicker(SettingsPanel host, Settingview settingView) {
        this.host = host;
        this.settingView = settingView;
    }

    // Some app languages show language names in lower case, so the label is lower-cased in that locale
    public static String languageName(Settingview settingview, int i) {
        // The index i picks which label is read, while the current languageType decides the case:
        // for types 6, 7, 11, 12, 13, 15, 16, 17, 18, 24 and 25 the label is lower-cased with the
        // locale LocaleHelper.languageAt gives for that type, so case rules follow the app
        // language; for type 0 the trimmed label is returned as is.
        String label = settingview.getString(languageLabels[i]).trim();
        int langType = PrayerSettings.languageType;
        return langType != 6 && langType != 7 && langType != 11 && langType != 12 && langType != 13 && langType != 15 && langType != 16
                && langType != 17 && langType != 18 && langType != 24 && langType != 25 ? label
                : label.toLowerCase(new Locale(LocaleHelper.languageAt(langType)));
    }

    public final void populateLanguages(LinearLayout layout) {
        SettingsPanel panel = this.host;
        Context context = panel.activity;
        int selectedLanguage = PrayerSettings.languageType;
        boolean hasSelectedLanguage = selectedLanguage != 0;
        // With no stored flag the default is true for any nonzero language, so a saved nonzero
        // choice counts as user-picked and followsPhone is false. Only a false flag, or no flag
        // with language 0, compares the saved index with the device's: languageType 0, no flag and
        // device index 0 gives true; device index 5 gives false.
        boolean followsPhone = PrayerSettings.settings.getBoolean("appLangPickedByUser", hasSelectedLanguage)
                ? false
                : selectedLanguage == LocaleHelper.deviceLanguageIndex();
        int deviceLanguage = LocaleHelper.deviceLanguageIndex();
        layout.addView(panel.buildSectionHeader(context.getString(R.string.lang_h_phone), false));
        Settingview settingView = this.settingView;
        // The subtitle names the device language through languageName, so it follows the same
        // lower-casing rule.
        String phoneSubtitle = settingView.getString(R.string.lang_phone_sub, languageName(settingView, deviceLanguage));
        View phoneRow = panel.buildIconRow(R.drawable.sv2_ic_phone, panel.activity.getString(R.string.lang_phone), phoneSubtitle, false,
                panel.buildCheckCircle(followsPhone));
        phoneRow.setId(R.id.sv2LangPhone);
        if (followsPhone) {
            // Only the row for the active choice gets the tinted background.
            phoneRow.setBackground(panel.rippleFor(new ColorDrawable(panel.colorAccentTint)));
        }
        phoneRow.setContentDescription(context.getString(R.string.lang_phone).trim() + ", " + phoneSubtitle);
        phoneRow.setAccessibilityDelegate(new RadioButtonAccessibilityDelegate(followsPhone));
        // The listener receives followsPhone, the saved index and the device index as they were
        // when this list was built.
        phoneRow.setOnClickListener(new LanguageSelectClickListener(this, followsPhone, selectedLanguage, deviceLanguage));
        layout.addView(panel.buildCard(phoneRow));

        layout.addView(panel.buildSectionHeader(context.getString(R.string.lang_h_all), false));
        View[] languageRows = new View[languageNames.length];
        for (int i = 0; i < languageNames.length; i++) {
            // A language row is checked only when the phone option is off, so at most one row
            // across both cards appears checked; with followsPhone true and languageType 0, row 0
            // stays unchecked.
            boolean selected = !followsPhone && i == selectedLanguage;
            LinearLayout row = panel.newRow();
            row.setId(languageIds[i]);
            row.setMinimumHeight(panel.toPixels(56));
            row.setPadding(panel.toPx(12), panel.toPx(9), panel.toPx(12), panel.toPx(9));
            row.setBackground(panel.rippleFor(selected ? new ColorDrawable(panel.colorAccentTint) : null));
            LinearLayout.LayoutParams textParams = SettingsPanel.weightedParams();

            ViewGroup column = panel.newColumn();
            // Isolate the native name so its text direction does not affect the row
            SpannableString nativeTitle = new SpannableString("\u2068" + languageNames[i] + "\u2069");
            // The span uses the row's own language index, not the app language, so each title is
            // tagged with the language it is written in.
            nativeTitle.setSpan(new LocaleSpan(new Locale(LocaleHelper.languageAt(i))), 0, nativeTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView title = panel.buildText(nativeTitle, 12.5f, panel.colorTitle, false);
            title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            column.addView(title);
            String localizedTitle = settingView.getString(languageLabels[i]).trim();
            // When the localized label equals the native name, the second line is dropped and the
            // content description does not repeat it; the title line is always present.
            boolean sameName = localizedTitle.equals(languageNames[i]);
            if (!sameName) {
                TextView localizedText = panel.buildText(localizedTitle, 10.5f, panel.colorSubtitle, false);
                localizedText.setMaxLines(2);
                LinearLayout.LayoutParams localizedParams = SettingsPanel.fullWidthParams();
                panel.setMargins(localizedParams, 0.0f, 1.0f, 0.0f, 0.0f);
                column.addView(localizedText, localizedParams);
            }
            row.addView(column, textParams);

            View radio = panel.buildCheckCircle(selected);
            // The cast assumes buildCheckCircle supplies LinearLayout.LayoutParams. Reusing them when
            // adding the dot keeps its size.
            ViewGroup.MarginLayoutParams radioParams = (LinearLayout.LayoutParams) radio.getLayoutParams();
            radioParams.setMarginStart(panel.toPx(8));
            row.addView(radio, radioParams);

            // Built separately with the same LocaleSpan, so screen readers can speak the native
            // name in its language before the localized label.
            SpannableStringBuilder accessibilityName = new SpannableStringBuilder(languageNames[i]);
            accessibilityName.setSpan(new LocaleSpan(new Locale(LocaleHelper.languageAt(i))), 0, accessibilityName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!sameName) {
                accessibilityName.append(", ").append(localizedTitle);
            }
            row.setContentDescription(accessibilityName);
            row.setAccessibilityDelegate(new RadioButtonAccessibilityDelegate(selected));
            row.setOnClickListener(new LanguageSwitchClickListener(this, i, selected, followsPhone, selectedLanguage));
            languageRows[i] = row;
        }
        layout.addView(panel.buildCard(languageRows));
        layout.addView(panel.buildBottomSpacer());
    }

    public final void showSwitchingDialog(int languageIndex, boolean closeAfterSwitch) {
        Dialog localDialog;
        Settingview settingView = this.settingView;
        // If the activity is gone no card is built and switchDialog becomes null, but the switch
        // task is still posted below.
        if (!AccountSheet.isActivityAlive(settingView)) {
            localDialog = null;
        } else {
            SheetBuilder sheetBuilder = new SheetBuilder(settingView);
            // A context wrapped for the target language supplies both card strings, so they appear
            // in the language being switched to.
            Context context = LocaleHelper.wrapContext(settingView, languageIndex);
            Dialog dialog = sheetBuilder.createDialog();
            // Back press and outside touches are both off, so the card stays until
            // LanguageSwitchTask dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout card = sheetBuilder.createCard();
            ViewGroup spinner = sheetBuilder.iconBadge(R.drawable.ie_ic_spin, sheetBuilder.fieldFillColor, sheetBuilder.buttonTextColor);
            View spinIcon = spinner.getChildAt(0);
            // Pivots at half width and half height spin the icon about its center; one full turn
            // takes 900 ms, repeats without end and runs at constant speed through the linear
            // interpolator.
            RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(900L);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            spinIcon.startAnimation(rotation);
            card.addView(spinner);
            // Title and detail take their span and text direction from LanguageDialogs using the
            // target index rather than the current language.
            TextView title = sheetBuilder.centeredText(
                    LanguageDialogs.localizedSpan(languageIndex, context.getString(
                            R.string.lang_switching)), 15.0f, sheetBuilder.titleColor, true);
            LanguageDialogs.applyTextDirection(title, languageIndex);
            LinearLayout.LayoutParams titleParams = SheetBuilder.fullWidthParams();
            sheetBuilder.setMargins(titleParams, 0.0f, 8.0f, 0.0f, 3.0f);
            card.addView(title, titleParams);
            TextView detail = sheetBuilder.centeredText(
                    LanguageDialogs.localizedSpan(languageIndex, context.getString(
                            R.string.lang_switching_sub)), 11.0f, sheetBuilder.bodyColor, false);
            LanguageDialogs.applyTextDirection(detail, languageIndex);
            LinearLayout.LayoutParams detailParams = SheetBuilder.fullWidthParams();
            sheetBuilder.setMargins(detailParams, 0.0f, 0.0f, 0.0f, 10.0f);
            card.addView(detail, detailParams);
            sheetBuilder.showCard(dialog, card);
            localDialog = dialog;
        }
        this.switchDialog = localDialog;
        // The task runs on the UI thread 500 ms later, after the card has been shown;
        // closeAfterSwitch becomes the task's restart flag.
        settingView.getWindow().getDecorView().postDelayed(
                new LanguageSwitchTask(this, closeAfterSwitch, languageIndex), 500L);
    }
}
