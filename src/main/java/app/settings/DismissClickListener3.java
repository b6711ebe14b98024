/*
 * Dialog button listener that closes its dialog by dismissing it, whichever button was pressed.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener3 implements DialogInterface.OnClickListener {
	public DismissClickListener3() {}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
