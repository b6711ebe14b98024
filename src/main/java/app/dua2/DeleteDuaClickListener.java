/*
 * Click handler for a dua row's delete control. It shows a delete/cancel confirm dialog and gives
 * the adapter and row position to a DeleteDuaConfirmListener, which runs the delete if the user
 * confirms.
 */
package app.dua2;

import android.view.View;

import app.settings.AppUtils;
import com.SydaTro.IslamicCalFree.R;

public final class DeleteDuaClickListener implements View.OnClickListener {
    public final int position;
    public final DuaAdapter adapter;

    public DeleteDuaClickListener(DuaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String title = adapter.context.getString(R.string.tag_delete);
        AppUtils.createDialog(adapter.context, title, adapter.context.getString(R.string.delete_dua_message),
                adapter.context.getString(R.string.tag_delete),
                adapter.context.getString(R.string.cancel),
                new DeleteDuaConfirmListener(adapter, position))
                .create().show();
    }
}
