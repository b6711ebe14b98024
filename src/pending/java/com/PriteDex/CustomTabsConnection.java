package com.PriteDex;

import android.content.ComponentName;
import android.net.Uri;
import android.os.RemoteException;

import com.SydaTro.IslamicCalFree.R;

import s.j_2;
import s.k;
import s.k.d_2;
import s.l_2;
import s.m_2;

/**
 * Opens the url in a custom tab once the browser service connects. The client is kept on the
 * activity until the service disconnects.
 */
public final class CustomTabsConnection extends l_2 {
		public final InAppWeb activity;
	public final String url;
		public CustomTabsConnection(InAppWeb activity, String url) {
		this.activity = activity;
		this.url = url;
	}

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, j_2 client) {
		try {
			activity.customTabsClient = client;
			// failures of the browser service call are ignored
			try {
				client.a.u1();
			} catch (RemoteException e) {
			}
			m_2 customTabsSession = activity.customTabsClient.c(new NavigationCallback(this));
			// A null session leaves the page unopened.
			if (customTabsSession != null) {
				d_2 builder = new d_2(customTabsSession);
				// OR with 0xff000000 makes the colour fully opaque; for example, 0x00123456
				// becomes 0xff123456.
				builder.b.b = this.activity.getColor(R.color.colorPrimaryDark)|0xff000000;
				// 1 asks the tab to show the page title.
				builder.a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
				k customTabsIntent = builder.a();
				customTabsIntent.a(this.activity, Uri.parse(this.url));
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
