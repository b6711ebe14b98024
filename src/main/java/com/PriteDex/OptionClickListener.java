/*
 * Handles a tap on one option in one of four pickers. kind picks the picker, target is its owner
 * and value is the tapped index. Kind 0 opens the pre-adhan picker for a cycle, kind 1 selects a
 * gift not yet bought, and kind 2 reports a font choice. The default sets a name-share background
 * and may stop at a pro upsell dialog.
 */
package com.PriteDex;

import android.view.View;

import com.ZalreLia.v2.NameShareStudio;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.ProLockVersion;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranDialogs;
import com.utils.FontPickerAdapter;

import app.hajj.DeferredListAction;
import app.quran.ui.ActivityCallback;
import selection.SelectionRestorer;
import app.settings3.PrayerSettings;
import app.config.RemoteConfig;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments come in the order target, value, kind, which differs from the field order.
     */
    public OptionClickListener(Object target, int value, int kind) {
        this.kind = kind; this.target = target; this.value = value;
    }
    public void onClick(View v) {
        switch (kind) {
            case 0:
                PreAdhanSettings activity = (PreAdhanSettings) target;
                int cycle = value;
                PreAdhanSettings.showPreAdhanPicker(cycle, activity, new ActivityCallback(activity, 3));
                return;
            case 1: {
                ProLockVersion gifts = (ProLockVersion) target;
                int giftCycle = value;
                // A tap on a gift already bought is ignored, and the previous selection stays.
                if (!ProLockVersion.isGiftPurchased(giftCycle)) {
                    gifts.selectedGift = giftCycle;
                    gifts.updateGiftViews();
                }
                return;
            }
            case 2:{
                FontPickerAdapter adapter = (FontPickerAdapter) target;
                FontPickerAdapter.OnFontSelectedListener listener = adapter.fontListener;
                int index = value;
                // With no listener set, the tap changes nothing, including the highlighted index.
                if (listener != null) {
                    adapter.selectedIndex = index;
                    listener.onFontSelected(index);
                    // The list is redrawn after the listener runs, so the new index shows as
                    // selected.
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                NameShareStudio studio = (NameShareStudio) target;
                int pick = value;
                // Picks outside the renderer's range skip the pro check and go straight to the
                // plain apply at the end.
                if (CoverRenderer.isInRange(pick)) {
                    int noValue = NameShareStudio.NO_VALUE;
                    if (!studio.hasProAccess()) {
                        // Users without pro see the pick previewed at once. The previous index
                        // goes to SelectionRestorer and the pick goes to DeferredListAction.
                        int old = studio.bgIndex;
                        studio.bgIndex = pick;
                        studio.updatePreview();
                        boolean reward = false;
                        // The video-unlock button appears only when the remote flag is on and
                        // nothing has been purchased. If either check throws, the label stays null
                        // and no video button is offered.
                        try { if (RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased)
                            reward = true; } catch (Throwable ignored) {}
                        QuranDialogs.showIconHeaderDialog(0, studio, 0,
                                studio.getString(R.string.quran_share_pro_title),
                                studio.getString(R.string.names_pro_design_body),
                                null,
                                studio.getString(R.string.quran_unlock_pro),
                                new ActivityCallback(studio, 12),
                                reward ? studio.getString(R.string.quran_unlock_video) : null,
                                new DeferredListAction(studio, pick, 1),
                                new SelectionRestorer(studio, old));
                        // Returning here skips buildOptions, so the option list is not rebuilt
                        // while the dialog is open.
                        return;
                    }
                }
                // Users with pro and out-of-range picks reach this point. The options are rebuilt
                // before the preview updates.
                studio.bgIndex = pick;
                studio.buildOptions();
                studio.updatePreview();
                return;
        }
    }
}
