/*
 * Pinch handler for the preview. Each scale step multiplies the shared options' scale by the
 * detector's factor, clamps it to 0.60..2.20, marks the preview as resizing and refreshes it.
 * Missing or disabled options are ignored.
 */
package com.Solnodex.v2;

import android.view.ScaleGestureDetector;

public final class CardScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CardPreviewView preview;
    public CardScaleListener(CardPreviewView preview) {
        this.preview = preview;
    }
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        CardRenderer.CardOptions options = preview.options;
        if (options == null || !options.enabled) {
            return false;
        }
        options.scale = Math.max(0.60f, Math.min(2.20f, detector.getScaleFactor() * options.scale));
        preview.resizing = true;
        preview.notifyContentChanged();
        return true;
    }
}
