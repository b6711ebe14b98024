/*
 * Stores the tapped position as the fragment's Suhoor minutes without converting it; for example,
 * the third item stores 2.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class SuhoorMinutesChoiceListener implements DialogInterface.OnClickListener {
    public final SettingMoreFragment owner;

    public SuhoorMinutesChoiceListener(SettingMoreFragment owner) { this.owner = owner; }
    public void onClick(DialogInterface d, int which) { owner.suhoorMinutes = which; }
}
