/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.cards.handlers;

public final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) { dialog.dismiss(); }
}
