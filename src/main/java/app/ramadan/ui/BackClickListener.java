package app.ramadan.ui;

import android.view.View;

import com.Obritra.RamadanView;

/**
 * Back button click listener for {@link RamadanView}.
 * Simply goes back.
 */
public final class BackClickListener implements View.OnClickListener {

    public final RamadanView screen;

    public BackClickListener(RamadanView screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Same effect as the back key; BackOrPrayersClickListener may open PrayersTime instead.
        screen.onBackPressed();
    }
}
