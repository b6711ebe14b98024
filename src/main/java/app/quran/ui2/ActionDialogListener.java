/*
 * Handles the two choices of an ayah action menu. Choice 0 collects the text versions being shown:
 * the Arabic text, one or two translator lines, and an "all" entry when there are at least two. It
 * stores them as the host's textParts and opens a second dialog whose taps go to
 * CopyTextClickListener along with a citation header. Choice 1 writes the ayah's texts and
 * citation into CardSettings preferences and starts the showCardImage activity. The host adapter
 * supplies the context, the database helper and the translation info.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.cards2.CardSettings;
import model.AyahItem;
import app.settings.AppPrefs;
import app.settings.IntentLauncher;

public final class ActionDialogListener implements DialogInterface.OnClickListener
{
    public final SurahDetailAdapter host;
    /**
     * Index into SurahDetailAdapter.items. It also gives the ayah number in citations, as
     * itemIndex + 1.
     */
    public final int itemIndex;


    public ActionDialogListener(SurahDetailAdapter host, int itemIndex)
    {
        this.host = host;
        this.itemIndex = itemIndex;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int select)
    {
        if(select == 0)
        {
            ArrayList<String> languages = new ArrayList<String>();
            // Both lines are reset before any loadTranslationInfo call, so a value from an earlier
            // use of the menu only appears if it is set again.
            this.host.translatorLine = "";
            this.host.secondTranslatorLine = "";
            
            if (AppPrefs.showQuranText)
            {
                languages.add(this.host.context.getResources().getString(R.string.arabictext));
            }
            
            if (AppPrefs.showText)
            {
                // tableCount decides how many translator lines are listed: 1 adds the first, 2
                // adds both, and any other count adds none.
                if (AppPrefs.tableCount == 1)
                {
                    this.host.loadTranslationInfo(AppPrefs.firstLanguageId, "1");
                    languages.add(this.host.translatorLine);
                }
                else if (AppPrefs.tableCount == 2)
                {
                    this.host.loadTranslationInfo(AppPrefs.firstLanguageId, "1");
                    this.host.loadTranslationInfo(AppPrefs.secondLanguageId, "2");
                    languages.add(this.host.translatorLine);
                    languages.add(this.host.secondTranslatorLine);
                }
            }
        
            // Example: Arabic plus one translation gives two entries, so "all" becomes a third. A
            // single entry gets no "all" option.
            if (languages.size() >= 2)
            {
                languages.add(this.host.context.getResources().getString(R.string.all));
            }
        
            // textParts is only replaced when at least one entry exists. With none, it keeps
            // whatever it held before.
            if (languages.size() != 0)
            {
                this.host.textParts = new CharSequence[languages.size()];
            
                for (int k = 0; k < languages.size(); k++)
                {
                    this.host.textParts[k] = languages.get(k);
                }
            }
        
            final AyahItem item = SurahDetailAdapter.items.get(this.itemIndex);
            final String suraNo = item.sura;
        
            // Citation header. Example: the item at index 4 in sura "2" gives "Quran: <name> (2:5)
            // ", with a trailing space.
            final String selectedText = "Quran: " + this.host.dbHelper.getSuraName(suraNo) + " (" + item.sura + ":" + (this.itemIndex + 1) + ") ";

            // This is the same list object as languages, not a copy. The copy listener gets the
            // labels in the same order as the menu items.
            ArrayList<String> texts = languages;
            
            AlertDialog.Builder copyDialog = new AlertDialog.Builder(this.host.context);
            copyDialog.setTitle(this.host.context.getResources().getString(R.string.selectaction));
    
            CopyTextClickListener copyTextClickListener = new CopyTextClickListener(this.host, selectedText, texts, item);
            copyDialog.setItems(this.host.textParts, copyTextClickListener);
            copyDialog.setNegativeButton(this.host.context.getResources().getString(R.string.cancel), new DismissClickListener());
            copyDialog.create().show();
        }
        else if(select == 1)
        {
            final AyahItem item = SurahDetailAdapter.items.get(this.itemIndex);
            final String ayahText = item.text.toString();
            final String arabicText = item.arabicText.toString();

            // hijriDate first holds the ayah's second text. Only when that text is non-empty is
            // the second translation loaded and its secondLanguage value put into extraText.
            CardSettings.hijriDate = item.secondText.toString();
            if (!CardSettings.hijriDate.equals(""))
            {
                this.host.loadTranslationInfo(AppPrefs.secondLanguageId, "2");
                CardSettings.extraText = this.host.secondLanguage;
            }
    
            CardSettings.hijriDate = item.secondText.toString();
            Log.e("sharetext1", "===>" + ayahText);
            Log.e("sharetext2", "===>" + arabicText);
    
            String sura = "";
            sura = "[Quran, " + item.sura + ":" + (this.itemIndex + 1) + "]";
    
            // This call runs before host.englishLanguage is read for the "sellanguage" key below.
            this.host.loadTranslationInfo(AppPrefs.firstLanguageId, "1");
            CardSettings.prefsEditor.putString("cardstext", ayahText);
            CardSettings.prefsEditor.putString("cardsQuranNo", sura);
            CardSettings.prefsEditor.putString("sellanguage", this.host.englishLanguage);
            CardSettings.prefsEditor.putString(("arbictext"), arabicText);
            // commit() writes synchronously, so the values are stored before the card activity
            // starts.
            CardSettings.prefsEditor.commit();
            
            IntentLauncher.isShowinfo = true;
            this.host.context.startActivity(new Intent(this.host.context, showCardImage.class));
        }
    }
}
