/*
 * Starts the upgrade activity from the host activity on each click of the remove-ads row; the
 * explicit intent uses that activity as its context, so it needs no new-task flag.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;

/** The "remove ads" row opens the upgrade screen. */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final Activity activity;

    public RemoveAdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UpgradeInAppActivity.class));
    }
}
