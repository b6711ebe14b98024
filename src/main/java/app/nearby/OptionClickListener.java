/*
 * Handles clicks through one listener keyed by a kind code, casting its two untyped payloads to
 * what that kind needs. Kind 0 opens directions to a mosque. Kind 1 hands a deferred runnable
 * built around an activity to a hero callback. Every other kind closes a bottom sheet, then
 * performs a settings panel row click.
 */
package app.nearby;

import android.app.Activity;
import android.view.View;

import app.home.RunnableCallback;
import app.home3.HomeHeroBinder;
import app.settings2.SettingsPanel;

import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.DeferredActionRunnable5;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public OptionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                MosqueFinderActivity activity = (MosqueFinderActivity) first;
                MosqueEntry mosque = (MosqueEntry) second;
                int i = MosqueFinderActivity.DEFAULT_STATE;
                MapLinks.openDirections(activity, mosque, activity.canRefreshNearby());
                return;
            }
            case 1: {
                HomeHeroBinder.HeroActions callback = (HomeHeroBinder.HeroActions) first;
                Activity a = (Activity) second;
                DeferredActionRunnable5 deferredActionRunnable5 = new DeferredActionRunnable5(a, 5);
                ((RunnableCallback) callback).runAction(deferredActionRunnable5);
                return;
            }
            default: {
                SettingsPanel panel = (SettingsPanel) first;
                androidx.appcompat.app.AppCompatDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) second;
                // Throws NullPointerException when panel is null, before the sheet is touched.
                panel.getClass();
                // The sheet is dismissed before the row click, so the row's action starts with the
                // sheet already closing.
                sheet.dismiss();
                panel.performRowClick(36);
                return;
            }
        }
    }
}
