/*
 * Click handler that dismisses its dialog on any button press; the button index i is ignored.
 */
package com.Mirefen;

import android.content.DialogInterface;

final public class MirefenCalculationDismissListener2 implements DialogInterface.OnClickListener {
    @Override
    final public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
