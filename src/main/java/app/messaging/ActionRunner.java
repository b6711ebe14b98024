/*
 * Turns one of eight small deferred UI or bookkeeping steps into a Runnable, so a single class can
 * be handed to executors and handlers. The constructor fixes the receiver and the case number, and
 * run() casts the receiver and performs the step that case selects. Kind 0 writes a
 * TopicOperationQueue back to SharedPreferences. Kind 1 fits the next-prayer name label to its
 * row, and the other kinds flip a flag, start a screen, refresh a page or go back.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;

import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.v2.Ramadan30Activity;
import com.Zalbero.HajjHubActivity;
import com.Zalbero.HajjInfoActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.PrayerTimesScreen;
import com.LansalorCounter;
import com.Melletix.v2.DailyAllDaysActivity;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.home.HomeAdapter;

/**
 * Dispatches on kind, and the type target must have depends on kind; a mismatch throws
 * ClassCastException.
 */
public final class ActionRunner implements Runnable {
    /**
     * Receiver of the action, typed Object; run() casts it per kind, so kind 3 needs an
     * AtomicBoolean and kind 5 a HomeAdapter.
     */
    public final Object target;
    /**
     * Values outside 0 to 7 make run() do nothing, because the switch has no default branch.
     */
    public final int kind;

    /**
     * Arguments come receiver first, then case number, the reverse of the field order above.
     */
    public ActionRunner(Object self, int discriminator) {
        this.kind = discriminator;
        this.target = self;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TopicOperationQueue queue = (TopicOperationQueue)target;
                // Iterates while holding the deque's own monitor, the same lock that
                // TopicOperationQueue.load and TopicOperationManager use, so a concurrent change
                // cannot interleave with serialization.
                synchronized (queue.queue) {
                    SharedPreferences.Editor editor = queue.prefs.edit();
                    String key = queue.queueKey;
                    StringBuilder buf = new StringBuilder();
                    Iterator iterator = queue.queue.iterator();
                    while (iterator.hasNext()) {
                        String item = (String)iterator.next();
                        // Each item is followed by the separator, so a queue of a and b is stored
                        // as "a,b," and an empty queue as the empty string; load() splits with
                        // limit -1 and drops the empty last piece.
                        buf.append(item).append(queue.separator);
                    }
                    // apply() commits to memory at once and writes to disk asynchronously, so the
                    // method does not wait for the write.
                    editor.putString(key, buf.toString()).apply();
                }
                break;
            }
            case 1: {
                PrayerTimesScreen ui = (PrayerTimesScreen)target;
                // Any Throwable, such as a label without a parent, is swallowed so a layout pass
                // cannot crash the screen; the label keeps whatever size was last set.
                try {
                    View parent = (View) ui.nextNameLabel.getParent();
                    int totalWidth = parent.getWidth();

                    // The time label's width plus an 8 dp gap is subtracted only when it is
                    // visible; e.g. a 1000 px row, a 300 px time label and dp(8) of 24 leave 676
                    // px.
                    int timeWidth = ui.nextTimeLabel.getVisibility() == View.VISIBLE
                            ? ui.nextTimeLabel.getWidth() + ui.dp(8.0F)  // small gap
                            : 0;

                    // Before layout the parent width is 0, so availableWidth is 0 or less and any
                    // non-empty name shrinks straight to 14 sp.
                    int availableWidth = totalWidth - timeWidth;

                    // Starts from 26 sp times ui.scale and steps down 1 sp at a time, stopping at
                    // 14 sp even if the text still overflows.
                    float size = 26f * ui.scale;
                    ui.nextNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

                    float density = ui.host.getResources().getDisplayMetrics().scaledDensity;
                    String text = ui.nextNameLabel.getText().toString();

                    // Shrink until it fits in available width
                    while (size > 14f &&
                            ui.nextNameLabel.getPaint().measureText(text) > availableWidth) {
                        size -= 1f;
                        // Only the Paint is resized inside the loop, converting sp to pixels with
                        // scaledDensity so measureText sees the candidate size; the view gets the
                        // final size once, below.
                        ui.nextNameLabel.getPaint().setTextSize(size * density);

                    }

                    ui.nextNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

                } catch (Throwable ignored) {}
                break;
            }
            case 2: {
                CardStudioActivity self = (CardStudioActivity) target;
                int unusedConst = CardStudioActivity.INITIAL_TAB;
                Intent upgrade = new Intent(self, UpgradeInAppActivity.class);
                self.startActivity(upgrade);
                break;
            }
            case 3: {
                // AtomicBoolean makes this write visible to other threads without extra locking.
                AtomicBoolean ready = (AtomicBoolean) target;
                ready.set(true);
                break;
            }
            case 4: {
                HajjHubActivity self = (HajjHubActivity) target;
                int unused = HajjHubActivity.DEFAULT_INDEX;
                Intent hajjInfo = new Intent(self, HajjInfoActivity.class);
                self.startActivity(hajjInfo);
                break;
            }
            case 5: {
                HomeAdapter holder = (HomeAdapter) target;
                Context ctx = holder.context;
                Intent ramadan = new Intent(ctx, Ramadan30Activity.class);
                ctx.startActivity(ramadan);
                break;
            }
            case 6: {
                DailyAllDaysActivity page = (DailyAllDaysActivity) target;
                int[] unusedArr = DailyAllDaysActivity.titleIds;
                page.refreshContent();
                break;
            }
            case 7: {
                LansalorCounter page = (LansalorCounter) target;
                page.onBackPressed();
                break;
            }
        }
    }
}
