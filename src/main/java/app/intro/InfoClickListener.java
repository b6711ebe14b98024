/*
 * Click handler for the info icon that ignores every tap.
 */
package app.intro;

import android.view.View;

public final class InfoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
