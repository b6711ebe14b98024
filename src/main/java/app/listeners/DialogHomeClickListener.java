/*
 * Handles a click by kind, casting the untyped first and second fields to the types that kind
 * expects, so callers must pair them correctly or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.home.HomeAdapter.CardsClickListener;
import app.names.NameRecord;

import com.PriteDex.HomeScreen;

/** Kind 0 is the My Day intro's "try" button; any other kind forwards a name to its listener. */
public final class DialogHomeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogHomeClickListener(int k, Object first, Object second) {
        this.kind = k;
        this.first = first; this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // For kind 0, first must be the intro dialog and second the home screen activity.
                Dialog intro = (Dialog) first;
                HomeScreen ctx = (HomeScreen) second;
                intro.dismiss();
                // MyDayTracker.logEvent catches every Throwable, so an analytics failure never
                // stops the journey from opening.
                MyDayTracker.logEvent(ctx.getApplicationContext(), "AND_MyDay_Intro_Try");
                FeatureRouter.openJourney(ctx);
                break;
            }
            default: {
                // For other kinds, first is the cards listener and second the name passed to it.
                CardsClickListener listener = (CardsClickListener) first;
                NameRecord name = (NameRecord) second;
                listener.onNameSelected(name);
                break;
            }
        }
    }
}
