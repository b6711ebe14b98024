/*
 * Click handler with two modes: mode 0 forwards value as a row index to
 * SettingsPanel.performRowClick; any other mode treats value as a name index on NamesHomeActivity,
 * records an act with MyDayTracker and toggles that name's audio through the shared AudioPlayer.
 */
package app.settings2;

import android.view.View;

import app.listeners.MyDayTracker;

import com.ZalreLia.names.AudioPlayer;
import com.ZalreLia.names.NamesHomeActivity;

public final class NamesClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int value;

    public NamesClickListener(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((SettingsPanel) target).performRowClick(value);
                return;
            default:
                NamesHomeActivity activity = (NamesHomeActivity) target;
                int firstIndex = NamesHomeActivity.FIRST_INDEX;
                // Tracking failures are swallowed so they never stop the playback below.
                try {
                    MyDayTracker.recordAct(activity, 4);
                } catch (Throwable ignored) {
                }
                // Tapping the name that is already playing pauses it; otherwise play that name
                AudioPlayer player = AudioPlayer.getInstance(activity);
                // Pauses only when this index is current and state equals 1; a different index or
                // any other state calls playSingle(value).
                if (player.getCurrentIndex() == value && player.state == 1) {
                    player.pause();
                } else {
                    player.playSingle(value);
                }
        }
    }
}
