package actions;

import android.view.View;

import com.PriteDex.HomeScreen;

/** Click listener whose behaviour is picked by the action code. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    /** target must be a HomeScreen for action 1. */
    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 1:
                // The v3 wall's mute icon works like the adhan toggle of the header.
                ((HomeScreen) target).toggleAdhan();
                break;
            default:
                break;
        }
    }
}
