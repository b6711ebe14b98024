package app.quran.ui;

/**
 * Run after the Khatam chooser or finished dialog that the surah list's Khatam row opened: shows
 * the row again for the plan as it now stands.
 */
public final class ActionBarStyler implements Runnable {
    public final SurahListFragment fragment;
    public final int kind;

    public ActionBarStyler(SurahListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) fragment.setupKhatamRow();
    }
}
