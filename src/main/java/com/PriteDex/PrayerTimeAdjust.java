/*
 * Shows a menu of prayer-time adjustment options and opens a separate screen for each: calculation
 * method, Asr method, manual adjustment and daylight-saving adjustment. onCreate binds the rows
 * from the prayertimeadjust layout and sets this activity as their shared click listener, and
 * onClick tells the rows apart by view id.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public class PrayerTimeAdjust extends Activity implements View.OnClickListener{
	public RelativeLayout calmethodrl,asrmethodrl,manualadjustrl,dstadjustrl;
	public RelativeLayout backbtn;
	public TextView titlelbl;
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view's id with one stored row; the back row simply
		// calls onBackPressed.
		if(v.getId()==backbtn.getId())
			onBackPressed();
		else if(v.getId()==calmethodrl.getId()){
			// Screens are started from the application context with no extras.
			Intent calmedhod=new Intent(this.getApplicationContext(),PrayerCalMethod.class);
			startActivity(calmedhod);
		}
		else if(v.getId()==asrmethodrl.getId()){
			Intent asrmethod=new Intent(this.getApplicationContext(),Prayerasrmethod.class);
			startActivity(asrmethod);
		}

		else if(v.getId()==manualadjustrl.getId()){
			Intent manualadjust=new Intent(this.getApplicationContext(),PrayerManualAdjust.class);
			startActivity(manualadjust);
		}
		else if(v.getId()==dstadjustrl.getId()){
			Intent dst=new Intent(this.getApplicationContext(),PrayerDSTAdjust.class);
			startActivity(dst);
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayertimeadjust);
		backbtn = (RelativeLayout )findViewById(R.id.rlbackview);
		titlelbl = (TextView)findViewById(R.id.lbltitle);        
		calmethodrl=(RelativeLayout)findViewById(R.id.rlcalmethod);
		asrmethodrl=(RelativeLayout)findViewById(R.id.rlasrmethod);
		manualadjustrl=(RelativeLayout)findViewById(R.id.rlmanualadjust);
		dstadjustrl=(RelativeLayout)findViewById(R.id.rldstadjust);
		// The title text comes from a string resource set here rather than from the layout.
		titlelbl.setText(getResources().getString(R.string.strprayertimeadjust));

		calmethodrl.setOnClickListener(this);
		manualadjustrl.setOnClickListener(this);
		dstadjustrl.setOnClickListener(this);
		asrmethodrl.setOnClickListener(this);
		backbtn.setOnClickListener(this);
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
