/*
 * A click listener that ignores every click, so a view can take taps without acting.
 */
package com.utils;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  /**
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // Intentionally does nothing.
  }
}
