/*
 * Click handler that deliberately does nothing and does not dismiss the dialog itself.
 */
package com.Mirefen;

import android.content.DialogInterface;

final public class MirefenCalculationEmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    final public void onClick(DialogInterface dialog, int which) {
    }
}
