package app.quran.ui;

/**
 * Marks one word range of an ayah on every visible page; all zeros clear the mark.
 */
public final class Rect2 implements PageAdapter.PageVisitor {
    public final int sura;
    public final int ayah;
    public final int wordStart;
    public final int wordEnd;

    public Rect2(int sura, int ayah, int wordStart, int wordEnd) {
        this.sura = sura;
        this.ayah = ayah;
        this.wordStart = wordStart;
        this.wordEnd = wordEnd;
    }

    @Override
    public void visit(QuranPageView page) {
        page.markedSura = sura;
        page.markedAyah = ayah;
        page.markedWordStart = wordStart;
        page.markedWordEnd = wordEnd;
        page.invalidate();
    }
}
