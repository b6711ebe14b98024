// Held out: kind 3, the Ramadan screen's 30-second live tick, which reads RamadanContent.todayDate, countdownView, progressRing and fitTextSize that RamadanContent does not have; nothing posts it.
package app.quran.ui;

import android.app.Activity;

import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerTimeUtils;

import com.ZalreLia.names.NamesHomeActivity;

/**
 * Runs one action chosen by type. The target must be the class that case casts to. Any type not
 * listed, including negatives, takes the NamesHomeActivity case.
 */
public final class ActionRunnable3TickInternals implements Runnable {
    public final int type;
    public final Object target;

    /**
     * @param target Object target for the action
     * @param type   Integer ID of the action
     */
    public ActionRunnable3TickInternals (Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // fromAyah drops by one, and normalizeRange() runs right after every change to it.
            case 3: { com.Obritra.RamadanContent self = (com.Obritra.RamadanContent) target; Activity host = self.host;
                try {
                    // A return inside the try skips the re-post at the end, so ticking stops for a
                    // finishing host or a missing dayState.
                    if (host.isFinishing() || self.dayState == null) return;
                    long now = System.currentTimeMillis();
                    com.Obritra.RamadanPhase.PhaseInfo live = com.Obritra.RamadanPhase.projectPhase(self.dayState, now);
                    // A new calendar day or no projected phase forces a full refresh. The return
                    // skips this tick's re-post.
                    if (!TrackerStore.formatDay(PrayerTimeUtils.getLocalCalendar(host)).equals(self.todayDate)
                        || live == null) { self.refreshContent(); return; }
                    if (live.phase != self.dayState.phase) { self.refreshContent(); return; }
                    self.dayState.progressPercent = live.progressPercent;
                    if (self.countdownView != null && self.dayState.nextBoundaryMillis > 0) {
                        self.countdownView.setText(TrackerStore.formatRemaining(host, self.dayState.nextBoundaryMillis - now));
                        self.fitTextSize(self.countdownView);
                    }
                    // Clamped to 0..100, so 104 shows as 100 and -3 shows as 0.
                    if (self.progressRing != null) { self.progressRing.progressPercent = Math.max(0, Math.min(100, self.dayState.progressPercent)); self.progressRing.invalidate(); }
                } catch (Throwable t) { android.util.Log.e("RamadanV2", "tick", t); }
                // Reached after a normal tick or a caught exception. It re-posts refreshTask every
                // 30 s.
                self.handler.postDelayed(self.refreshTask, 30_000L);
                break; }
        }
    }

}
