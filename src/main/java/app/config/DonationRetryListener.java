/*
 * Retry handler for the Donation screen. It clears fallbackShown before calling startBillingSetup,
 * so the new setup attempt begins with that flag reset.
 */
package app.config;

import android.content.DialogInterface;

import com.Donation;

public final class DonationRetryListener implements DialogInterface.OnClickListener {
    public final Donation donation;

    public DonationRetryListener(Donation donation) {
        this.donation = donation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        donation.fallbackShown = false;
        donation.startBillingSetup();
    }
}
