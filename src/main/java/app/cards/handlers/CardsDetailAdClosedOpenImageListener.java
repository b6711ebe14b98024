/*
 * Runs when an interstitial ad shown from the cards detail screen closes, and then opens the
 * showCardImage screen.
 */
package app.cards.handlers;

import android.content.Intent;

import com.Solnodex.Activityy.cardsDetail;
import com.Solnodex.Activityy.showCardImage;
import com.utils.InterstitialAdManager;

public final class CardsDetailAdClosedOpenImageListener
        implements InterstitialAdManager.AdClosedCallback {
    public final cardsDetail activity;
    public CardsDetailAdClosedOpenImageListener(cardsDetail activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, showCardImage.class);
        // The activity is started through the Application context rather than from an Activity,
        // and that requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplication().startActivity(intent);
    }
}
