/*
 * Runs Twitter OAuth sign-in inside a WebView dialog in two background steps. show fetches a
 * request token and loads its authorisation page. When that page redirects to CALLBACK_URL, the
 * verifier in the query is traded for an access token. mRequestToken is shared between the steps,
 * so the exchange depends on show's task having stored it. Endings dismiss the dialog and tell the
 * listener through onComplete, onTwitterError or onCancel.
 */
package com.SydaTro.IslamicCalFree.twitter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs the user in to Twitter in a web page: asks for a request token, shows the authorisation
 * page, and on the callback trades the verifier for the access token, which stays set on the
 * Twitter instance. The listener hears of the result.
 */
public class TwitterDialog extends Dialog {
	public static final String CALLBACK_URL = "islamiccal://twitter-callback";

	private final Twitter mTwitter;
	private final DialogListener mListener;
	private final WebView mWebView;
	private RequestToken mRequestToken;

	public TwitterDialog(Context context, Twitter twitter, DialogListener listener) {
		super(context);
		mTwitter = twitter;
		mListener = listener;
		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only redirects to the callback are intercepted; returning false lets every other
				// page load normally. A callback without oauth_verifier is treated as a cancel.
				if (url.startsWith(CALLBACK_URL)) {
					String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					if (verifier == null) {
						dismiss();
						mListener.onCancel();
					} else {
						fetchAccessToken(verifier);
					}
					return true;
				}
				return false;
			}
		});
		setContentView(mWebView);
		// A back press or a touch outside cancels the dialog and reports onCancel. Plain dismiss
		// calls do not trigger this listener.
		setOnCancelListener(d -> mListener.onCancel());
	}

	@Override
	public void show() {
		// The dialog is shown first, so it is on screen while the token request runs off the main
		// thread.
		super.show();
		new AsyncTask<Void, Void, String>() {
			private Exception mError;

			@Override
			protected String doInBackground(Void... params) {
				try {
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					return mRequestToken.getAuthorizationURL();
				} catch (Exception e) {
					// The exception is kept for onPostExecute, which runs on the main thread; a
					// null URL signals the failure.
					mError = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(String url) {
				if (url == null) {
					dismiss();
					// String.valueOf gives the exception's text, or "null" if none was stored.
					mListener.onTwitterError(new TwitterError(String.valueOf(mError)));
				} else {
					mWebView.loadUrl(url);
				}
			}
		}.execute();
	}

	private void fetchAccessToken(final String verifier) {
		new AsyncTask<Void, Void, AccessToken>() {
			private Exception mError;

			@Override
			protected AccessToken doInBackground(Void... params) {
				try {
					// Pairs the request token stored by show's task with the verifier from the
					// callback URL.
					return mTwitter.getOAuthAccessToken(mRequestToken, verifier);
				} catch (Exception e) {
					mError = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(AccessToken token) {
				// The dialog is dismissed before the listener hears either the error or the token
				// and secret.
				dismiss();
				if (token == null) {
					mListener.onTwitterError(new TwitterError(String.valueOf(mError)));
				} else {
					mListener.onComplete(token.getToken(), token.getTokenSecret());
				}
			}
		}.execute();
	}
}
