/*
 * Opens UpgradeInAppActivity from the Dateconverter screen when the attached view is clicked. The
 * converter activity is not finished, so it remains beneath the upgrade screen.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Dateconverter;

public final class LockClickListener implements View.OnClickListener {
    public final Dateconverter converter;

    public LockClickListener(Dateconverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View v) {
        converter.startActivity(new Intent(converter.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
