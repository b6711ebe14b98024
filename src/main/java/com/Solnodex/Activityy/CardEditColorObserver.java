/*
 * Sends a colour picked in the popup to one target, chosen from shared static flags and checked in
 * order: the current sticker's image, the card text view, otherwise the Quran sticker text.
 */
package com.Solnodex.Activityy;

import app.cards2.CardTextView;

import app.draggable.OverlayBase;

import app.settings3.PrefsHolder;

import com.Solnodex.Utils.quranstickertext;

import top.defaults.colorpicker.ColorPickerPopup;

public final class CardEditColorObserver extends ColorPickerPopup.ColorPickerObserver {
    @Override
    public final void onColorPicked(int pickedColor) {
        // Checked first, so a locked overlay takes the colour even when selection mode is 1.
        if (OverlayBase.interactionLocked) {
            CardEditActivity.currentSticker.setimageColor(pickedColor);
        } else if (PrefsHolder.selectionMode == 1) {
            CardTextView.setTextColor(pickedColor);
        } else {
            quranstickertext.setTextColor(pickedColor);
        }
    }
}
