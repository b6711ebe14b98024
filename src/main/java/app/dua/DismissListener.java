/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package app.dua;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface d, int i) { d.dismiss(); }
}
