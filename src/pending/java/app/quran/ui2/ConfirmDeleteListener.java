package app.quran.ui2;

import android.content.DialogInterface;

import com.Garvalix.transLanguage;

import app.quran.ui.QuranDatabase;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    public final DeleteClickListener owner;

    public ConfirmDeleteListener(DeleteClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        QuranDatabase dB = new QuranDatabase(this.owner.adapter.context);
        dB.removeTable(this.owner.adapter.items.get(this.owner.position).tableId);

        this.owner.adapter.items.get(this.owner.position).downloadedFlag = "0";
        this.owner.adapter.items.get(this.owner.position).selected = false;

        if (this.owner.adapter.context instanceof transLanguage)
        {
            ((transLanguage) this.owner.adapter.context).saveSelection();
        }
        
        this.owner.adapter.notifyDataSetChanged();
    }
}
