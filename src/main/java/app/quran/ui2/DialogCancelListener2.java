/*
 * Button click listener that cancels its owning dialog when pressed, whichever button it is
 * attached to.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
