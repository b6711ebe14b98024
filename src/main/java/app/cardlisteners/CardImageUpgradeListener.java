/*
 * Click handler that opens UpgradeInAppActivity from the showCardImage screen. It builds the
 * intent on the application context but starts it from the activity, which is not finished.
 */
package app.cardlisteners;

import android.content.Intent;
import android.view.View;

import com.Solnodex.Activityy.showCardImage;
import com.EllaVik.UpgradeInAppActivity;

public final class CardImageUpgradeListener implements View.OnClickListener {
    public final showCardImage image;

    public CardImageUpgradeListener(showCardImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        Intent intentCalc = new Intent(this.image.getApplicationContext(), UpgradeInAppActivity.class);
        this.image.startActivity(intentCalc);
    }
}
