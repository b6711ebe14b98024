/*
 * Click handler on the MoonPhase screen that opens UpgradeInAppActivity; the intent is started
 * from the activity, so no new-task flag is needed.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.MoonPhase;

/**
 * Upgrade to Pro
 */
public final class UpgradeClickListener3 implements View.OnClickListener {
    public final MoonPhase moonPhase;

    public UpgradeClickListener3(MoonPhase moonPhase) {
        this.moonPhase = moonPhase;
    }

    @Override
    public void onClick(View view) {
        moonPhase.startActivity(new Intent(moonPhase.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
