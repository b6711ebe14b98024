package app.ramadan.listeners;

import android.view.View;

// Tap-to-toggle with deselection: tapping the currently selected
// choice sets selected[0] = 0 (no selection); otherwise it switches
// to this value. The pane is then repainted via updater.run().
public final class SelectionToggleListener implements View.OnClickListener {

    public final int[] selected;
    public final int value;
    public final ChoiceStyleUpdater updater;

    public SelectionToggleListener(int[] selected, int value, ChoiceStyleUpdater updater) {
        this.selected = selected;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public final void onClick(View v) {
        final int[] selected = this.selected;
        // 0 means no selection, so a choice whose value is 0 always ends with selected[0] at 0.
        selected[0] = selected[0] == this.value ? 0 : this.value;
        // Every label in the pane is repainted, not just this one.
        updater.run();
    }
}
