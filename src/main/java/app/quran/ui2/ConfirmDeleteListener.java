/*
 * Confirms deletion of a downloaded translation. It drops the row's table through the database
 * helper, marks the item as not downloaded and unselected, lets a transLanguage host refresh its
 * selection, then redraws the list. The adapter and row come from the owning DeleteClickListener.
 */
package app.quran.ui2;

import android.content.DialogInterface;

import com.Garvalix.transLanguage;

import quran.QuranDatabaseHelper;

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
        QuranDatabaseHelper dB = new QuranDatabaseHelper(this.owner.languageAdapter.context);
        dB.removeTable(this.owner.languageAdapter.items.get(this.owner.position).tableId);

        // downloadedFlag "0" makes LanguageAdapter.getView show the download icon for this row
        // again.
        this.owner.languageAdapter.items.get(this.owner.position).downloadedFlag = "0";
        this.owner.languageAdapter.items.get(this.owner.position).selected = false;

        if (this.owner.languageAdapter.context instanceof transLanguage)
        {
            ((transLanguage) this.owner.languageAdapter.context).updateLanguageSelection();
        }
        
        this.owner.languageAdapter.notifyDataSetChanged();
    }
}
