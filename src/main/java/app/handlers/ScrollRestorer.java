package app.handlers;

import app.settings2.SettingsPanel;

/**
 * Posted after the settings panel is refilled. Kind 1, the only one posted, scrolls the panel's
 * detail column back to the offset it had before the refill.
 */
public final class ScrollRestorer implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ScrollRestorer(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((SettingsPanel) target).detailScroll.scrollTo(0, value);
        }
    }
}
