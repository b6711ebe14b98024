/*
 * Returns from the Dateconverter screen to HomeScreen by starting HomeScreen in a cleared task and
 * then finishing the converter activity.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.PriteDex.Dateconverter;
import com.PriteDex.HomeScreen;

public final class HomeClickListener implements View.OnClickListener {
    public final Dateconverter converter;

    public HomeClickListener(Dateconverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View v) {
        Intent homeIntent = new Intent(converter.getApplicationContext(), HomeScreen.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task before
        // HomeScreen starts, so HomeScreen becomes the task's root.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        converter.startActivity(homeIntent);
        converter.finish();
    }
}
