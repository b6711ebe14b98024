/*
 * Switches the translation language mode when clicked, then refreshes the owner sheet's
 * translation and tajweed sections and fires its callback, in that order.
 */
package com.Garvalix;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final QuranOptionsSheet owner;
    public final int mode;

    public ModeClickListener(QuranOptionsSheet owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        QuranOptionsSheet h = owner;
        // Mode 0 passes 0; any other mode, e.g. 2, collapses to 1.
        TranslationUtils.setLanguages(mode == 0 ? 0 : 1, h.activity, null);
        h.bindTranslations();
        h.bindTajweed();
        h.runCallback();
    }
}
