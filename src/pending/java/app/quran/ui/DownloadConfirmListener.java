/*
 * Yes button of a download prompt: it resolves tableId to a table name through dbHelper, starts
 * the recitation download with that name, the position and tableId, then closes the prompt.
 */
package app.quran.ui;

import android.content.DialogInterface;

import com.Garvalix.Recitations;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final Recitations recitations;
    private final String tableId;
    private final int position;

    public DownloadConfirmListener(Recitations recitations, String tableId, int position) {
        this.recitations = recitations;
        this.tableId = tableId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        recitations.downloadRecitation(recitations.dbHelper.getTableName(tableId), position, tableId);
        dialogInterface.cancel();
    }
}
