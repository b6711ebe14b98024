/*
 * Asks for confirmation before deleting a saved calculation when its row is long-pressed. The
 * row's current adapter position is read first, then a dialog is built through the adapter's
 * shared builder field with a cancel button and a yes button. Only the yes button's
 * ConfirmDeleteListener receives that position and the record id, and it does the actual delete.
 * The long press is always reported as handled.
 */
package mirefen.ui;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.mirefen.model.CalculationRecord;

public final class DeleteLongClickListener implements View.OnLongClickListener {

  public final MirefenSavedAdapter.SavedViewHolder holder;
  public final CalculationRecord item;
  public final MirefenSavedAdapter adapter;

  public DeleteLongClickListener(MirefenSavedAdapter adapter, MirefenSavedAdapter.SavedViewHolder holder, CalculationRecord item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  
  @Override
  public boolean onLongClick(View v) {
    int position = this.holder.getAdapterPosition();
    // -1 means the holder is no longer bound to a list position, so no dialog opens, but the press
    // still counts as consumed.
    if (position == -1) {
      return true;
    }
    final String zid = this.item.id;
    // here create mirefen delete dialog
    this.adapter.dialog = new AlertDialog.Builder(this.adapter.activity);
    this.adapter.dialog.setMessage(this.adapter.activity.getResources().getString(R.string.remove_zakaahalert));
    this.adapter.dialog.setCancelable(true);
    this.adapter.dialog.setNegativeButton(this.adapter.activity.getResources().getString(R.string.cancel), new CancelClickListener());
    this.adapter.dialog.setPositiveButton(this.adapter.activity.getResources().getString(R.string.yes), new ConfirmDeleteListener(this.adapter, position, zid));
    
    // create a final dialog and show
    AlertDialog alertDialog = this.adapter.dialog.create();
    alertDialog.show();
    return true;
  }
}
