/*
 * Connects an InAppWeb screen to the browser's Custom Tabs service and opens its URL once the
 * service is bound. On connection it stores the client on the activity, warms the browser up,
 * opens a session that reports navigation to NavigationCallback, and launches the page. On
 * disconnect it clears the stored client.
 */
package com.PriteDex;

import android.content.ComponentName;
import android.net.Uri;

import com.SydaTro.IslamicCalFree.R;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
		public final InAppWeb activity;
	public final String url;
		public CustomTabsConnection(InAppWeb activity, String url) {
		this.activity = activity;
		this.url = url;
	}

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
		try {
			activity.customTabsClient = client;
			// failures of the browser service call are ignored (warmup reports them as false)
			client.warmup(0L);
			CustomTabsSession customTabsSession = activity.customTabsClient.newSession(new NavigationCallback(this));
			// newSession can return null, and then no tab is launched and the screen stays as it
			// is.
			if (customTabsSession != null) {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
				// ORing with 0xff000000 forces the alpha byte to full, so the toolbar is always
				// opaque: e.g. 0x00123456 becomes 0xff123456.
				builder.setToolbarColor(this.activity.getColor(R.color.colorPrimaryDark)|0xff000000);
				// Asks the tab to show the page title.
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(this.activity, Uri.parse(this.url));
			}
		}
		catch(Exception ex)
		{

		}
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.customTabsClient = null;
    }
}
