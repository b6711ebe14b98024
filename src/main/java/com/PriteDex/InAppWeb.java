/*
 * A screen that opens the URL from its "url" extra in a Custom Tab: onCreate binds to the tab
 * service of the package in CHROME_PACKAGE, and the CustomTabsConnection created here launches the
 * page once connected and stores the client in customTabsClient.
 */
package com.PriteDex;

import android.content.Context;
import android.os.Bundle;

import com.SydaTro.IslamicCalFree.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import app.settings3.LocaleHelper;

public class InAppWeb extends AppCompatActivity
{
	public static final int placeholder = 0;
	public CustomTabsClient
			customTabsClient;
	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_in_app_web);

		String url = getIntent().getStringExtra("url");

		final String CHROME_PACKAGE = "com.android.chrome";

		CustomTabsClient.bindCustomTabsService(this, CHROME_PACKAGE, new CustomTabsConnection(this, url));

	}
}
