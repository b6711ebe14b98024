package types;

/** Slide types in pager order: type 1 is page 0, type 2 page 1; later types follow on. */
public final class SlideTypes {
    private SlideTypes() {
    }

    public static int ordinal(int type) {
        return type - 1;
    }
}
