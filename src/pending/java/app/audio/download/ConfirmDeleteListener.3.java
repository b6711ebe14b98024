package app.audio.download;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Delete button handler. It asks for confirmation before removing the bookmark at the positions
 * captured when the row was bound. The adapter's context builds the dialog.
 */
public final class ConfirmDeleteListener implements android.view.View.OnClickListener {
   public final TagAdapter adapter;
   public final int groupPosition;
   public final int childPosition;

   public ConfirmDeleteListener(TagAdapter adapter, int groupPosition, int childPosition) {
      this.adapter = adapter;
      this.groupPosition = groupPosition;
      this.childPosition = childPosition;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
      builder.setMessage(this.adapter.context.getResources().getString(R.string.removetagalert));
      builder.setCancelable(true);
      builder.setPositiveButton(R.string.yes, new DeleteTagListener(this));
      builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
      AlertDialog dialog = builder.create();
      dialog.show();
   }
}
