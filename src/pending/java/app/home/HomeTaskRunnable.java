package app.home;

import android.content.Context;

import app.names.ui.FavoriteStore;

/** kind picks the action; kind 3 stores the built-in verse translation for the name screens. */
public final class HomeTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public HomeTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 3) {
            // The choice is stored before the follow-up runs, which closes the dialog.
            FavoriteStore.selectTranslation((Context) first, "builtin");
            ((Runnable) second).run();
        }
    }
}
