/*
 * Click handler for a tagged aya's delete button. It asks for confirmation in an AlertDialog and
 * passes itself to ConfirmRemoveListener, which does the removal. The adapter and the group and
 * child positions it holds are fixed when the row is bound.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class RemoveTagListener implements View.OnClickListener {
    public final TagAdapter adapter;
    public final int childPosition;

    public final int groupPosition;

    public RemoveTagListener(final TagAdapter adapter, final int child, final int group) {
        this.adapter = adapter;
        childPosition = child;
        groupPosition = group;
    }

    public void onClick(final View v) {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(adapter.context);
        alertbox.setMessage(adapter.context.getResources().getString
                (R.string.removetagalert));
        alertbox.setCancelable(true);
        alertbox.setPositiveButton(R.string.yes, new ConfirmRemoveListener(this));
        alertbox.setNegativeButton(R.string.cancel, new DismissListener());
        alertbox.create().show();

    }
}
