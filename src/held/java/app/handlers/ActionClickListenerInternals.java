// Held out: the default branch of ActionClickListener (resetting three offsets and their seek
// bars); no caller creates this kind; written against FavoriteStore.loadOffsets(Activity) and
// saveOffset(Activity, int, int), members that no file holds.
package app.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import app.ui.DeferredAction;

public final class ActionClickListenerInternals implements View.OnClickListener {

	public final int kind;
	public final Object target;
	public final Object extra;
	public final Object extraTwo;

	public ActionClickListenerInternals(int kind, Object target, Object extra, Object extraTwo) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
		this.extraTwo = extraTwo;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			default: {
				// Resets the three offsets to their defaults and moves the seek bars
				Activity act = (Activity) target;
				SeekBar[] seeks = (SeekBar[]) extra;
				DeferredAction onDone = (DeferredAction) extraTwo;
				int[] dflt = app.names.ui.FavoriteStore.loadOffsets(act);
				// Needs at least three offsets and three seek bars. Progress is the stored value
				// minus 10, so an offset of 12 shows as 2.
				for (int i = 0; i < 3; i++) {
					app.names.ui.FavoriteStore.saveOffset(act, i, dflt[i]);
					seeks[i].setProgress(dflt[i] - 10);
				}
				onDone.run();
			} break;
		}
	}
}
