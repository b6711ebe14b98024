package app.audio.download;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Handles a note's delete button. It holds the adapter and the positions from the bind that
 * created it, and only asks for confirmation.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final NotesListAdapter adapter;
    public final int childPosition;
    public final int groupPosition;

    public DeleteClickListener(NotesListAdapter adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage(this.adapter.context.getResources().getString(R.string.remove_notealert));
        // Cancelable, so back or an outside tap closes the dialog with no change.
        builder.setCancelable(true);
        builder.setPositiveButton(this.adapter.context.getResources().getString(R.string.yes), new ConfirmDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener());
        builder.create().show();
    }
}
