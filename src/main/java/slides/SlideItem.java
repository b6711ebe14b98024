package slides;

/** One page of the intro pager; its type picks the page (1 the intro, 2 the description). */
public final class SlideItem {
    public final int type;

    public SlideItem(int type) {
        this.type = type;
    }
}
