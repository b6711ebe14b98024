/*
 * Shows a daily-reading prompt when the activity is launched. The "isHadith" extra chooses a
 * hadith or a Quran-verse title, then the activity posts a status-bar notification and opens a
 * dialog. OK forwards the launching intent's extras to MessageActivity and closes this activity;
 * Cancel only closes it. mTitle and mMessage are set in onCreate before displayNotification runs,
 * and both notification builders read them.
 */
package com.SydaTro.IslamicCalFree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

public class AlarmReceiverActivity extends Activity {

	private boolean mIsHadith;
	private String mTitle;
	private String mMessage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before the window gets any content; this activity never sets a content view and
        // shows only the dialog.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		
		// A missing extra reads as false, which selects the Quran verse texts.
		mIsHadith = getIntent().getBooleanExtra("isHadith", false);
		
		if (mIsHadith) 
		{
			mTitle = "Hadith of the Day";
			mMessage = "View " + mTitle;
		}
		else
		{
			mTitle = "Quran Verse of the Day";
			mMessage = "View " + mTitle;
		}
		
        // The notification is posted whichever button the user later picks, so it is still there
        // after Cancel.
        displayNotification();
        
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(mMessage);  
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
				/* User clicked OK: open the message */
				Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
				// Forwards every extra of the launching intent, including isHadith, so
				// MessageActivity opens the same kind of reading.
				intent.putExtras(getIntent().getExtras());
				// Brings an existing MessageActivity in the task to the front instead of stacking
				// a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}  
		});  
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
				/* User clicked Cancel */
				finish();
			}  
		});
		alert.show();
    }

	/**
	 * Request code 0 means a later alarm's PendingIntent matches this one, and FLAG_UPDATE_CURRENT
	 * replaces its extras with the latest alarm's.
	 */
	private PendingIntent createContentIntent() {
		Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtras(getIntent().getExtras());
		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	@SuppressWarnings("deprecation")
    private Notification createOldNotification()
    {
    	Notification notification = new Notification(R.drawable.icon, mMessage, System.currentTimeMillis());
		notification.setLatestEventInfo(this, mTitle, mMessage, createContentIntent()); 
		notification.defaults = Notification.DEFAULT_ALL;
		return notification;
    }
    
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private Notification createNewNotification() {
	    Notification.Builder builder = new Notification.Builder(this);
	    builder.setSmallIcon(R.drawable.icon);
	    builder.setContentTitle(mTitle);
	    builder.setContentText(mMessage);
	    builder.setWhen(System.currentTimeMillis());
	    builder.setDefaults(Notification.DEFAULT_ALL);
	    builder.setContentIntent(createContentIntent());
	    return builder.getNotification();
	}
	
	public void displayNotification()
    {
		final NotificationManager mgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		Notification notification;
		// Below Honeycomb the deprecated Notification constructor and setLatestEventInfo are used;
		// from Honeycomb on, Notification.Builder is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			notification = createOldNotification();
	    else
	        notification = createNewNotification();
		// Posting with the fixed id 1 replaces any earlier notification from this method rather
		// than adding another.
		mgr.notify(1, notification);
    }
}
