/*
 * Builds a confirmation dialog for switching the app to language index idx. The title and the
 * translated button caption come from a context localised to idx and are tagged with that
 * language's locale and text direction. The subtitle, body and main caption use the activity's
 * current language and name the target language. The apply button receives onApply, and the cancel
 * button closes through a dispatcher. buildLanguageDialog returns null when the activity is no
 * longer alive; otherwise it shows the card and returns the dialog.
 */
package app.settings2;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;

import java.util.Locale;

import app.account.AccountSheet.SheetBuilder;
import app.listeners.ClickDispatcher;
import app.settings3.LocaleHelper;
import app.account.AccountSheet;

public final class LanguageDialogs {
    public static void applyTextDirection(TextView target, int idx) {
        // Language indices 1, 8 and 9 are written right to left.
        boolean rtl = idx == 1
                || idx == 8
                || idx == 9;
        // The direction is set explicitly so that text is not laid out by its first character
        // alone.
        target.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    }

    /**
     * Trims the text, then tags the whole string with the locale of language idx, so it is
     * rendered and read out as that language.
     */
    public static SpannableString localizedSpan(int idx, String text) {
        SpannableString s = new SpannableString(text.trim());
        s.setSpan(new LocaleSpan(new Locale(LocaleHelper.languageAt(idx))),
                0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static Dialog buildLanguageDialog(Settingview activity, int idx, Runnable onApply) {
        // Callers store the result in host.dialog, so that field becomes null here.
        if (!AccountSheet.isActivityAlive(activity)) return null;
        SheetBuilder b = new SheetBuilder(activity);
        // Resolves strings in the target language; the title and the translated caption read from
        // it, everything else from the activity.
        Context localized = LocaleHelper.wrapContext(activity, idx);
        Dialog dialog = b.createDialog();
        LinearLayout card = b.createCard();
        card.addView(b.iconBadge(R.drawable.sv2_ic_globe, b.fieldFillColor, b.buttonTextColor));

        TextView title = b.centeredText(localizedSpan(idx,
                localized.getString(R.string.lang_switch_me)),
                15.0f, b.titleColor, true);
        applyTextDirection(title, idx);
        LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
        b.setMargins(lp, 0, 8, 0, 3);
        card.addView(title, lp);

        String langName = LanguagePicker.languageName(activity, idx);
        TextView sub = b.centeredText(activity.getString(R.string.lang_switch_to,
                langName),
                10.5f, b.subtitleColor, false);
        lp = SheetBuilder.fullWidthParams();
        b.setMargins(lp, 0, 0, 0, 8);
        card.addView(sub, lp);

        TextView body = b.centeredText(activity.getString(R.string.lang_switch_body,
                langName),
                10.5f, b.bodyColor, false);
        lp = SheetBuilder.fullWidthParams();
        b.setMargins(lp, 0, 0, 0, 10);
        card.addView(body, lp);

        String caption = activity.getString(R.string.lang_switch_btn).trim();
        String translated = localized.getString(R.string.lang_switch_btn).trim();
        TextView apply = b.actionButton(caption, false);
        // Both captions are shown only when they differ, so one that reads the same in both
        // languages is not repeated.
        if (!caption.equals(translated)) {
            // The em dash separates the two captions, and the U+2068 and U+2069 isolate marks keep
            // the translated part's direction from reordering the caption around it.
            String both = caption + " \u2014 \u2068" + translated + "\u2069";
            SpannableString captionSpan = new SpannableString(both);
            // The start index skips the closing isolate mark; for example, with "Apply" and
            // "Aplicar" the string is 17 long, so the span runs from 9 to 17, covering "Aplicar"
            // and the closing mark.
            captionSpan.setSpan(new LocaleSpan(new Locale(LocaleHelper.languageAt(idx))),
                    both.length() - translated.length() - 1, both.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            apply.setText(captionSpan);
        }
        apply.setId(R.id.sv2LangSwitch);
        apply.setOnClickListener(new ArabicText(
                dialog, onApply, 1));
        card.addView(apply);

        View cancel = b.secondaryButton(activity.getString(R.string.cancel).trim());
        cancel.setId(R.id.sv2LangCancel);
        cancel.setOnClickListener(new ClickDispatcher(dialog, 14));
        lp = SheetBuilder.fullWidthParams();
        b.setMargins(lp, 0, 4, 0, 0);
        card.addView(cancel, lp);

        // Shown only after every child is added to the card.
        b.showCard(dialog, card);
        return dialog;
    }
}
