package com.utils;

import android.content.DialogInterface;

/**
 * On click listener for cancel dialog box
 */
public final class CancelOnClickListener implements DialogInterface.OnClickListener
{
  /**
   * Cancel rather than dismiss, so the dialog's cancel listener also runs.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
