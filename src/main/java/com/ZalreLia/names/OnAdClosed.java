package com.ZalreLia.names;

import android.content.Context;
import android.content.SharedPreferences;

/** The saved state of the names pager's native ad: whether it was dismissed, and how often. */
public final class OnAdClosed {
    public static final class State {
        public final boolean dismissed;
        public final int dismissCount;

        State(boolean dismissed, int dismissCount) {
            this.dismissed = dismissed;
            this.dismissCount = dismissCount;
        }
    }

    private OnAdClosed() {}

    public static State getState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("names_ad_state", Context.MODE_PRIVATE);
        return new State(prefs.getBoolean("dismissed", false), prefs.getInt("dismiss_count", 0));
    }
}
