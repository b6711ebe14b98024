/*
 * Forwards every click to onBackPressed of the held GuideView and ignores which view was clicked.
 */
package app.hajj;

import android.view.View;

import com.Zalbero.GuideView;

public final class GuideBackClickListener implements View.OnClickListener {
    public final GuideView guideView;

    public GuideBackClickListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        this.guideView.onBackPressed();
    }
}
