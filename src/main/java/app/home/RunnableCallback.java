package app.home;

/**
 * Receives an action from a home-screen control and decides when it runs (the home adapter runs
 * it behind its interstitial step).
 */
public interface RunnableCallback {
    void runAction(Runnable action);
}
