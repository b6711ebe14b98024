package app.names.ui;

import android.widget.CompoundButton;

import com.ZalreLia.names.NamesPlayerView;

/** The names player's auto-scroll switch: tells the screen when the user turns it on or off. */
public final class AutoScrollListener implements CompoundButton.OnCheckedChangeListener {
    public final NamesPlayerView.PlayerControls controls;

    public AutoScrollListener(NamesPlayerView.PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        controls.onAutoScrollToggled(isChecked);
    }
}
