package app.names;

/**
 * One page of the home screen's top pager. The kind's order matters: the pager adapter keeps a
 * fixed fragment for each of the first two kinds.
 */
public final class AdItem {

    public enum Kind {
        MOON_PHASE,
        MAKKAH_LIVE
    }

    public final Kind kind;

    public AdItem(Kind kind) {
        this.kind = kind;
    }
}
