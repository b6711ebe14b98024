/*
 * Runs once per process before any activity. It creates the ThemeManager singleton, selects theme
 * 1 and copies the stored Hijri correction into DateConverter. openBuyIntent opens a market: URI
 * only when some activity can handle it, and otherwise shows a toast.
 */
package com.SydaTro.IslamicCalFree;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.prefs.PrefsManager;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.util.DateConverter;

import java.util.List;

public class CalendarApplication extends Application {

	public static final String PRO_URL = "market://details?id=com.SydaTro.PriteDex";
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    // createInstance has to come first, since the next line and MainActivity reach the manager
	    // through getInstance.
	    ThemeManager.createInstance(getApplicationContext());
	    ThemeManager.getInstance().setCurrentTheme(1);
	    int correction = PrefsManager.getInstance().getHijriCorrection(getApplicationContext());
	    DateConverter.getInstance().setCorrection(correction);
	} 
	
	public void openBuyIntent()
	{
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse(PRO_URL));
	    // Checking for a handler first keeps startActivity from failing on devices that have no
	    // app for market: URIs.
	    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	    if (list.size() > 0)
	    {
	    	// NEW_TASK is required because the start comes from the Application context, not from
	    	// an activity.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
	    }
	    else
	    {
	    	Toast.makeText(getApplicationContext(), 
	    		   		   "Something is wrong with your device.", Toast.LENGTH_SHORT).show();
	    }
	}
}
