/*
 * Handles the choice made in the copy-text sheet for one verse. It builds the clipboard string
 * from the verse's Arabic, primary and secondary texts plus the reference header, then passes it
 * to SurahDetailAdapter.copyText. The chosen label is read back from the adapter's menuItems, so
 * that array must still hold the labels the sheet was shown with.
 */
package app.audio.download;

import dramerex.BuilderDebugLog;

import android.content.Context;

import app.model.DownloadSettings;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import com.Garvalix.QuranDialogs;

/** RowSelectedListener for the copy-text dialog */
public final class CopyActionListener implements QuranDialogs.RowSelectedListener {

    public final SurahDetailAdapter owner;
    /**
     * Reference header built by the caller, e.g. "Quran: <name> (2:5) ", added to every copied
     * string.
     */
    public final String text;
    /**
     * Labels that were offered in the sheet; only their count is read, to decide how many texts
     * the "all" choice joins.
     */
    public final ArrayList<CharSequence> parts;
    public final DownloadSettings verse;

    public CopyActionListener(SurahDetailAdapter a, String t, ArrayList<CharSequence> m, DownloadSettings item) {
        owner = a; text = t; parts = m; verse = item;
    }

    @Override
    public void onRowSelected(int item) {
        SurahDetailAdapter a = owner;
        String txt = String.valueOf(a.menuItems[item]);
        Context ctx = a.context;
        DownloadSettings v = verse;
        // The "all" label is matched by its text before any index test. With labels [Arabic,
        // primary, all] it sits at index 2, and an index test would copy the secondary text
        // instead.
        if (txt.equals(ctx.getResources().getString(R.string.all))) {
            StringBuilder bd = new StringBuilder();
            bd.append(NetworkUtils.getStringForCode(R.string.strDefaultText, ctx, NetworkUtils.toLanguageTag(PrayerSettings.languageType))).append("\n\n");
            bd.append(text + "\n\n");
            // The labels themselves are not read here. Index 0 adds the Arabic text, 1 the
            // primary, 2 the secondary and 3 a closing blank pair, whatever the list holds.
            for (int i = 0; i < parts.size(); i++) {
                if (i == 0) {
                    bd.append(v.arabicText + "\n\n");
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), v.arabicText, "Copytext");
                } else if (i == 1) {
                    bd.append(v.primaryText + "\n\n");
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), v.primaryText, "Copytext");
                } else if (i == 2) {
                    bd.append(v.secondaryText);
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), v.secondaryText, "Copytext");
                } else if (i == 3) {
                    bd.append("\n\n");
                }
            }
            SurahDetailAdapter.copyText(a, bd.toString());
        } else if (item == 0) {
            // A single choice puts the chosen text first and the reference line after it, e.g.
            // "<Arabic>\n<reference>\n\n".
            SurahDetailAdapter.copyText(a, v.arabicText.toString() + "\n" + text + "\n\n");
        } else if (item == 1) {
            SurahDetailAdapter.copyText(a, v.primaryText.toString() + "\n" + text + "\n\n");
        } else if (item == 2) {
            SurahDetailAdapter.copyText(a, v.secondaryText.toString() + "\n" + text + "\n\n");
        }
    }

}
