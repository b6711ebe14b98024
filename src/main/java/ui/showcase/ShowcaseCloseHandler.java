/*
 * Hides the showcase view when it closes and frees the view's off-screen bitmap.
 */
package ui.showcase;

import android.graphics.Bitmap;
import android.view.View;

public final class ShowcaseCloseHandler implements ShowcaseCloseCallback {
    public final PageController showcaseView;

    public ShowcaseCloseHandler(PageController showcaseView) {
        this.showcaseView = showcaseView;
    }

    public final void hide() {
        PageController showcaseView = this.showcaseView;
        showcaseView.setVisibility(View.GONE);
        Bitmap bitmap = showcaseView.bitmapBuffer;
        // Only a live buffer is recycled, and the field is then cleared, so after this it never
        // points at a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            showcaseView.bitmapBuffer.recycle();
            showcaseView.bitmapBuffer = null;
        }
    }
}
