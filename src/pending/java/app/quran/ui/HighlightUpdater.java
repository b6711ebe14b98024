/*
 * Sets a page view's highlight when visited: strokeWidth and highlightColor if pageId and suraId
 * match its highlightSura and highlightAyah, otherwise zero for both. The width goes into
 * highlightWordEnd and the color into highlightWordStart.
 */
package app.quran.ui;

/**
 * Updates the highlight on a Quran page view.
 */
public final class HighlightUpdater implements PageAdapter.PageVisitor {

  public final int pageId;
  public final int suraId;
  public final int highlightColor;
  public final int strokeWidth;

  public HighlightUpdater(int pageId, int suraId, int highlightColor, int strokeWidth) {
    this.pageId = pageId;
    this.suraId = suraId;
    this.highlightColor = highlightColor;
    this.strokeWidth = strokeWidth;
  }

  @Override
  public void visit(QuranPageView pageView) {
    int width = 0;
    int color = 0;
    if (pageId == pageView.highlightSura && suraId == pageView.highlightAyah) {
      width = this.strokeWidth;
    }
    // A zero strokeWidth also leaves the color at zero.
    if (width > 0) {
      color = highlightColor;
    }
    // Invalidates only on a change, so pages whose highlight stays the same are not redrawn.
    if (width != pageView.highlightWordEnd || color != pageView.highlightWordStart) {
      pageView.highlightWordEnd = width;
      pageView.highlightWordStart = color;
      pageView.invalidate();
    }
  }
}
