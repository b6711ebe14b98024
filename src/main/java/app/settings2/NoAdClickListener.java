/*
 * Starts UpgradeInAppActivity from the Dateconverter activity when the attached view is clicked.
 * The Dateconverter activity is left running rather than finished.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Dateconverter;

public final class NoAdClickListener implements View.OnClickListener {
    public final Dateconverter converter;

    public NoAdClickListener(Dateconverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View v) {
        converter.startActivity(new Intent(converter.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
