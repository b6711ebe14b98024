package textutil;

import app.ramadan.listeners.TrackerStore;

/** Text for display, with its digits in the app language's digits. */
public final class DisplayText {
    private DisplayText() {
    }

    public static String format(String text) {
        return TrackerStore.toLocalDigits(text);
    }
}
