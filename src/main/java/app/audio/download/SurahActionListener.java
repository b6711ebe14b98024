/*
 * Dispatches the per-verse action sheet on the surah detail screen by row index. Row 0 plays or
 * stops the verse, 1 toggles a bookmark, 2 a note, and 3 adds or removes a tag. Row 4 opens a copy
 * sheet handled by CopyActionListener, and any other index shares the verse as a card. Most work
 * goes through static helpers and fields of SurahDetailAdapter, which this listener reads and
 * writes (menuItems, translator and language names). surahIndex is the verse's position in
 * SurahDetailAdapter.items and also serves as the verse number in reference strings.
 */
package app.audio.download;

import android.content.Intent;
import android.widget.Toast;

import app.cards2.CardSettings;
import app.model.DownloadSettings;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranShareStudio;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import app.settings3.InfoPageLauncher;
import app.settings3.QuranSettings;

/** RowSelectedListener for per-verse action sheet (surah detail screen) */
public final class SurahActionListener implements QuranDialogs.RowSelectedListener {

    public final SurahDetailAdapter owner;
    public final int surahIndex;
    public final SurahDetailAdapter.RowViewHolder surahItem;
    public final DownloadSettings verse;

    public SurahActionListener(SurahDetailAdapter o, int si,
                               SurahDetailAdapter.RowViewHolder i, DownloadSettings v) {
        owner = o; surahIndex = si; surahItem = i; verse = v;
    }

    @Override
    public void onRowSelected(int item) {
        final SurahDetailAdapter a = owner;
        QuranSurahDetail ctx = a.context;
        int absPos = surahIndex;
        if (item == 0) {
            SurahDetailAdapter.toggleAyahPlayback(a, absPos, surahItem);
        } else if (item == 1) {
            SurahDetailAdapter.toggleBookmark(a, absPos);
        } else if (item == 2) {
            SurahDetailAdapter.toggleNote(a, absPos);
        } else if (item == 3) {
            DownloadSettings vv = verse;
            // A tagId of "0" opens the tag picker. Any other value removes the tag named by
            // tagName and confirms with a toast.
            if (vv.tagId.equals("0")) {
                SurahDetailAdapter.openTagDialog(a, absPos);
            } else {
                a.removeTag(absPos, vv.tagName);
                Toast.makeText(ctx, ctx.getResources().getString(R.string.tag_remove), Toast.LENGTH_SHORT).show();
            }
        } else if (item == 4) {
            ArrayList<CharSequence> lst = new ArrayList<>();
            // Cleared before loadTranslationInfo runs, so the labels added below hold what this
            // call's loads leave in these fields.
            a.primaryTranslator = "";
            a.secondaryTranslator = "";
            if (QuranSettings.isShowQuranText) {
                lst.add(ctx.getResources().getString(R.string.arabictext));
            }

            if (QuranSettings.isShowText) {
                // Only a tableCount of 1 or 2 adds translator labels; any other count adds none.
                switch (QuranSettings.tableCount) {
                    case 1:
                        a.loadTranslationInfo(QuranSettings.firstLanguageId, "1");
                        lst.add(a.primaryTranslator);
                        break;
                    case 2:
                        a.loadTranslationInfo(QuranSettings.firstLanguageId, "1");
                        a.loadTranslationInfo(QuranSettings.secondLanguageId, "2");
                        lst.add(a.primaryTranslator);
                        lst.add(a.secondaryTranslator);
                        break;
                }
            }
            // The "all" entry is offered only when at least two single texts are listed.
            if (lst.size() >= 2) {
                lst.add(ctx.getResources().getString(R.string.all));
            }
            if (lst.size() != 0) {
                a.menuItems = new CharSequence[lst.size()];
                for (int i = 0; i < lst.size(); i++) {
                    a.menuItems[i] = lst.get(i);
                }
            }
            DownloadSettings v = SurahDetailAdapter.items.get(absPos);
            String srnm = a.dbHelper.getSuraName(v.surahNumber);
            // Reference header: surahNumber "2" at absPos 4 gives "Quran: <name> (2:5) ", with the
            // verse taken as list position plus one.
            String text = "Quran: " + srnm + " (" + v.surahNumber + ":" + (absPos + 1) + ") ";
            int[] icons = new int[a.menuItems.length];
            for (int i = 0; i < icons.length; i++) {
                // The "all" row gets the copy icon and every other row the text-lines icon; the
                // array length matches menuItems.
                icons[i] = String.valueOf(a.menuItems[i]).equals(ctx.getResources().getString(R.string.all))
                        ? R.drawable.ic_quran_copy
                        : R.drawable.ic_quran_text_lines;
            }
            QuranDialogs.showIconListSheet(a.getActivity(), ctx.getResources().getString(R.string.selectaction),
                    a.menuItems, icons, new CopyActionListener(a, text, lst, v), null);
        } else {
            DownloadSettings v = SurahDetailAdapter.items.get(absPos);
            int sn = 0;
            // Parse failures keep the defaults: surah 0, and the verse number as list position
            // plus one.
            try {
                sn = Integer.parseInt(v.surahNumber.trim());
            } catch (Throwable ignored) {
            }
            int an = absPos + 1;
            try {
                an = Integer.parseInt(v.verseNumber.trim());
            } catch (Throwable ignored) {
            }
            // When the share studio does not open, this falls back to the card-image screen, which
            // reads its input from CardSettings preferences.
            if (!QuranShareStudio.openStudio(ctx, sn, an)) {
                String cardsText = v.primaryText.toString();
                String arabTxt = v.arabicText.toString();
                // hijriDate holds the secondary text here. Only when it is non-empty is the second
                // language loaded and its name copied to extraText.
                CardSettings.hijriDate = v.secondaryText.toString();
                if (!CardSettings.hijriDate.equals("")) {
                    a.loadTranslationInfo(QuranSettings.secondLanguageId, "2");
                    CardSettings.extraText = a.secondaryLanguage;
                }
                CardSettings.hijriDate = v.secondaryText.toString();
                // Unlike the studio call, the card reference uses list position plus one, not the
                // parsed verseNumber.
                String cardsQuranNo = "[Quran, " + v.surahNumber + ":" + (absPos + 1) + "]";
                a.loadTranslationInfo(QuranSettings.firstLanguageId, "1");
                CardSettings.prefsEditor.putString("cardstext", cardsText);
                CardSettings.prefsEditor.putString("cardsQuranNo", cardsQuranNo);
                CardSettings.prefsEditor.putString("sellanguage", a.primaryLanguage);
                CardSettings.prefsEditor.putString("arbictext", arabTxt);
                // commit() writes synchronously, so the values are stored before showCardImage
                // starts.
                CardSettings.prefsEditor.commit();
                InfoPageLauncher.enabled = Boolean.TRUE;
                Intent view1 = new Intent(ctx, showCardImage.class);
                ctx.startActivity(view1);
            }
        }
    }

}
