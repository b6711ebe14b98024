/*
 * Confirms a tweet and posts the message passed in the twitterMessage extra. share refuses text
 * over 140 characters, then builds a twitter4j client from the consumer key and secret. It either
 * reuses the token pair saved in private preferences or shows TwitterDialog for login. The login
 * listener saves the client's access token and posts. Posting runs in a background task behind a
 * progress dialog, and every outcome ends with a toast and finish.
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

import com.SydaTro.IslamicCalFree.twitter.DialogListener;
import com.SydaTro.IslamicCalFree.twitter.TwitterDialog;
import com.SydaTro.IslamicCalFree.twitter.TwitterError;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class ShareOnTwitterActivity extends Activity {

	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * The private preferences file and keys that hold the access token pair between sessions.
	 */
	private static final String KEY = "twitter-credentials";
	private static final String TOKEN = "access_token";
	private static final String TOKEN_SECRET = "access_token_secret";

	private Twitter mTwitter;
	private String mMessageToPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_share_confirmation);
		TextView txtTitle = (TextView) findViewById(R.id.text_view_title);
		txtTitle.setText(String.format(getResources().getString(
				R.string.text_share_confirmation), "twitter"));
		String messageToPost = getIntent()
				.getStringExtra("twitterMessage");
		// Without the extra, a fixed test text is used.
		mMessageToPost = (messageToPost != null) ? messageToPost : "Test tweet";
	}

	/**
	 * Reads the token pair back from the client, which must already hold an access token; a
	 * TwitterException returns false and nothing is committed.
	 */
	private boolean saveCredentials(Twitter twitter) {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		try {
			editor.putString(TOKEN, twitter.getOAuthAccessToken().getToken());
			editor.putString(TOKEN_SECRET, twitter.getOAuthAccessToken()
					.getTokenSecret());
		} catch (TwitterException e) {
			e.printStackTrace();
			return false;
		}
		return editor.commit();
	}

	/**
	 * Both the token and the secret are needed; if either is missing, the client gets no token,
	 * and false sends share to the login dialog.
	 */
	private boolean restoreCredentials(Twitter twitter) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		String token = sharedPreferences.getString(TOKEN, null);
		String tokenSecret = sharedPreferences.getString(TOKEN_SECRET, null);
		if (token == null || tokenSecret == null) {
			return false;
		}
		twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
		return true;
	}

	public void doNotShare(View view) {
		finish();
	}

	public void share(View view) {
		// A text of 140 characters passes and 141 is refused, with a toast and finish instead of a
		// post.
		if (mMessageToPost.length() > 140) {
			showToast("Can not share on twitter because the length of the Message is over 140 chars!");
			finish();
		} else {
			ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
			configurationBuilder.setOAuthConsumerKey(CONSUMER_KEY);
			configurationBuilder.setOAuthConsumerSecret(CONSUMER_SECRET);
			Configuration configuration = configurationBuilder.build();
			// A fresh client is built on each tap; its credentials come only from preferences or
			// from the login dialog.
			mTwitter = (new TwitterFactory(configuration)).getInstance();
			if (restoreCredentials(mTwitter)) {
				postMessage(mMessageToPost);
			} else {
				TwitterDialog twitterDialog = new TwitterDialog(
						ShareOnTwitterActivity.this, mTwitter,
						new LoginDialogListener());
				twitterDialog.show();
			}
		}
	}

	private void postMessage(final String message) {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog;
			String resMessage;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(
						ShareOnTwitterActivity.this, "", "Posting...");
			}

			@Override
			protected Void doInBackground(Void... params) {
				// updateStatus runs here, off the main thread; success or failure is kept as the
				// toast text for onPostExecute.
				try {
					mTwitter.updateStatus(message);
					resMessage = "Message posted to your twitter account!";
				} catch (TwitterException e) {
					e.printStackTrace();
					resMessage = "Failed to post on your twitter account!";
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// The toast and finish run only when the progress dialog exists.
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

	class LoginDialogListener implements DialogListener {
		@Override
		public void onComplete(final String accessKey, final String accessSecret) {
			saveCredentials(mTwitter);
			if (mMessageToPost != null) {
				postMessage(mMessageToPost);
			}
		}

		@Override
		public void onTwitterError(TwitterError e) {
			showToast("Authentication with twitter failed!");
			finish();
		}

		@Override
		public void onCancel() {
			showToast("Authentication with twitter cancelled!");
			finish();
		}

	}
}
