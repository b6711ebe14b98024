/*
 * Routes a row's delete tap to AppUtils.showDeleteConfirmation. It passes a dialog listener that
 * holds this object, so a confirmed delete can reach the adapter and the row position captured
 * when the row was bound.
 */
package app.quran.ui2;

import android.view.View;

import app.settings.AppUtils;

/**
 * A translation's delete button. Built with a TranslationAdapter it confirms through
 * DeleteConfirmListener; built with a LanguageAdapter, through ConfirmDeleteListener.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final TranslationAdapter adapter;
    public final LanguageAdapter languageAdapter;
    /**
     * Row index at bind time; DeleteConfirmListener reads the item at this index once the deletion
     * is confirmed.
     */
    public final int position;

    public DeleteClickListener(TranslationAdapter adapter, int position) {
        this.adapter = adapter;
        this.languageAdapter = null;
        this.position = position;
    }

    public DeleteClickListener(LanguageAdapter adapter, int position)
    {
        this.adapter = null;
        this.languageAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The constructor used leaves exactly one adapter field non-null, and the language adapter
        // case is checked first.
        if (this.languageAdapter != null) {
            ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(this);
            AppUtils.showDeleteConfirmation(this.languageAdapter.context, confirmDeleteListener);
            return;
        }
        AppUtils.showDeleteConfirmation(adapter.context, new DeleteConfirmListener(this));
    }
}
