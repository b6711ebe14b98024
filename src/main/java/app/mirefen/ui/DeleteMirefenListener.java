/*
 * Responds to a long press on a history row by asking for confirmation before deleting. It builds
 * an alert dialog whose cancel button uses CancelDialogListener. Its Yes button hands the adapter,
 * this row's position and the record id to ConfirmDeleteListener, which performs the delete.
 */
package app.mirefen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.mirefen.model.CalculationRecord;

public final class DeleteMirefenListener implements View.OnLongClickListener {

    public final MirefenHistoryAdapter adapter;
    public final int position;
    public final CalculationRecord item;

    /**
     * onBindViewHolder supplies the row position and record for the row that owns this listener.
     */
    public DeleteMirefenListener(MirefenHistoryAdapter adapter, int i, CalculationRecord data) {
        this.adapter = adapter;
        this.position = i;
        this.item = data;
    }

    @Override
    public boolean onLongClick(View v) {
        String id = item.id;
        MirefenHistoryAdapter adapter = this.adapter;
        Context context = adapter.context;

        // The builder is stored in the adapter's shared dialogBuilder field and replaces the one
        // left by any earlier long press.
        adapter.dialogBuilder = new AlertDialog.Builder(context);
        adapter.dialogBuilder.setMessage(context.getResources().getString(R.string.remove_zakaahalert));
        // Because the dialog is cancelable, the back key dismisses it without deleting.
        adapter.dialogBuilder.setCancelable(true);
        adapter.dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new CancelDialogListener());
        adapter.dialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes), new ConfirmDeleteListener(adapter, this.position, id));

        AlertDialog AlertD = adapter.dialogBuilder.create();
        AlertD.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
