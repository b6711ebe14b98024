/*
 * Keeps link navigation inside this WebView instead of handing URLs elsewhere.
 */
package com.Zalbero;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InPageWebViewClient extends WebViewClient {
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView inWebView, final String inUrl) 
	{
		inWebView.loadUrl(inUrl);
		// True marks the URL handled, so WebView skips its own load.
		return true;
	}
}
