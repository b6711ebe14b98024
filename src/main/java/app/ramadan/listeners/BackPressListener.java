/*
 * Forwards every click to the stored RamadanView's onBackPressed, ignoring which view was clicked.
 */
package app.ramadan.listeners;

import android.view.View;

import com.Obritra.RamadanView;

public final class BackPressListener implements View.OnClickListener {
    public final RamadanView view;

    public BackPressListener(RamadanView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onBackPressed();
    }
}
