/*
 * Button listener that cancels the owning dialog, ignoring which button fired.
 */
package app.quran.ui;

public final class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public DialogCancelListener() {
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
