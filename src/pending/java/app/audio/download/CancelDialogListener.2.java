package app.audio.download;

import android.content.DialogInterface;

public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Cancel only closes the dialog; nothing is deleted.
      dialog.dismiss();
   }
}
