/*
 * Applies a fixed integer to one of two targets on click. In mode 0 it shifts a prayer table's
 * page offset and redraws the table; in any other mode it clicks settings-panel row number amount.
 */
package com.PriteDex;

import android.view.View;

import app.settings2.SettingsPanel;

public final class AdjustClickListener implements View.OnClickListener {

    public final int amount;
    public final Object target;
    public final int mode;

    public AdjustClickListener(Object owner, int delta, int what) {

        this.mode = what;
        this.target = owner;
        this.amount = delta;

    }

    @Override
    public final void onClick(View vw) {

        switch (mode) {

            case 0:
                final PrayerTableActivity tableActivity = (PrayerTableActivity) target;
                // The offset accumulates with each click; for example, offset 2 with amount -1
                // becomes 1 before populateTable redraws.
                tableActivity.pageOffset = tableActivity.pageOffset + amount;
                tableActivity.populateTable();
                return;
            default: {

                final SettingsPanel panel = (SettingsPanel) target;
                panel.performRowClick(amount);
                return;

            }
        }
    }
}
