/*
 * A titled screen with a button that opens a social-media profile and a back area that closes it;
 * onClick tells the two apart by view id. For the profile button it asks the package manager which
 * activities take a plain-text share, looks for one specific app among them, and opens the profile
 * through ACTION_VIEW, using the web address when that app is absent or its launch throws.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LikeAndFollow extends Activity implements View.OnClickListener {
	public RelativeLayout backLayout;
	public ImageButton twitterButton;

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_twitterview);
		twitterButton = (ImageButton) findViewById(R.id.btnTwitter);
		backLayout = (RelativeLayout) findViewById(R.id.rlbackview);
		String strtitle = getResources().getString(R.string.strlike_follow);
		TextView lbltitle = (TextView) findViewById(R.id.lbltitle);
		lbltitle.setText(strtitle + "");

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String something = new String(Base64.encode(md.digest(), 0));
			}
		} catch (PackageManager.NameNotFoundException e1) {
		} catch (NoSuchAlgorithmException e) {
		}
		twitterButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == twitterButton.getId()) {

			Intent tweetIntent = new Intent();
			tweetIntent.setType("text/plain");
			tweetIntent.setAction(Intent.ACTION_SEND);

			PackageManager packManager = getPackageManager();
			List<ResolveInfo> resolvedInfoList = packManager
					.queryIntentActivities(tweetIntent,
							PackageManager.MATCH_DEFAULT_ONLY);
			// resolved turns true only when a matching share target belongs to the package named
			// in the check; the loop stops at the first such match.
			boolean resolved = false;
			for (ResolveInfo resolveInfo : resolvedInfoList) {
				if (resolveInfo.activityInfo.packageName != null
						&& resolveInfo.activityInfo.packageName
								.equals("com.twitter.android")) {
					resolved = true;
					break;
				}
			}

			// On success the method returns here; if starting the activity throws, control falls
			// through to the web address below.
			if (resolved) { // tweet with app
				try {
					Uri uri = Uri.parse("twitter.com/#!/examplehandle");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					return;
				} catch (Exception e) {

				}
			}
			// tweet without app, also when the app could not be opened
			try {
				// The web address is reached both when the app is not installed and when opening
				// it failed; errors here are ignored and the screen stays open.
				String url = "http://twitter.com/" + "examplehandle";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception e) {

			}
			return;

		}

		else if (id == backLayout.getId()) {
			// The back area simply closes this screen.
			finish();
		}
	}

}
