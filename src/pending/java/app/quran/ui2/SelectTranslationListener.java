package app.quran.ui2;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import model.LanguageItem;
import settings.AppPrefs;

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
            if (k > 1)
            {
                LanguageItem languageItem = this.adapter.items.get(k);
                languageItem.selected = false;
                this.adapter.items.set(k, languageItem);
            }
        }


        AppPrefs.tableMaps = new ArrayList<HashMap<String, String>>();

        LanguageItem languageItem = this.adapter.items.get(this.position);
        HashMap<String, String> mapGrp2 = new HashMap<String, String>();
        languageItem.selected = true;
        mapGrp2.put("tableid", languageItem.tableId);
        this.adapter.items.set(this.position, languageItem);

        AppPrefs.tableMaps.add(mapGrp2);
        this.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
