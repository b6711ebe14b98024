/*
 * Confirms a message and posts it to the user's Facebook wall. onCreate reads the text from the
 * facebookMessage extra. share builds a Facebook client, loads any saved token and expiry, then
 * either posts directly or runs the login dialog; a successful login saves the credentials and
 * posts. Posting runs in a background task behind a progress dialog and ends the activity with a
 * result toast. A cancelled or failed login also finishes it.
 */
package com.SydaTro.IslamicCalFree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebookActivity extends Activity {

	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";

	// Constants for facebook shared preferences
	private static final String KEY = "facebook-credentials";
	/**
	 * The token and its expiry are kept in a private preferences file under these keys.
	 */
	private static final String TOKEN = "access_token";

	private static final String EXPIRES = "expires_in";

	/**
	 * The permission asked for in the login dialog.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };
	private Facebook mFacebook;
	private String mMessageToPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_share_confirmation);
		TextView txtTitle = (TextView) findViewById(R.id.text_view_title);
		txtTitle.setText(String.format(getResources().getString(
				R.string.text_share_confirmation), "facebook"));
		String messageToPost = getIntent()
				.getStringExtra("facebookMessage");
		// Without the extra, a fixed test text is posted.
		mMessageToPost = (messageToPost != null) ? messageToPost
				: "Test wall post";
	}

	/**
	 * Stores the token and its expiry after a successful login and returns whether the commit
	 * wrote them to storage.
	 */
	private boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	/**
	 * Loads the saved values into the client, a null token and zero expiry when none were saved,
	 * and reports whether the session is now valid.
	 */
	private boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	public void doNotShare(View view) {
		finish();
	}

	/**
	 * A new client is built on each call, so session state comes only from the saved preferences.
	 */
	public void share(View view) {
		mFacebook = new Facebook(APP_ID);
		restoreCredentials(mFacebook);
		// if already logged in then post on wall
		if (!mFacebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			postToWall(mMessageToPost);
		}
	}

	public void loginAndPostToWall() {
		// Forces the Facebook dialog login; the result arrives in LoginDialogListener.
		mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,
				new LoginDialogListener());
	}

	public void postToWall(final String message) {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog;
			String resMessage;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(
						ShareOnFacebookActivity.this, "", "Posting...");
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread. Any exception, or an empty or "false" reply, is turned
				// into a toast text instead of a success message.
				Bundle parameters = new Bundle();
				parameters.putString("message", message);
				try {
					String res = mFacebook.request("me/feed", parameters,
							"POST");
					resMessage = ((res != null) && !res.equals("") && !res
							.equals("false")) ? "Message posted to your facebook wall!"
							: "Blank response.";
				} catch (Exception e) {
					e.printStackTrace();
					resMessage = "Failed to post to wall!";
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// The toast and finish happen only if the progress dialog was shown.
					if (progressDialog != null) {
						progressDialog.dismiss();
						showToast(resMessage);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.execute();
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Every outcome ends the activity: success posts, and the post finishes after its toast, while
	 * failure or cancel finishes at once.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			saveCredentials(mFacebook);
			if (mMessageToPost != null) {
				postToWall(mMessageToPost);
			}
		}

		@Override
		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			finish();
		}
	}
}
