package app.quran.ui2;

import android.view.View;

import app.settings.AppUtils;

public final class DeleteClickListener implements View.OnClickListener {
    public final TranslationAdapter adapter;
    public final int position;

    public DeleteClickListener(TranslationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showDeleteConfirmation(adapter.context, new DeleteConfirmListener(this));
    }
}
