/*
 * Click handler that opens UpgradeInAppActivity from the cardsView screen. The intent is built on
 * the application context and started from the activity, which is left running.
 */
package app.cardlisteners;

import android.content.Intent;
import android.view.View;

import com.Solnodex.Activityy.cardsView;
import com.EllaVik.UpgradeInAppActivity;

public final class CardsViewUpgradeListener implements View.OnClickListener {
    public final cardsView cardsView;

    public CardsViewUpgradeListener(cardsView cardsView) {
        this.cardsView = cardsView;
    }

    @Override
    public void onClick(View view) {
        Intent intentCalc = new Intent(cardsView.getApplicationContext(), UpgradeInAppActivity.class);
        cardsView.startActivity(intentCalc);
    }
}
