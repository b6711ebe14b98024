package selection;

import com.ZalreLia.v2.NameShareStudio;

/**
 * Runs when the pro dialog over a previewed design closes: the studio goes back to the design it
 * showed before the preview. A rewarded unlock applies the design again afterwards.
 */
public final class SelectionRestorer implements Runnable {
    public final NameShareStudio studio;
    public final int previous;

    public SelectionRestorer(NameShareStudio studio, int previous) {
        this.studio = studio;
        this.previous = previous;
    }

    @Override
    public void run() {
        studio.bgIndex = previous;
        studio.updatePreview();
    }
}
