/*
 * Wraps a showcase view as a listener so that show-animation callbacks can reach the view.
 */
package ui.showcase;

public final class ShowcaseViewWrapper implements ShowcaseListener {
    public final PageController view;

    public ShowcaseViewWrapper(PageController pageController) {
        this.view = pageController;
    }
}
