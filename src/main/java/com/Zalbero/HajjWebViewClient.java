package com.Zalbero;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands every link tap in the guide page to the guide view. */
public final class HajjWebViewClient extends WebViewClient {
    public final HajjGuideView gex;

    public HajjWebViewClient(HajjGuideView gex) {
        this.gex = gex;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true means the WebView never loads any URL itself, and every URL goes to the
        // guide view.
        HajjGuideView.openExternalLink(gex, request.getUrl());
        return true;
    }

    /**
     * This older overload serves Android versions before the WebResourceRequest variant existed.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        HajjGuideView.openExternalLink(gex, Uri.parse(url));
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Redraw shortly after the page has loaded.
        view.postInvalidateDelayed(60);
    }
}
