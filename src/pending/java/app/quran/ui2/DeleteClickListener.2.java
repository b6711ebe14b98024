package app.quran.ui2;

import android.view.View;

import app.settings.AppUtils;

public final class DeleteClickListener implements View.OnClickListener
{
    public final LanguageAdapter adapter;
    public final int position;

    public DeleteClickListener(LanguageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(this);
        AppUtils.showDeleteConfirmation(this.adapter.context, confirmDeleteListener);
    }
}
