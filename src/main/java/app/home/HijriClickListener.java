/*
 * Click handler that opens the Hijricalender screen through HomeAdapter.showAdThen, which receives
 * the launch as a Runnable.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.PriteDex.Hijricalender;

public final class HijriClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;

    public HijriClickListener(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        a.showAdThen(new Runnable() {
            @Override public void run() {
                // The launch uses the adapter's context, so it does not depend on the clicked
                // view.
                a.context.startActivity(new Intent(a.context, Hijricalender.class));
            }
        });
    }
}
