/*
 * Makes the tapped row the only chosen translation. It clears selected on every row from index 2
 * on, replaces AppPrefs.selectedLanguages with a new list holding just this row's tableId, redraws
 * and cancels the dialog. It is used by the prompt LanguageAdapter shows when two translations are
 * already chosen.
 */
package app.quran.ui2;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.FlaggedItem;
import app.settings.AppPrefs;

public final class SelectTranslationListener implements DialogInterface.OnClickListener
{
    public final LanguageAdapter adapter;
    public final int position;

    public SelectTranslationListener(LanguageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        for (int k = 0; k < this.adapter.items.size(); k++)
        {
            // Indexes 0 and 1 are skipped, so their selected state is kept.
            if (k > 1)
            {
                FlaggedItem languageItem = this.adapter.items.get(k);
                languageItem.selected = false;
                this.adapter.items.set(k, languageItem);
            }
        }


        AppPrefs.selectedLanguages = new ArrayList<>();

        FlaggedItem languageItem = this.adapter.items.get(this.position);
        HashMap<String, String> mapGrp2 = new HashMap<String, String>();
        languageItem.selected = true;
        mapGrp2.put("tableid", languageItem.tableId);
        this.adapter.items.set(this.position, languageItem);

        AppPrefs.selectedLanguages.add(mapGrp2);
        this.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
