/*
 * Forwards every click to onBackPressed of the HajjView given at construction; the clicked view is
 * ignored.
 */
package app.hajj;

import android.view.View;

import com.Zalbero.HajjView;

public final class HajjBackClickListener implements View.OnClickListener {
    public final HajjView hajjView;

    public HajjBackClickListener(HajjView hajjView) {
        this.hajjView = hajjView;
    }

    @Override
    public final void onClick(View view) {
        this.hajjView.onBackPressed();
    }
}
