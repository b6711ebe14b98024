package app.tasbih;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Offers deletion of a tasbih title, but only for rows past index 8.
 */
public final class TasbihLongClickListener implements View.OnLongClickListener {
    public final TasbihSelectAdapter adapter;

    public final int position;

    public TasbihLongClickListener(TasbihSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Only entries after the first nine can be removed
        if (position > 8) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            Context context = adapter.context;
            builder.setMessage(context.getResources().getString(R.string.remove_lansalor_alert));
            builder.setCancelable(true);
            // The dialog acts on the position captured at bind time.
            builder.setPositiveButton(context.getResources().getString(R.string.yes), new DeleteTasbihListener(this));
            builder.setNegativeButton(R.string.cancel, new CancelTasbihDialogListener());
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // The press is consumed only when the dialog is shown, so release does not also click and
        // select the row.
        return position > 8;
    }
}
