/*
 * Click listener that opens the all-features sheet for the HomeScreen given at construction,
 * whichever view was clicked.
 */
package app.home3;

import android.view.View;

import com.PriteDex.HomeScreen;

public final class HomeScreenClickListener implements View.OnClickListener {
    public final HomeScreen screen;

    public HomeScreenClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        AllFeaturesSheet.openAllFeatures(screen);
    }
}
