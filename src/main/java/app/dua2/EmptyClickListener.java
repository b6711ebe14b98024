/*
 * Click listener with no action, set where a button should do nothing.
 */
package app.dua2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
