/*
 * Dialog button listener that starts UpgradeInAppActivity from the activity held by the given
 * ArabicTextUtils and then cancels the dialog. The activity is read at click time, so it must
 * still be set then.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.ArabicTextUtils;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {
	public final ArabicTextUtils bookPageAdapter;

	public UpgradeClickListener(ArabicTextUtils bookPageAdapter) {
		this.bookPageAdapter = bookPageAdapter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		ArabicTextUtils bookPageAdapter = this.bookPageAdapter;
		Intent intent = new Intent(bookPageAdapter.activity, UpgradeInAppActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the activity start outside the current
		// task stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bookPageAdapter.activity.startActivity(intent);
		// cancel runs the dialog's cancel listener, if one is set, before dismissing it.
		dialogInterface.cancel();
	}
}
