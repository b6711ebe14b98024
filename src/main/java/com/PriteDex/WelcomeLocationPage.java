/*
 * Welcome page that asks for location access. It inflates its layout, sets the header and listens
 * for taps on the allow label. On a tap it either requests permission or moves on to page 2.
 */
package com.PriteDex;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import app.host.BaseFragment;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;

public class WelcomeLocationPage
extends BaseFragment
implements WelcomePage,
View.OnClickListener {
    public View rootView;
    public TextView headerView;
    public TextView allowLocationView;

    @Override
    public final void onWelcomePageDone() {
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.lblallowlocation) {
            welcomescreen screen = (welcomescreen)this.getHostActivity();
            if (screen != null) {
                // When locationPermission is 0, only the permission request runs and the page
                // stays.
                if (PrayerSettings.locationPermission == 0) {
                    screen.requestLocationPermission();
                } else {
                    // A rationale is shown when permission is missing or location services are
                    // off. goToPage(2) runs in either case, so this branch moves forward even when
                    // the rationale is shown.
                    if (!LocationHelper.hasLocationPermission(screen.activity) || !LocationHelper.isLocationEnabled(screen.activity)) {
                        screen.showLocationRationale();
                    }
                    screen.goToPage(2);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.wscreen2, viewGroup, false);
        // The settings singleton is set up with the host activity before loadSettings() runs.
        PrayerSettings.getInstance(this.getHostActivity());
        PrayerSettings.loadSettings();
        this.headerView = (TextView)this.rootView.findViewById(R.id.lblheader);
        this.allowLocationView = (TextView)this.rootView.findViewById(R.id.lblallowlocation);
        this.headerView.setText(Html.fromHtml(this.getResources().getString(R.string.wscreen2_title)));
        this.allowLocationView.setOnClickListener(this);
        return this.rootView;
    }
}
