/*
 * Rebuilds the dial-picker grid from scratch. It clears the container, lays the first eleven
 * entries of options out as square thumbnails in rows of five, or six on tablets, and marks the
 * active one. Entries -1 and 0 get a text badge, and each thumbnail gets an OptionSelectListener.
 * The selected array is a one-slot cell shared with those listeners, where Integer.MIN_VALUE means
 * nothing has been picked in this dialog yet.
 */
package app.qibla.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.qibla.QiblaV2Activity;
import com.google.android.recaptcha.internal.d_2;

import app.widget.StyledTextView;

import app.names.ui.UiHelper;

/** Builds the dial-picker grid. */
public final class OptionGridBuilder implements Runnable {
	public final QiblaV2Activity activity;
	public final LinearLayout gridContainer; public final int[] options; public final int[] selected; public final Dialog dialog; public final Runnable[] clickActions; public final LinearLayout extraRow;
	public OptionGridBuilder(QiblaV2Activity a, LinearLayout g, int[] o, int[] s, Dialog d, Runnable[] ca, LinearLayout er) {
		activity = a; gridContainer = g; options = o; selected = s; dialog = d; clickActions = ca; extraRow = er;
	}
	@Override public void run() {
		gridContainer.removeAllViews();
		// On phones eleven entries give rows of 5, 5 and 1; on tablets they give 6 and 5.
		final int columns = activity.isTablet ? 6 : 5;
		final int tile = activity.isTablet ? 80 : 66;
		LinearLayout row = null;
		// options must hold at least eleven entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 11; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.HORIZONTAL);
				d_2.b(-1, -2, gridContainer, row);
			}
			int dial = options[i];
			// A pick stored in selected[0] overrides the activity's saved selectedDial when
			// deciding which tile is active.
			boolean active = selected[0] != Integer.MIN_VALUE ? dial == selected[0] : dial == activity.selectedDial;
			FrameLayout t = activity.createDialThumbnail(dial, tile, active && activity.isDialUnlocked(dial));
			// An active but locked dial is not drawn as selected by the thumbnail itself; it gets
			// this rounded outline instead.
			if (active && !activity.isDialUnlocked(dial)) t.setBackground(UiHelper.roundedStroke(UiHelper.colorSurface, 14, UiHelper.strokeColor, 2.5f, activity));
			if (dial == -1 || dial == 0) {
				StyledTextView ts = UiHelper.makeText(activity, activity.getString(dial == -1 ? R.string.qbl_new : R.string.qbl_classic), 10, UiHelper.accentColor, true);
				ts.setBackground(UiHelper.rounded(UiHelper.accentSoftColor, 99, activity));
				ts.setPadding(UiHelper.dp(6, activity), 0, UiHelper.dp(6, activity), 0);
				t.addView(ts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
			}
			ViewGroup c = new QiblaV2Activity.SquareFrameLayout(activity); c.addView(t, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			lp.setMargins(UiHelper.dp(3, activity), UiHelper.dp(3, activity), UiHelper.dp(3, activity), UiHelper.dp(3, activity));
			row.addView(c, lp);
			t.setOnClickListener(new OptionSelectListener(activity, dial, dialog, selected, clickActions, extraRow));
		}
		// Pads the last row with blank weighted views so its tiles keep the width of full rows:
		// four spacers on phones and one on tablets.
		if (row != null) while (row.getChildCount() < columns) row.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
	}
}
