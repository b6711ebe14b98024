/*
 * Click handler that finishes the cardsDetail activity, returning to whatever screen is below it
 * in the back stack.
 */
package app.cardlisteners;

import android.view.View;

import com.Solnodex.Activityy.cardsDetail;

public final class CloseDetailListener implements View.OnClickListener {
    public final cardsDetail detail;

    public CloseDetailListener(cardsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
