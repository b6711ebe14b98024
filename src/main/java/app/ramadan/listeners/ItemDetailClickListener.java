package app.ramadan.listeners;

/**
 * The continuation of a locked design pick: once the reward is granted, the picked position is
 * stored in the shared selection and the picker's callback runs.
 */
public final class ItemDetailClickListener implements Runnable {
    public final int[] selection;
    public final int position;
    public final Runnable[] callbacks;

    public ItemDetailClickListener(int[] selection, int position, int kind, Runnable[] callbacks) {
        this.selection = selection;
        this.position = position;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        selection[0] = position;
        callbacks[0].run();
    }
}
