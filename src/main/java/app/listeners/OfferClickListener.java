package app.listeners;

import dramerex.ScreenActionRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.home3.HomeHeroBinder.HeroActions;

import com.PriteDex.HomeScreen;

/** Kind 0 is the widget offer's "add" button; any other kind hands an action to the hero card. */
public final class OfferClickListener implements View.OnClickListener {
    public final int kind;
    public final Object go;
    public final Activity activity;

    public OfferClickListener(int k, Activity activity, Object go) {
        this.kind = k;
        this.go = go; this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // For kind 0, go must be the offer Dialog and activity a HomeScreen; the dialog
                // closes before the pin prompt.
                Dialog d = (Dialog) go;
                HomeScreen ctx = (HomeScreen) activity;
                d.dismiss();
                MyDayTracker.logEvent(ctx.getApplicationContext(), "AND_MyDay_Widget_Offer_Add");
                MyDayPromoHelper.promptWidgetPin(ctx);
                break;
            }
            default: {
                // For other kinds, go must be a HeroActions, and each click builds a new ScreenActionRunnable from
                // the activity.
                HeroActions f = (HeroActions) go;
                ScreenActionRunnable rw = new ScreenActionRunnable(activity, 6);
                f.runAction(rw);
                break;
            }
        }
    }
}
