package menu;

import com.PriteDex.HomeScreen;

/** Prepares the home screen's side menu at start, so the first open has its views ready. */
public final class HomeMenu {
    public static void open(HomeScreen screen) {
        if (screen.backHandler != null) {
            screen.backHandler.ensureViews();
        }
    }
}
