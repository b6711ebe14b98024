/*
 * Click handler that hands OpenMoonPhaseRunnable to the adapter's showAdThen, so the MoonPhase
 * screen opens through the adapter's ad step.
 */
package app.home;

import android.view.View;

public final class MoonPhaseClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;

    public MoonPhaseClickListener(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

    @Override
    public final void onClick(View view) {
        OpenMoonPhaseRunnable openRunnable = new OpenMoonPhaseRunnable(this);
        this.adapter.showAdThen(openRunnable);
    }
}
