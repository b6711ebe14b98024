/*
 * Leaves sticker edit mode. It sets the shared selection mode to 1, takes the current sticker, if
 * there is one, out of edit state, and hides the frame, scale and border views of both overlay
 * classes.
 */
package com.Solnodex.Activityy;

import android.view.View;

import app.draggable.DraggableViewGroup;
import app.draggable.ResizableOverlay;

import app.settings3.PrefsHolder;

import sticker.StickerView;

public final class EditModeResetListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        StickerView stickerView = CardEditActivity.currentSticker;
        PrefsHolder.selectionMode = 1;
        // The null check lets this run before any sticker has been chosen.
        if (CardEditActivity.currentSticker != null) {
            CardEditActivity.currentSticker.setInEdit(false);
        }
        // The hidden handles take no layout space.
        ResizableOverlay.controlFrame.setVisibility(View.GONE);
        ResizableOverlay.imageViewScale.setVisibility(View.GONE);
        DraggableViewGroup.borderView.setVisibility(View.GONE);
        DraggableViewGroup.scaleImageView.setVisibility(View.GONE);
    }
}
