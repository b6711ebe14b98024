/*
 * Shows the prayer calendar settings menu. onCreate inflates the layout, sets the header title and
 * makes the activity the click listener for three views. onClick sends each tap, by view id, to
 * going back, to the PrayerCalendarType screen or to the Prayerhijricorrection screen.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public class PrayerCalSetting extends Activity implements View.OnClickListener {
    public RelativeLayout backView;
    public RelativeLayout calTypeLayout;
    public RelativeLayout hijriCorrectionLayout;
    public TextView titleLabel;

    @Override 
    public void onClick(View v) {
        // The ids are compared with views fetched in onCreate, so this depends on onCreate having
        // run. A tap on any other view does nothing.
        int id = v.getId();
        if (id == this.backView.getId()) {
            onBackPressed();
        } else if (id == this.calTypeLayout.getId()) {
            startActivity(new Intent(getApplicationContext(), PrayerCalendarType.class));
        } else if (id == this.hijriCorrectionLayout.getId()) {
            startActivity(new Intent(getApplicationContext(), Prayerhijricorrection.class));
        }
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prayercalsetting);
        this.backView = (RelativeLayout) findViewById(R.id.rlbackview);
        this.titleLabel = (TextView) findViewById(R.id.lbltitle);
        this.calTypeLayout = (RelativeLayout) findViewById(R.id.rlcaltype);
        this.hijriCorrectionLayout = (RelativeLayout) findViewById(R.id.rlhijiricorrection);
        this.titleLabel.setText(getResources().getString(R.string.strcalsetting));
        this.calTypeLayout.setOnClickListener(this);
        this.hijriCorrectionLayout.setOnClickListener(this);
        this.backView.setOnClickListener(this);
    }

    @Override 
    public final void onDestroy() {
        super.onDestroy();
    }
}
