/*
 * On click, shows a confirmation dialog built on the LansalorCounter and, only if the positive
 * button is chosen, sets its count to zero and refreshes its label through
 * LansalorCounter.formatCount. The message and both button labels come from a table of
 * three-string arrays keyed by language code, rebuilt on every click and read as message, positive
 * label, negative label. The reset work is wrapped in a Runnable handed to DialogRunClickListener,
 * while the negative button gets a DialogDismissListener, and the dialog can also be cancelled.
 */
package com;

import android.app.AlertDialog;
import android.view.View;

import app.config.DialogDismissListener;
import app.config.DialogRunClickListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Asks for confirmation before zeroing the lansalor counter, with the dialog text chosen by the
 * device language.
 */
public final class ResetCounterClickListener implements View.OnClickListener {
    /**
     * Used both as the Context the dialog is built on and as the holder of the count and label
     * that get reset.
     */
    public final LansalorCounter counter;

    public ResetCounterClickListener(LansalorCounter counter) {
        this.counter = counter;
    }

    /**
     * The clicked view is not used; everything comes from the counter.
     */
    @Override
    public void onClick(View v) {
        // Building this Runnable changes nothing; it is only passed to the positive button's
        // DialogRunClickListener, so dismissing or cancelling the dialog leaves the count as it
        // was.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Count and label are set together so the stored value and the displayed text stay
                // in step.
                counter.count = 0;
                // Formats the literal 0 rather than re-reading count, giving the same text
                // formatCount gives any zero count.
                counter.countText.setText(LansalorCounter.formatCount(0)); // reset text
            }
        };

        // getLanguage returns only the language part of the locale, so a region variant such as pt
        // with a Brazil region still looks up "pt".
        String language = Locale.getDefault().getLanguage(); // e.g. "en", "ar", "ur"

        // Each value must hold exactly three strings in the order message, positive label,
        // negative label, because the dialog reads indexes 0, 1 and 2; a shorter array would throw
        // when the dialog is built.
        Map<String, String[]> translations = new HashMap<>();
        translations.put("en", new String[]{"Do you want to reset the counter?", "Yes", "No"});
        translations.put("ar", new String[]{"\u0647\u0644 \u062a\u0631\u064a\u062f \u0625\u0639\u0627\u062f\u0629 \u062a\u0639\u064a\u064a\u0646 \u0627\u0644\u0639\u062f\u0627\u062f\u061f", "\u0646\u0639\u0645", "\u0644\u0627"});
        translations.put("ur", new String[]{"\u06a9\u06cc\u0627 \u0622\u067e \u06a9\u0627\u0624\u0646\u0679\u0631 \u0631\u06cc \u0633\u06cc\u0679 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f", "\u06c1\u0627\u06ba", "\u0646\u06c1\u06cc\u06ba"});
        translations.put("fa", new String[]{"\u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0634\u0645\u0627\u0631\u0646\u062f\u0647 \u0631\u0627 \u0628\u0627\u0632\u0646\u0634\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f", "\u0628\u0644\u0647", "\u062e\u06cc\u0631"});
        translations.put("fr", new String[]{"Voulez-vous r\u00e9initialiser le compteur ?", "Oui", "Non"});
        translations.put("ru", new String[]{"\u0412\u044b \u0445\u043e\u0442\u0438\u0442\u0435 \u0441\u0431\u0440\u043e\u0441\u0438\u0442\u044c \u0441\u0447\u0451\u0442\u0447\u0438\u043a?", "\u0414\u0430", "\u041d\u0435\u0442"});
        translations.put("tr", new String[]{"Sayac\u0131 s\u0131f\u0131rlamak istiyor musunuz?", "Evet", "Hay\u0131r"});
        translations.put("ms", new String[]{"Adakah anda mahu menetapkan semula kaunter?", "Ya", "Tidak"});
        translations.put("bn", new String[]{"\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u0995\u09be\u0989\u09a8\u09cd\u099f\u09be\u09b0 \u09b0\u09bf\u09b8\u09c7\u099f \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8?", "\u09b9\u09cd\u09af\u09be\u0981", "\u09a8\u09be"});
        translations.put("id", new String[]{"Apakah Anda ingin mengatur ulang penghitung?", "Ya", "Tidak"});
        // Both keys point at the same array object, so Indonesian text is defined once and served
        // for either code.
        translations.put("in", translations.get("id")); // legacy code reported for Indonesian
        translations.put("de", new String[]{"M\u00f6chtest du den Z\u00e4hler zur\u00fccksetzen?", "Ja", "Nein"});
        translations.put("it", new String[]{"Vuoi azzerare il contatore?", "S\u00ec", "No"});
        translations.put("es", new String[]{"\u00bfQuieres reiniciar el contador?", "S\u00ed", "No"});
        translations.put("pt", new String[]{"Reiniciar o contador?", "Sim", "N\u00e3o"});
        translations.put("nl", new String[]{"Teller op nul zetten?", "Ja", "Nee"});
        translations.put("az", new String[]{"Say\u011fac s\u0131f\u0131rlans\u0131n?", "B\u0259li", "Xeyr"});
        translations.put("bs", new String[]{"Resetovati broja\u010d?", "Da", "Ne"});
        translations.put("uz", new String[]{"Hisoblagich nolga tushirilsinmi?", "Ha", "Yo\u02bbq"});
        translations.put("uk", new String[]{"\u0421\u043a\u0438\u043d\u0443\u0442\u0438 \u043b\u0456\u0447\u0438\u043b\u044c\u043d\u0438\u043a?", "\u0422\u0430\u043a", "\u041d\u0456"});
        translations.put("ja", new String[]{"\u30ab\u30a6\u30f3\u30bf\u30fc\u3092\u30ea\u30bb\u30c3\u30c8\u3057\u307e\u3059\u304b\uff1f", "\u306f\u3044", "\u3044\u3044\u3048"});
        translations.put("ko", new String[]{"\uce74\uc6b4\ud130\ub97c \ucd08\uae30\ud654\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", "\uc608", "\uc544\ub2c8\uc694"});
        translations.put("th", new String[]{"\u0e23\u0e35\u0e40\u0e0b\u0e47\u0e15\u0e15\u0e31\u0e27\u0e19\u0e31\u0e1a\u0e44\u0e2b\u0e21", "\u0e43\u0e0a\u0e48", "\u0e44\u0e21\u0e48"});
        translations.put("fil", new String[]{"I-reset ang counter?", "Oo", "Hindi"});
        translations.put("zh", new String[]{"\u8981\u91cd\u7f6e\u8ba1\u6570\u5668\u5417\uff1f", "\u662f", "\u5426"});
        translations.put("ro", new String[]{"Resetezi contorul?", "Da", "Nu"});
        translations.put("pl", new String[]{"Zresetowa\u0107 licznik?", "Tak", "Nie"});
        translations.put("hi", new String[]{"\u0915\u093e\u0909\u0902\u091f\u0930 \u0930\u0940\u0938\u0947\u091f \u0915\u0930\u0947\u0902?", "\u0939\u093e\u0901", "\u0928\u0939\u0940\u0902"});
        translations.put("ml", new String[]{"\u0d15\u0d57\u0d23\u0d4d\u0d1f\u0d7c \u0d31\u0d40\u0d38\u0d46\u0d31\u0d4d\u0d31\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d23\u0d4b?", "\u0d05\u0d24\u0d46", "\u0d07\u0d32\u0d4d\u0d32"});
        translations.put("ha", new String[]{"Sake saita \u0199irga?", "Ee", "A'a"});
        translations.put("sw", new String[]{"Anza hesabu upya?", "Ndiyo", "Hapana"});
        translations.put("ta", new String[]{"\u0b95\u0bb5\u0bc1\u0ba3\u0bcd\u0b9f\u0bb0\u0bc8 \u0bae\u0bc0\u0b9f\u0bcd\u0b9f\u0bae\u0bc8\u0b95\u0bcd\u0b95\u0bb5\u0bbe?", "\u0b86\u0bae\u0bcd", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8"});
        translations.put("te", new String[]{"\u0c15\u0c4c\u0c02\u0c1f\u0c30\u0c4d\u200c\u0c28\u0c41 \u0c30\u0c40\u0c38\u0c46\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c3e\u0c32\u0c3e?", "\u0c05\u0c35\u0c41\u0c28\u0c41", "\u0c32\u0c47\u0c26\u0c41"});
        translations.put("kn", new String[]{"\u0c95\u0ccc\u0c82\u0c9f\u0cb0\u0ccd \u0c85\u0ca8\u0ccd\u0ca8\u0cc1 \u0cae\u0cb0\u0cc1\u0cb9\u0cca\u0c82\u0ca6\u0cbf\u0cb8\u0cac\u0cc7\u0c95\u0cc7?", "\u0cb9\u0ccc\u0ca6\u0cc1", "\u0c87\u0cb2\u0ccd\u0cb2"});

        // Fall back to English when the device language has no translation
        String[] messages;
        // containsKey guards the lookup, and no null value is stored, so messages is never null
        // after this branch.
        if (translations.containsKey(language)) {
            messages = translations.get(language);
        } else {
            // English is always present in the table, so the fallback lookup cannot come back
            // empty.
            messages = translations.get("en");
        }

        // Build and show the alert
        new AlertDialog.Builder(counter)
                .setMessage(messages[0])
                .setPositiveButton(messages[1], new DialogRunClickListener(r))
                .setNegativeButton(messages[2], new DialogDismissListener())
                .setCancelable(true)
                .create()
                .show();
    }
}
