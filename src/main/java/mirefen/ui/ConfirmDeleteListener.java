package mirefen.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.Mirefen.mirefenCalculationSave;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

  public final int position;
  public final String id;
  public final MirefenSavedAdapter adapter;

  public ConfirmDeleteListener(MirefenSavedAdapter adapter, int position, String id) {
    this.adapter = adapter;
    this.position = position;
    this.id = id;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String deleteId = this.id;
    try {
      // The database row is removed by id, then the row at the position captured when the dialog
      // opened. Any exception is logged and skips the remaining steps, including cancel.
      MirefenSavedAdapter.deleteRecord(this.adapter, deleteId);
      mirefenCalculationSave.mArrData.remove(this.position);
      this.adapter.notifyDataSetChanged();
      if (mirefenCalculationSave.mArrData.size() == 0) {
        // The empty view shows only once no saved items remain.
        mirefenCalculationSave.lblEmptydata.setVisibility(View.VISIBLE);
      } else {
        mirefenCalculationSave.lblEmptydata.setVisibility(View.GONE);
      }
      dialog.cancel();
    } catch (Exception e) {
      Log.e("Mirefen", "delete failed for id " + deleteId, e);
    }
  }
}
