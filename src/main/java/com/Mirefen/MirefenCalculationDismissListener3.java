/*
 * Click handler that closes its dialog for every button; the which index plays no part.
 */
package com.Mirefen;

import android.content.DialogInterface;

final public class MirefenCalculationDismissListener3 implements DialogInterface.OnClickListener {
    @Override
    final public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
