/*
 * Closes the delete confirmation when its No button is pressed, changing nothing.
 */
package com.utils;

import android.content.DialogInterface;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialogInterface, int pick) {
    dialogInterface.dismiss();
  }
}
