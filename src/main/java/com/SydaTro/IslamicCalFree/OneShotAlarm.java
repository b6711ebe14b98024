/*
 * Handles the alarm broadcast by starting AlarmReceiverActivity in a new task with the
 * notification flag set. A HADITH action marks the hadith, and a QURAN_VERSE action marks the
 * verse. Needed because a receiver context has no task of its own.
 */
package com.SydaTro.IslamicCalFree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OneShotAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent receiverActivityIntent = new Intent(context,
				AlarmReceiverActivity.class);
		receiverActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		receiverActivityIntent.putExtra(MessageActivity.IS_NOTIFICATION, true);
		if (intent.getAction().equals("QURAN_VERSE")) {
			receiverActivityIntent.putExtra(MessageActivity.IS_HADITH, false);
		} else if (intent.getAction().equals("HADITH")) {
			receiverActivityIntent.putExtra(MessageActivity.IS_HADITH, true);
		}
		context.startActivity(receiverActivityIntent);
	}

}
