/*
 * Runs one of five click actions chosen by type, acting on first and second. Each case casts those
 * two values to the types it needs. A wrong pairing therefore fails with a ClassCastException when
 * the view is clicked, not when the listener is built.
 */
package com.PriteDex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.account.AccountInviteDialogs;
import app.home.RunnableCallback;
import app.home3.HomeHeroBinder;
import app.hajj.BackgroundTask;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.location.LocationV2Activity;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatInfoActivity;

/** Click listener whose action is picked by {@code type}; {@code first} and
 *  {@code second} are the values it acts on. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Only 0 to 3 pick their own cases. Any other value, negative ones included, falls to the
     * default case, which expects a Dialog and an Activity.
     */
    public final int type;
    public final Object first, second;

	public ClickDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                BottomSheetBuilder dialog = (BottomSheetBuilder) first;
                PrayersTime fragment = (PrayersTime) second;
                // The sheet is dismissed before the fragment's Ramadan view is opened.
                dialog.dismiss();
                fragment.openRamadanView();
                break;
            }
            case 1: {
                HomeHeroBinder.HeroActions model = (HomeHeroBinder.HeroActions) first;
                Activity act = (Activity) second;
                // The model must also implement RunnableCallback, because the action is run
                // through that interface. It receives a task built with kind 1, the activity and
                // the "jumuah" key.
                BackgroundTask ritual = new BackgroundTask(1, act, "jumuah");
                ((RunnableCallback) model).runAction(ritual);
                break;
            }
            case 2: {
                LocationV2Activity activity = (LocationV2Activity) first;
                String country = (String) second;

                // Makkah
                activity.selectCity(21.4225, 39.8262, activity.getString(R.string.loc_city_makkah), country, "SA", 0L);
                break;
            }
            case 3: {
                ZakatChoicesActivity activity = (ZakatChoicesActivity) first;
                String topic = (String) second;
                // The topic travels to ZakatInfoActivity under the "zv2_topic" extra key.
                activity.startActivity(new Intent(activity, ZakatInfoActivity.class).putExtra("zv2_topic", topic));
                break;
            }
            default: {
                Dialog dialog = (Dialog) first;
                Activity act = (Activity) second;
                dialog.dismiss();
                // The "not now" choice is recorded under the "khatam" key only after the dialog
                // has closed.
                AccountInviteDialogs.recordNotNow(act, "khatam");
                break;
            }
        }
    }
}
