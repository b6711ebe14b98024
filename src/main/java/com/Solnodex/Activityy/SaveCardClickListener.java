/*
 * Saves the card being edited. It first clears the same edit state as the reset listener:
 * selection mode 1, sticker out of edit, handles hidden. It then turns off the card container's
 * drawing cache, counts the save in saveCount and starts a new SaveCardTask on the activity.
 */
package com.Solnodex.Activityy;

import android.view.View;

import app.draggable.DraggableViewGroup;
import app.draggable.ResizableOverlay;

import app.settings3.PrefsHolder;

import sticker.StickerView;

public final class SaveCardClickListener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SaveCardClickListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }

    @Override
    public final void onClick(View view) {
        StickerView stickerView = CardEditActivity.currentSticker;
        PrefsHolder.selectionMode = 1;
        if (CardEditActivity.currentSticker != null) {
            CardEditActivity.currentSticker.setInEdit(false);
        }
        ResizableOverlay.controlFrame.setVisibility(View.GONE);
        ResizableOverlay.imageViewScale.setVisibility(View.GONE);
        DraggableViewGroup.borderView.setVisibility(View.GONE);
        DraggableViewGroup.scaleImageView.setVisibility(View.GONE);
        // Runs only after the handles are hidden, so the container is in its non-edit state when
        // the task starts.
        this.activity.cardContainer.setDrawingCacheEnabled(false);
        CardEditActivity cardEditActivity = this.activity;
        cardEditActivity.saveCount++;
        // A fresh task instance is built on each click, and the empty String array passes it no
        // arguments.
        cardEditActivity.new SaveCardTask().execute(new String[0]);
    }
}
