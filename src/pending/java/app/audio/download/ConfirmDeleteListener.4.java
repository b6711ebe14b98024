package app.audio.download;

import app.quran.ui.DatabaseHelper;

import android.content.DialogInterface;

/**
 * On confirm, drops the translation's table and resets its row to not downloaded and unticked. It
 * then refreshes the selection and the list.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	public final DeleteClickListener clickListener;

	public ConfirmDeleteListener(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        new DatabaseHelper(clickListener.adapter.activity).removeTable(clickListener.adapter.languages.get(clickListener.position).tableId);

        clickListener.adapter.languages.get(clickListener.position).downloadStatus = "0";
        clickListener.adapter.languages.get(clickListener.position).checked = false;

        if (clickListener.adapter.activity != null)
            clickListener.adapter.activity.updateLanguageSelection();

        clickListener.adapter.notifyDataSetChanged();
    }
}
