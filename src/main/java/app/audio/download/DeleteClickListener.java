package app.audio.download;

import app.settings.AppUtils;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Handles a note's delete button. It holds the adapter and the positions from the bind that
 * created it, and only asks for confirmation.
 * Built with a LanguageAdapter, it handles a translation's delete button: it only opens a
 * confirmation dialog, and the table is removed in ConfirmDeleteListener.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final NotesListAdapter adapter;
    public final int childPosition;
    public final int groupPosition;
    public final LanguageAdapter languageAdapter;
    public final int position;

    public DeleteClickListener(NotesListAdapter adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
        this.languageAdapter = null;
        this.position = -1;
    }

    public DeleteClickListener(LanguageAdapter languageAdapter, int position) {
        this.adapter = null;
        this.childPosition = -1;
        this.groupPosition = -1;
        this.languageAdapter = languageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.languageAdapter != null) {
            AppUtils.showDeleteConfirmation(this.languageAdapter.activity, new ConfirmDeleteListener(this));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage(this.adapter.context.getResources().getString(R.string.remove_notealert));
        // Cancelable, so back or an outside tap closes the dialog with no change.
        builder.setCancelable(true);
        builder.setPositiveButton(this.adapter.context.getResources().getString(R.string.yes), new ConfirmDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener());
        builder.create().show();
    }
}
