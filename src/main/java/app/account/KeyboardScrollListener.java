/*
 * Global layout listener that pads the bottom of a sheet's ScrollView by the height the keyboard
 * covers and, when a field has focus, posts a DeferredViewTask for that view.
 */
package app.account;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import app.settings3.DeferredViewTask;

public final class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final AccountSheet.SheetBuilder callback;
	public final ScrollView scroll;
	public final Rect visibleFrame;

	public KeyboardScrollListener(final AccountSheet.SheetBuilder sheetBuilder, final ScrollView sheetScrollView,
			final Rect visibleFrame) {
		this.callback = sheetBuilder;
		this.scroll = sheetScrollView;
		this.visibleFrame = visibleFrame;
	}

	@Override
	public final void onGlobalLayout() {
		final ScrollView scroll = this.scroll;
		final View root = scroll.getRootView();
		final Rect frame = this.visibleFrame;
		root.getWindowVisibleDisplayFrame(frame);
		// Covered height is root height minus the visible frame's bottom: root 1800 and bottom
		// 1000 give 800, above the 300 threshold, while bottom 1750 gives 50, which becomes 0.
		int bottom = root.getHeight() - frame.bottom;
		if (bottom <= (root.getHeight() / 6)) {
			// keyboard closed
			bottom = 0;
		}
		// Padding is only changed when the covered height changes, so repeated layout passes with
		// the same value do nothing.
		if (scroll.getPaddingBottom() != bottom) {
			scroll.setPadding(0, 0, 0, bottom);
			scroll.setClipToPadding(false);
			final View focused = scroll.findFocus();
			if (focused != null && bottom > 0) {
				scroll.post(new DeferredViewTask(
					this.callback, focused, scroll, bottom, 1));
			}
		}
	}
}
