/*
 * Dismisses the dialog for any button index that is passed.
 */
package app.handlers;

public final class DialogCloseListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
