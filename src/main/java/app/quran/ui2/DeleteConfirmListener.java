/*
 * On confirmation, drops the translation's table through QuranDatabaseHelper, marks the row's item
 * as not downloaded and unselected, and asks the adapter to redraw, which brings back that row's
 * download icon.
 */
package app.quran.ui2;

import android.content.DialogInterface;

import quran.QuranDatabaseHelper;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteListener;

    public DeleteConfirmListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        new QuranDatabaseHelper(deleteListener.adapter.context).removeTable(deleteListener.adapter.items.get(deleteListener.position).tableId);

        // isDownloaded is the string flag "0" or "1" that getView reads.
        deleteListener.adapter.items.get(deleteListener.position).isDownloaded = "0";
        deleteListener.adapter.items.get(deleteListener.position).isSelected = false;
        deleteListener.adapter.notifyDataSetChanged();
    }
}
