/*
 * Handles a choice in a verse copy dialog. The "all" entry copies a localized header, the
 * reference and the verse's Arabic text, translation and transliteration together. Any other entry
 * copies one part followed by the reference. All text goes through AudioPlayer.copyText with the
 * owner's book view.
 */
package app.settings3;

import dramerex.BuilderDebugLog;

import android.content.DialogInterface;

import app.model.DownloadSettings;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

import java.util.ArrayList;
import app.settings.AppUtils;

public final class CopyTextClickListener implements DialogInterface.OnClickListener {

    public final AudioPlayer owner;

    public final CharSequence[] labels;

    public final String reference;

    public final ArrayList selections;

    public final DownloadSettings verses;

    public CopyTextClickListener(AudioPlayer owner, CharSequence[] labels, String reference, ArrayList selections, DownloadSettings verses) {
        this.owner = owner;
        this.labels = labels;
        this.reference = reference;
        this.selections = selections;
        this.verses = verses;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String picked = String.valueOf(labels[which]);
        AudioPlayer owner = this.owner;
        BookViewQuran quran = owner.bookView;
        // The clicked label is compared with the localized "all" string, so the "all" entry can
        // sit at any index in labels.
        if (picked.equals(quran.getResources().getString(R.string.all))) {
            StringBuilder text = new StringBuilder();
            // The header string is looked up for the app language index in
            // PrayerSettings.languageType.
            text.append(NetworkUtils.getStringForCode(R.string.strDefaultText, quran,
                    AppUtils.getLanguageForIndex(PrayerSettings.languageType)));
            text.append("\n\n" + reference + "\n\n");
            // Parts are picked by loop position, not by what selections holds. With three entries,
            // the Arabic text, translation and transliteration are appended in that order. A
            // fourth entry adds a blank gap, and later entries add nothing.
            for (int j = 0; j < selections.size(); j++) {
                if (j == 0) {
                    text.append(verses.arabicText + "\n\n");
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), verses.arabicText, "Copytext");
                    continue;
                }
                if (j == 1) {
                    text.append(verses.translation + "\n\n");
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), verses.translation, "Copytext");
                    continue;
                }
                if (j == 2) {
                    text.append(verses.transliteration);
                    BuilderDebugLog.debug(new StringBuilder("Copytext"), verses.transliteration, "Copytext");
                    continue;
                }
                if (j == 3) {
                    text.append("\n\n");
                }
            }
            AudioPlayer.copyText(owner, quran, text.toString());
        } else {
            // For a single part the clicked row index decides: rows 0, 1 and 2 copy the Arabic
            // text, translation and transliteration, each followed by a newline, the reference and
            // a blank line. Any other row copies nothing.
            if (which == 0) {
                AudioPlayer.copyText(owner, quran, verses.arabicText.toString() + "\n" + reference + "\n\n");
            } else if (which == 1) {
                AudioPlayer.copyText(owner, quran, verses.translation.toString() + "\n" + reference + "\n\n");
            } else if (which == 2) {
                AudioPlayer.copyText(owner, quran, verses.transliteration.toString() + "\n" + reference + "\n\n");
            }
        }
    }

}
