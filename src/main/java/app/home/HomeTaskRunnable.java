package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.names.ui.FavoriteStore;

/**
 * kind picks the action: kind 0 sizes a home native ad's media view once it is laid out, kind 3
 * stores the built-in verse translation for the name screens.
 */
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
        if (kind == 0) {
            // The media box takes a 16:9 height from the width it was laid out with.
            View media = (View) second;
            int width = media.getWidth();
            if (width > 0) {
                ViewGroup.LayoutParams params = media.getLayoutParams();
                params.height = width * 9 / 16;
                media.setLayoutParams(params);
            }
        } else if (kind == 3) {
            // The choice is stored before the follow-up runs, which closes the dialog.
            FavoriteStore.selectTranslation((Context) first, "builtin");
            ((Runnable) second).run();
        }
    }
}
