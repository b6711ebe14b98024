/*
 * Runs the more-apps WebView: the owning moreApps loading dialog closes when a page finishes or
 * fails, allowed URLs load in place, and other links may open outside the app through a VIEW
 * intent.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.datastore.preferences.protobuf.m1_2;

import com.ZalreLia.Allahname.moreApps;

public final class MoreAppsWebViewClient extends WebViewClient {
    public final moreApps apps;

    public MoreAppsWebViewClient(moreApps moreapps) {
        this.apps = moreapps;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        if (this.apps.loadingDialog.isShowing()) {
            this.apps.loadingDialog.dismiss();
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        if (this.apps.loadingDialog.isShowing()) {
            this.apps.loadingDialog.dismiss();
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true below means the WebView never navigates by itself; this method handles
        // every navigation.
        if (moreApps.isAllowedUrl(str)) {
            webView.loadUrl(str);
        } else {
            moreApps moreapps = this.apps;
            if (m1_2.h(str)) {
                try {
                    // Sent only when m1_2.h accepts the URL; a missing handler or any other
                    // failure to start the activity is swallowed and the page stays as it is.
                    moreapps.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (Throwable unused) {
                }
            }
        }
        return true;
    }
}
