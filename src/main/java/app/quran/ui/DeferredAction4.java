/*
 * Runs one of five UI follow-up actions, picking the branch from the action index given at
 * construction. Index 0 plays a one-time peek of the style pager, 1 writes a tracker entry and
 * refreshes the screen, 2 shows a store notice dialog, 3 passes a tag to every repository
 * listener, and any other index hands loaded verse data to the name share screen. Each branch
 * casts target and argument without checks, so the caller must pair every index with the matching
 * types; a mismatch throws ClassCastException when run.
 */
package app.quran.ui;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import app.ramadan.listeners.TrackerStore;
import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.VerseTextLoader;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.RestartDialogClickListener;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranShareStudio;
import com.utils.tracker.TrackerActivity;
import events.EventRepository;
import listeners.EventListener;

/**
 * Runnable that performs one of several deferred actions, chosen by index.
 */
public final class DeferredAction4 implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 3 falls to the default branch.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public DeferredAction4(int action, Object target, Object argument) {
        this.action   = action;
        this.target   = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // QuranShareStudio: one-time peek animation on the style pager
                QuranShareStudio studio = (QuranShareStudio) target;
                ViewPager2 vp = (ViewPager2) argument;
                // The peek runs only while the activity is alive, the pager is attached, the first
                // tab is shown and the preference flag is unset, so once the flag is written it
                // never runs again.
                if (!studio.isFinishing() && vp.isAttachedToWindow() && studio.tab == 0
                        && !studio.prefs.getBoolean("style_peek_done", false)) {
                    // The fake drag does not start while the pager is being dragged; the flag
                    // then stays unset.
                    if (vp.beginFakeDrag()) {
                        // The flag is saved before the animation starts, so an interrupted
                        // animation still counts as shown.
                        studio.prefs.edit().putBoolean("style_peek_done", true).apply();
                        // Layout direction 1 is right-to-left, giving a sign of +1 there and -1
                        // otherwise, which the update listener uses to orient the drag.
                        float dir = vp.getLayoutDirection() == 1 ? 1f : -1f;
                        // A one-element array gives the update listener a mutable value it can
                        // keep between animation frames.
                        float[] fed = new float[]{0f};
                        // Animates from 0 out to 64 dp and back to 0 over 900 ms, so the pager
                        // shifts briefly and returns to its page.
                        ValueAnimator anim = ValueAnimator.ofFloat(0f, studio.dpToPx(64f), 0f);
                        anim.setDuration(900L);
                        anim.addUpdateListener(new ScrollAnimationListener(vp, dir, fed));
                        anim.addListener(new PagerFlingEndListener(vp));
                        anim.start();
                    }
                }
                break;
            }
            case 1: {
                // TrackerActivity: store the entry and refresh the screen
                TrackerActivity studio = (TrackerActivity) target;
                String book = (String) argument;
                int depth = TrackerActivity.textColor;
                TrackerStore.writeFast(studio, book, 0, 0, 0);
                // Runs after the write, so the refresh sees the stored entry.
                studio.refreshContent();
                break;
            }
            case 2: {
                // UpgradeInAppActivity: store notice dialog
                UpgradeInAppActivity act = (UpgradeInAppActivity) target;
                String restartFlag = (String) argument;
                com.android.billingclient.api.e_2 product = UpgradeInAppActivity.monthlyProductDetails;
                // Showing a dialog on a finishing or destroyed activity fails with a window token
                // error, so both states are checked.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    System.out.println("SHOFING>>>>");
                    androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(act);
                    b.setTitle("");
                    b.setMessage(act.getString(R.string.stronenew));
                    // The restart flag passed as the argument reaches the OK button's listener.
                    b.setPositiveButton(act.getString(R.string.ok), new RestartDialogClickListener(act, restartFlag));
                    b.show();
                    System.out.println("SHOFING>>>>");
                }
                break;
            }
            case 3: {
                // EventRepository: notify every listener with the given value
                EventRepository repo = (EventRepository) target;
                String tag = (String) argument;
                // Every listener gets the same state instance and the tag given as the argument.
                EventRepository.EventRepositoryState state = repo.state;
                for (EventListener listener : state.getListeners()) {
                    listener.onEvent(state.getInstance(), tag);
                }
                break;
            }
            default: {
                // NameShareStudio: apply the loaded verse data and update the preview
                NameShareStudio studio = (NameShareStudio) target;
                // The bundle is assigned before updatePreview so the preview renders the new
                // verses.
                studio.verses = (VerseTextLoader.VerseBundle) argument;
                studio.updatePreview();
                break;
            }
        }
    }
}
