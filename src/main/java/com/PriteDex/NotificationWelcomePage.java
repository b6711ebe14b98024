/*
 * Welcome page that asks for notification permission. It inflates its layout, fills the header and
 * the optional subheader, and listens for taps on the allow label. A tap moves to page 3 when
 * notifications are already enabled, or when requestNotificationPermission returns false. When
 * that call returns true, this click leaves the page unchanged.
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
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;

public class NotificationWelcomePage
extends BaseFragment
implements WelcomePage,
View.OnClickListener {
    public View rootView;
    public TextView headerView;
    public TextView subheaderView;
    public TextView allowNotificationView;

    @Override
    public final void onWelcomePageDone() {
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.lblallownotification) {
            // The host is cast to welcomescreen, and it is null when the fragment is detached, in
            // which case the click is ignored.
            welcomescreen screen = (welcomescreen)this.getHostActivity();
            if (screen != null) {
                if (PrayerAlertsHelper.areNotificationsEnabled(screen)) {
                    screen.goToPage(3);
                } else if (!PrayerAlertsHelper.requestNotificationPermission(screen)) {
                    screen.goToPage(3);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.wscreen3, viewGroup, false);
        // The settings singleton is set up with the host activity before the static loadSettings()
        // call reads into it.
        PrayerSettings.getInstance(this.getHostActivity());
        PrayerSettings.loadSettings();
        this.headerView = (TextView)this.rootView.findViewById(R.id.lblheader);
        this.subheaderView = (TextView)this.rootView.findViewById(R.id.lblsubheader);
        this.allowNotificationView = (TextView)this.rootView.findViewById(R.id.lblallownotification);
        this.headerView.setText(Html.fromHtml(this.getResources().getString(R.string.wscreen3_title)));
        // The subheader is optional in the layout, so it is null-checked. The header and the allow
        // label are not.
        if (this.subheaderView != null) {
            this.subheaderView.setText(this.getResources().getString(R.string.notify_page_desc));
        }
        this.allowNotificationView.setOnClickListener(this);
        return this.rootView;
    }
}
