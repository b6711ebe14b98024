package app.home3;

import app.home.RunnableCallback;

/** The home hero card's controls hand their actions to a HeroActions, which runs them. */
public final class HomeHeroBinder {
    private HomeHeroBinder() {
    }

    /** Runs an action of a hero control; the home adapter runs it behind its ad step. */
    public interface HeroActions extends RunnableCallback {
    }
}
