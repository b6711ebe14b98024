/*
 * Long-press handler for a saved tasbih row. It shows a cancelable dialog whose yes button runs
 * ConfirmDeleteListener with this listener's adapter and position, and whose cancel button only
 * dismisses it.
 */
package app.tasbih;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class SavedTasbihLongClickListener implements View.OnLongClickListener {
    public final TasbihAdapter adapter;

    /**
     * Index into adapter.items, captured when the row was bound.
     */
    public final int position;

    public SavedTasbihLongClickListener(TasbihAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        Context context = adapter.context;
        builder.setMessage(context.getResources().getString(R.string.remove_tasbeehalert));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new ConfirmDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as a click.
        return false;
    }
}
