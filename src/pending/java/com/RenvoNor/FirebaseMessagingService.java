/*
 * Receives push messages, takes one notification's fields from a JSON string under the "data" key,
 * and posts a system notification that opens a screen chosen by the payload's type code when
 * tapped. a() fills the shared fields pushId, title, subtitle, subType, link and pushType, then
 * calls showNotification. showNotification reads pushId and pushType from those fields rather than
 * from its parameters, so they must be set before it runs. A push of type "islamicapi" also resets
 * a stored prayer-settings day value. The notification gets a random id and a one-shot pending
 * intent, and on API 26 and above it is posted on a channel.
 */
package com.RenvoNor;

import a.b.i.a.f0;
import a.b.i.a.g0;
import a.b.i.i.a_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.Allahname.moreApps;
import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.PriteDex.BrowserActivity;
import com.PriteDex.Hijricalender;
import com.PriteDex.HomeScreen;
import com.PriteDex.PrayersTime;
import com.PriteDex.Qibla;
import com.PriteDex.Settingview;
import com.PriteDex.YoutubePlayerActivity;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Melletix.syveTia;

import d.g0.d.h.b_2;
import app.data.LockManager;

import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns data pushes into notifications that open the screen chosen by their type code.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

		/**
		 * Fields persist between messages; a payload that fails to parse posts no notification.
		 */
		public String pushId = "";
	    public String title = "";
	    public String subtitle = "";
	    public String subType = "", link = "";
	    public String pushType = "";


	    @Override
	    public void a(b_2 message) {
	    	// Build the data map from the message extras, skipping reserved keys
	    	if (message.b == null) {
	            Bundle bundle = message.a;
	            a_2<String, String> arrayMap = new a_2<>();
	            // Only String values are copied; values of other types in the bundle are dropped.
	            for (String str : bundle.keySet()) {
	                Object obj = bundle.get(str);
	                if (obj instanceof String) {
	                    String str2 = (String) obj;
	                    // Keys that carry transport metadata are kept out of the app data map.
	                    if (!(str.startsWith("google.") || str.startsWith("gcm.") || str.equals("from") || str.equals("message_type") || str.equals("collapse_key"))) {
	                        arrayMap.put(str, str2);
	                    }
	                }
	            }
	            message.b = arrayMap;
	        }
	    Map<String, String> data = message.b;
	    // Without a "data" entry the method returns quietly, posting nothing and leaving every
	    // field as it was.
	    if (data.get("data") == null) {
	        return;
	    }
	        try {
	        	// Expects a "data" entry holding JSON whose "payload" array has the notification
	        	// fields in its first element.
	        	JSONObject json = new JSONObject(data.get("data"));
	        	
	        	JSONArray jsonArray = json.getJSONArray("payload");
	        	
	        	// An empty payload array makes getJSONObject(0) throw, and the catch below turns
	        	// that into a silent return.
	        	json = jsonArray.getJSONObject(0);
	        	
	        	// Fields are assigned in order. If a later getString throws for a missing key, the
	        	// earlier fields already hold the new message's values while the rest keep the
	        	// previous message's values.
	        	pushType = json.getString("pushtype");
	        	pushId = json.getString("pushid");
	            title = json.getString("title");
	            // link is optional and is reset to an empty string when absent, unlike the other
	            // fields, whose absence aborts the message.
	            link = (json.has("link")) ? json.getString("link") : "";
	            // The two push types store subtitle and type under different key names.
	            if (pushType.equalsIgnoreCase("islamicapi")) {
	                subtitle = json.getString("subtitle");
	                subType = json.getString("subtype");
	                // Storing "0" as the last saved day makes that value look stale on its next
	                // read.
	                LockManager.getInstance(getBaseContext()).setValue("PrayerSettingValue.lastSavedDay", "0");
	            } else {
	                subtitle = json.getString("description");
	                subType = json.getString("type");
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	            return;
	        }
			// "from" was filtered out of the data map, so it is read from the raw bundle instead.
			Log.d("From", "From: " + message.a.getString("from"));
	        showNotification(title, subtitle, subType,link);
	        
	    }
	    /**
	     * str is the title, message is the body text, and str3 is the type code that picks the
	     * destination screen.
	     */
	    public void showNotification(String str, String message, String str3,String link) {
	        Intent intent ;
	        // Unknown or empty type codes fall back to the home screen.
	        switch (str3) {
	            case "1":
	                intent = new Intent(getBaseContext(), NamesList.class);
	                break;
	            case "2":
	                intent = new Intent(getBaseContext(), Quranview.class);
	                break;
	            case "3":
	                intent = new Intent(getBaseContext(), PrayersTime.class);
	                break;
	            case "4":
	                intent = new Intent(getBaseContext(), Hijricalender.class);
	                break;
	            case "5":
	                intent = new Intent(getBaseContext(), Qibla.class);
	                break;
	            case "6":
	                intent = new Intent(getBaseContext(), DuaActivity.class);
	                break;
	            case "7":
	                intent = new Intent(getBaseContext(), LansalorCounter.class);
	                break;
	            case "8":
	                intent = new Intent(getBaseContext(), cardsView.class);
	                break;
	            case "9":
	                intent = new Intent(getBaseContext(), MapActivity.class);
	                break;
	            case "10":
	                intent = new Intent(getBaseContext(), MapActivity.class);
	                break;
	            case "11":
	                intent = new Intent(getBaseContext(), MapActivity.class);
	                break;
	            case "12":
	                intent = new Intent(getBaseContext(), RamadanView.class);
	                break;
	            case "13":
	                intent = new Intent(getBaseContext(), HajjView.class);
	                break;
	            case "14":
	                intent = new Intent(getBaseContext(), Settingview.class);
	                break;
	            case "15":
	                intent = new Intent(getBaseContext(), syveTia.class);
	                // Codes 15, 16 and 17 open the same activity and differ only in this string
	                // extra, "1", "2" or "3".
	                intent.putExtra("selectversetab", "1");
	                break;
	            case "16":
	                intent = new Intent(getBaseContext(), syveTia.class);
	                intent.putExtra("selectversetab", "2");
	                break;
	            case "17":
	                intent = new Intent(getBaseContext(), syveTia.class);
	                intent.putExtra("selectversetab", "3");
	                break;
	            case "18":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
	            case "19":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
	            case "20":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
	            case "21":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
	            case "22":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
	            case "23":
	                intent = new Intent(this, moreApps.class);
	                intent.putExtra("moreApps.isfromPush", true);
	                // When the payload had no link, this extra is an empty string.
	                intent.putExtra("myopenUri", link);
	                break;
	            case "24":
	                intent = new Intent(this, BrowserActivity.class);
	                intent.putExtra("moreApps.isfromPush", true);
	                intent.putExtra("myopenUri", link);
	                break;
	            case "25":
	                intent = new Intent(getBaseContext(), YoutubePlayerActivity.class);
	                intent.putExtra("videoUrl", "https://m.youtube.com/watch?v=5Bm0OjOkR78");
	                intent.putExtra("videoId", "5Bm0OjOkR78");
	                break;
	            case "28":
	                intent = new Intent(getBaseContext(), HomeScreen.class);
	                break;
				default:
					intent = new Intent(getBaseContext(), HomeScreen.class);
	            	break;
	        }
	        // These extras are added after the switch, so every destination, including the
	        // fallback, receives both of them.
	        intent.putExtra("pushId", pushId);
		 	intent.putExtra("pushType", pushType);	
	        NotificationManager notify = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        int notificationId = new Random().nextInt(9999);
	        // Request code is the notification id and FLAG_ONE_SHOT: the intent can be sent once only.
	        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
	        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, notificationId, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
	        g0 builder ;
	        // Channels are required from API 26; creating one that exists only updates it.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	        	String str2 = "islamic_notifications";
				NotificationChannel notificationChannel = new NotificationChannel(str2, "Islamic Notifications", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.setSound(uri, null);
				// Private visibility hides the notification's content on a secure lock screen.
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
				notify.createNotificationChannel(notificationChannel);
				builder = new g0(this, str2);
	        }
	        else
	        {
	        	// Below API 26 no channel is created; the builder just receives this id.
	        	builder = new g0(this, "default1");
	        }
	        builder.b(str);
	        f0 bigTextStyle = new f0();
	        bigTextStyle.a(message);
	        builder.a(bigTextStyle);
	        // 16 sets auto-cancel, so tapping the notification dismisses it.
	        builder.a(16, true);
	        builder.a(message);
	        builder.a(uri);
	        // -1 requests all default sound, vibration and light behaviour.
	        builder.a(-1);
	        builder.f = pendingNotificationIntent;
	        // From API 21 a white icon and an accent colour are used; older versions show the
	        // launcher icon.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.C = Color.argb(255, 66, 191, 183);
                builder.N.icon = R.drawable.icon_whiteicon;
            } else {
                builder.N.icon = R.drawable.ic_launcher;
            }
	        Notification notificationMain = builder.a();          
	        // A random id below 9999 keeps earlier notifications visible, though two may collide
	        // and replace each other.
	        notify.notify(notificationId, notificationMain);
	    }
}
