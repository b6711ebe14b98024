/*
 * Click listener that cancels the angle dialog held by the PrayerCalMethod screen it was built
 * with, closing it without saving anything.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.PrayerCalMethod;

public final class CancelDialogClick implements View.OnClickListener {

    public final PrayerCalMethod method;

    public CancelDialogClick(PrayerCalMethod prayerCalMethod) {
        this.method = prayerCalMethod;
    }

    @Override
    public final void onClick(View view) {
        this.method.angleDialog.cancel();
    }
}
