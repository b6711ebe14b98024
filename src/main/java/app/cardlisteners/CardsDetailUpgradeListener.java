/*
 * Click handler that opens UpgradeInAppActivity from the cardsDetail screen. The intent is built
 * on the application context and started from the activity, which stays open.
 */
package app.cardlisteners;

import android.content.Intent;
import android.view.View;

import com.Solnodex.Activityy.cardsDetail;
import com.EllaVik.UpgradeInAppActivity;

public final class CardsDetailUpgradeListener implements View.OnClickListener {
    public final cardsDetail detail;

    public CardsDetailUpgradeListener(cardsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        Intent intentCalc = new Intent(detail.getApplicationContext(), UpgradeInAppActivity.class);
        detail.startActivity(intentCalc);
    }
}
