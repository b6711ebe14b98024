/*
 * Ad callback bound to a CardEditActivity; it declares no methods of its own beyond implementing
 * Callbacks.AdCallback.
 */
package app.cardlisteners;

import com.Solnodex.Activityy.CardEditActivity;

import callbacks.Callbacks;

public final class CardEditAdListener implements Callbacks.AdCallback {
    public final CardEditActivity activity;

    public CardEditAdListener(CardEditActivity activity) {
        this.activity = activity;
    }

}
