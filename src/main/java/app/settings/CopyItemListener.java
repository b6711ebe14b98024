/*
 * Handles a choice in a copy dialog by building text from an AyahItem and passing it to
 * ArabicTextUtils.copyText. The chosen label is checked against the localized "all" string first.
 * Only when it does not match is the button index used to pick a single field.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.utils.ArabicTextUtils;
import util.DebugLog;
import model.AyahItem;

import java.util.ArrayList;

public final class CopyItemListener implements DialogInterface.OnClickListener {

    public final ArabicTextUtils owner;
    public final CharSequence[] items;
    public final String shareText;
    public final ArrayList shareList;
    public final AyahItem prayerTimes;


    public CopyItemListener(ArabicTextUtils owner, CharSequence[] items, String shareText, ArrayList shareList, AyahItem prayerTimes) {
        this.owner = owner;
        this.items = items;
        this.shareText = shareText;
        this.shareList = shareList;
        this.prayerTimes = prayerTimes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The label is taken from items at the clicked index, so items must match the dialog's
        // list order.
        String itm = String.valueOf(items[whichButton]);
        ArabicTextUtils owner = this.owner;
        Activity activity = owner.activity;
        // Because this check runs first, an "all" entry at index 0, 1 or 2 takes this branch
        // instead of copying a single field.
        if (itm.equals(activity.getResources().getString(R.string.all))) {

            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils.localizedString(activity, AppUtils.getLanguageForIndex(AppSettings2.languageType), R.string.strDefaultText));
            sb.append("\n\n" + this.shareText + "\n\n");
            // The output depends on the size of shareList, not on its contents. Index 0 adds the
            // Arabic text, 1 the transliteration, 2 the translation, and 3 a blank separator. With
            // a size of 2, the translation is left out, and any index above 3 adds nothing.
            for (int i = 0; i < this.shareList.size(); i++) {
                if (i == 0) {
                    sb.append(this.prayerTimes.arabicText + "\n\n");
                    DebugLog.appendAndLog(new StringBuilder("Copytext"),
                            this.prayerTimes.arabicText, "Copytext");
                } else if (i == 1) {
                    sb.append(this.prayerTimes.transliteration + "\n\n");
                    DebugLog.appendAndLog(new StringBuilder("Copytext"),
                            this.prayerTimes.transliteration, "Copytext");
                } else if (i == 2) {
                    sb.append(this.prayerTimes.text);
                    DebugLog.appendAndLog(new StringBuilder("Copytext"), this.prayerTimes.text, "Copytext");
                } else if (i == 3) {
                    sb.append("\n\n");
                }
            }
            ArabicTextUtils.copyText(this.owner, activity, sb.toString());
        } else if (whichButton == 0) {
            ArabicTextUtils.copyText(this.owner, activity, this.prayerTimes.arabicText.toString() + "\n" + this.shareText + "\n\n");
        } else if (whichButton == 1) {
            ArabicTextUtils.copyText(this.owner, activity, this.prayerTimes.transliteration.toString() + "\n" + this.shareText + "\n\n");
        } else if (whichButton == 2) {
            ArabicTextUtils.copyText(this.owner, activity, this.prayerTimes.text.toString() + "\n" + this.shareText + "\n\n");
        }
    }
}
