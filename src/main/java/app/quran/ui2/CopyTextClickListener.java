/*
 * Copies one ayah to the clipboard in the form the user picked from a list. Choosing the entry
 * whose label matches the localized "all" string builds one text from a default heading, the
 * header, and the ayah's Arabic text, text and second text, as far as parts is long. Any other
 * choice copies just one of those texts followed by the header. SurahDetailAdapter.copyText does
 * the actual copying.
 */
package app.quran.ui2;

import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import util.DebugLog;
import model.AyahItem;
import app.settings.AppSettings2;
import app.settings.AppUtils;

public final class CopyTextClickListener implements DialogInterface.OnClickListener {
    public final SurahDetailAdapter owner;
    public final String header;
    public final ArrayList parts;
    public final AyahItem ayah;

    public CopyTextClickListener(SurahDetailAdapter owner, String header, ArrayList parts, AyahItem ayah) {
        this.owner = owner;
        this.header = header;
        this.parts = parts;
        this.ayah = ayah;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SurahDetailAdapter o = owner;
        // The label comes from the owner's textParts at the clicked index. The "all" entry is
        // therefore recognised by its text, not by its position.
        String label = String.valueOf(o.textParts[which]);
        String allKey = o.context.getResources().getString(R.string.all);
        String h = header;
        AyahItem item = ayah;
        if (label.equals(allKey)) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils.localizedString(o.context, AppUtils.getLanguageForIndex(AppSettings2.languageType), R.string.strDefaultText));
            sb.append("\n\n" + h + "\n\n");
            // parts only decides how many pieces are added. Index 0 adds arabicText, 1 adds text,
            // 2 adds secondText and 3 adds a final blank line. For example, a list of size 2
            // copies the heading, the header, arabicText and text only.
            for (int i = 0; i < parts.size(); i++) {
                if (i == 0) {
                    String sub1 = item.arabicText;
                    sb.append(sub1 + "\n\n");
                    DebugLog.appendAndLog(new StringBuilder("Copytext"), sub1, "Copytext");
                } else if (i == 1) {
                    String sub2 = item.text;
                    sb.append(sub2 + "\n\n");
                    DebugLog.appendAndLog(new StringBuilder("Copytext"), sub2, "Copytext");
                } else if (i == 2) {
                    sb.append(item.secondText);
                    String sub3 = item.secondText;
                    DebugLog.appendAndLog(new StringBuilder("Copytext"), sub3, "Copytext");
                } else if (i == 3) {
                    sb.append("\n\n");
                }
            }
            SurahDetailAdapter.copyText(o, sb.toString());
        } else {
            // Here which maps straight to a field: 0 is arabicText, 1 is text and 2 is secondText.
            // Each is followed by a newline, the header and a blank line. Any other index copies
            // nothing.
            if (which == 0) {
                String str = item.arabicText.toString() + "\n" + h + "\n\n";
                SurahDetailAdapter.copyText(o, str);
            }
            if (which == 1) {
                String str = item.text.toString() + "\n" + h + "\n\n";
                SurahDetailAdapter.copyText(o, str);
            }
            if (which == 2) {
                String str = item.secondText.toString() + "\n" + h + "\n\n";
                SurahDetailAdapter.copyText(o, str);
            }
        }
    }
}
