/*
 * Click handler that opens Makkah_madina_live through HomeAdapter.showAdThen. It is the same
 * screen that MakkahClickListener opens.
 */
package app.home;

import android.view.View;
import android.content.Intent;

import com.PriteDex.Makkah_madina_live;

public final class MakkahLiveClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;

    public MakkahLiveClickListener(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        a.showAdThen(new Runnable() {
            @Override public void run() {
                // The launch uses the adapter's context and runs only when showAdThen invokes the
                // Runnable.
                a.context.startActivity(new Intent(a.context, Makkah_madina_live.class));
            }
        });
    }
}
