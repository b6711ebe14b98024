/*
 * Handles a bookmark row's delete button by showing a cancelable confirmation AlertDialog on the
 * adapter's context. The positive button gets a RemoveBookmarkConfirmListener holding this object,
 * and that listener later reads the adapter and both positions from it. The negative button only
 * dismisses the dialog.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class RemoveBookmarkClickListener implements View.OnClickListener {
    public final SuraAdapter adapter;
    public final int childPosition;
    public final int groupPosition;

    /**
     * Positions are captured when the row is bound, and are read only when the removal is
     * confirmed.
     */
    public RemoveBookmarkClickListener(SuraAdapter adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        SuraAdapter suraAdapter = this.adapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(suraAdapter.context);
        Context context = suraAdapter.context;
        builder.setMessage(context.getResources().getString(R.string.removebookmark));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new RemoveBookmarkConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        builder.create().show();
    }
}
