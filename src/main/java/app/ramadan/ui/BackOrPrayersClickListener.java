package app.ramadan.ui;

import android.content.Intent;
import android.view.View;

import com.PriteDex.PrayersTime;
import com.Obritra.RamadanView;

/**
 * Back / Prayer Times button listener used by {@link RamadanView}.
 *
 * When {@code isFromPrayerTime} is set, pressing the button simply goes back.
 * Otherwise, it navigates to the {@code PrayersTime} screen with the
 * {@code isFromRamadhanScreen} extra.
 */
public final class BackOrPrayersClickListener implements View.OnClickListener {

    public final RamadanView screen;

    public BackOrPrayersClickListener(RamadanView screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each click, so a change after construction takes effect.
        if (screen.fromPrayerTime) {
            screen.onBackPressed();
        } else {
            // Opens a new PrayersTime screen without finishing this one, so this screen stays on
            // the back stack.
            Intent intent = new Intent(screen, PrayersTime.class);
            intent.putExtra("isFromRamadhanScreen", true);
            screen.startActivity(intent);
        }
    }
}
