package app.audio.download;

import app.settings3.NetworkUtils;

import android.view.View;

/**
 * Only opens a confirmation dialog. The table is removed in ConfirmDeleteListener.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public DeleteClickListener(LanguageAdapter languageAdapter, int position) {
        this.adapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.showConfirmDialog(this.adapter.activity, new ConfirmDeleteListener(this));
    }
}
