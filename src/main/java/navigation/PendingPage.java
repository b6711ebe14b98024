package navigation;

/**
 * Reader page waiting to be shown once the Quran pager is ready; -1 when none is pending.
 * InitStateRunnable applies it and resets it.
 */
public final class PendingPage {
    public static int index = -1;

    private PendingPage() {
    }
}
