/*
 * Click listener whose onClick ignores every click.
 */
package app.draggable;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	public final void onClick(View view) {
	}
}
