/*
 * Lets the user drag a handle inside the options sheet in one direction and, on a long enough
 * release, changes the translations the sheet shows. Touch down records the start, dims the handle
 * and stops both the parent and the bottom sheet from taking the gesture. Moves shift the handle
 * within its own height, and up or cancel put everything back before deciding whether to act. The
 * startY and moved fields carry state from the down event to the later events of the same gesture.
 */
package app.quran.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.TranslationUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import app.settings3.QuranSettings;

import app.config.RemoteConfig;

public final class DragDismissTouchListener implements View.OnTouchListener {
    /**
     * 0 limits the drag to downward travel; any other value limits it to upward travel.
     */
    public final int edge;
    public float startY;
    public final View handle;
    public final QuranOptionsSheet sheet;
    public boolean moved;

    public DragDismissTouchListener(QuranOptionsSheet sheet, View handle, int edge) {
        this.sheet = sheet;
        this.handle = handle;
        this.edge = edge;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        QuranOptionsSheet sheet = this.sheet;
        View sheetView = sheet.sheetView;
        View handle = this.handle;
        // The handle's height bounds the travel; the floor of 1 keeps the range and the
        // half-height test nonzero for a handle with zero height.
        int max = Math.max(1, handle.getHeight());
        int actionMasked = event.getActionMasked();
        boolean falseValue = false;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    float delta = event.getRawY() - startY;
                    float clamped;
                    // Example with a 60 px handle: at edge 0 a delta of 75 clamps to 60 and -20
                    // clamps to 0, while the other edge keeps -20 and caps -75 at -60.
                    if (this.edge == 0) {
                        clamped = Math.max(0.0F, Math.min(delta, max));
                    } else {
                        clamped = Math.min(0.0F, Math.max(delta, -max));
                    }
                    handle.setTranslationY(clamped);
                    // More than 2 px of travel counts as a real drag, so a plain tap never
                    // triggers the release action.
                    moved = Math.abs(clamped) > 2.0F ? true : falseValue;
                    return true;
                }
                // Other actions are not consumed; cancel falls through to the same reset as up.
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            // Read before the reset below, since the release test needs the final travel.
            float translationY = handle.getTranslationY();
            handle.setAlpha(1.0F);
            handle.setTranslationY(0.0F);
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            try {
                BottomSheetBehavior.from((View) sheetView.getParent()).setDraggable(true);
            } catch (Throwable ignored) {
            }
            // a release past half the handle height swaps the translations
            if (moved && Math.abs(translationY) >= max / 2.0F && event.getActionMasked() == MotionEvent.ACTION_UP) {
                Activity activity = sheet.activity;
                ArrayList translations = TranslationUtils.loadTranslations();
                String firstId = QuranSettings.firstLanguageId;
                String secondId = QuranSettings.secondLanguageId;
                TranslationUtils.TranslationInfo first = TranslationUtils.findById(firstId, translations);
                TranslationUtils.TranslationInfo second = TranslationUtils.findById(secondId, translations);
                boolean reorder = true;
                try {
                    reorder = RemoteConfig.getBoolean("quran_translation_reorder", true);
                } catch (Throwable ignored) {
                }
                // The sheet is rebound and its callback run only when setLanguages was called, so
                // what it shows follows the stored languages.
                if (TranslationUtils.needsDownload(reorder, firstId, secondId,
                        first != null && first.isInstalled,
                        second != null && second.isInstalled ? true : falseValue)) {
                    TranslationUtils.setLanguages(2, activity, null);
                    sheet.bindTranslations();
                    sheet.runCallback();
                }
            }
        } else {
            startY = event.getRawY();
            moved = false;
            handle.setAlpha(0.8F);
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            try {
                BottomSheetBehavior.from((View) sheetView.getParent()).setDraggable(false);
            } catch (Throwable ignored) {
            }
        }
        return true;
    }
}
