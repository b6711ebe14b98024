/*
 * Shows the web page passed in the "myopenUri" extra in a WebView, but only when isAllowedUrl
 * accepts its host. Any other address is handed to an ACTION_VIEW intent and the activity closes,
 * and an absent one leads to AppUtils.openPlayStoreDeveloper. Back presses by users who have not
 * purchased show an interstitial first, and finishAndOpenHome then closes the screen.
 */
package com.ZalreLia.Allahname;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Locale;

public class moreApps extends base.BaseActivity {
    public static boolean isAllowedUrl(String url) {
        if (!androidx.datastore.preferences.protobuf.m1_2.h(url)) return false;
        // Any backslash rejects the URL before its host is parsed.
        if (url.indexOf('\\') >= 0) return false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) return false;
            host = host.toLowerCase(Locale.ROOT);
            String[] allowed = {"site-one.example", "site-two.example", "site-three.example"};
            for (String domain : allowed) {
                if (host.equals(domain)) return true;
                if (host.endsWith("." + domain)) return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }
    public WebView webView;
    public RelativeLayout cancelLayout;
    public ProgressDialog loadingDialog;
    @Override
    public final void attachBaseContext(android.content.Context base) {
        // Wraps the base context with the chosen app language so this screen's resources use that
        // locale.
        super.attachBaseContext(app.settings3.LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onBackPressed() {
        app.settings3.PrayerSettings.getInstance(this);
        if (!app.settings3.PrayerSettings.purchased) {
            // The callback is set before the ad is attempted so that closing the ad finishes the
            // screen. If no ad can be shown, the screen finishes at once.
            com.utils.InterstitialAdManager.pendingCloseCallback = new com.utils.InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    moreApps.this.finishAndOpenHome();
                }
            };
            if (!com.utils.InterstitialAdManager.tryShowInterstitial(this, this)) {
                finishAndOpenHome();
            }
            return;
        }
        finishAndOpenHome();
    }

    public final void finishAndOpenHome() {
        // Cleared so that an ad closing later cannot trigger this path a second time.
        com.utils.InterstitialAdManager.pendingCloseCallback = null;
        Intent intent = getIntent();
        String from = intent.getStringExtra("FROM_ACTIVITY");
        // With no origin the activity just finishes, returning to whatever lies beneath it.
        if (from == null || from.equals("") || from.isEmpty()) {
            finish();
            return;
        }
        // When opened from "Firebase", HomeScreen is started as a new task that replaces the
        // current one before this screen finishes.
        if (from.equals("Firebase")) {
            Intent i = new Intent(getApplicationContext(),
                    com.PriteDex.HomeScreen.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.SydaTro.IslamicCalFree.R.layout.more_apps);
        com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "moreApps");
        mFirebaseAnalytics.logEvent("AND_moreApps", bundle);

        webView = findViewById(com.SydaTro.IslamicCalFree.R.id.weblinkview);
        cancelLayout = findViewById(com.SydaTro.IslamicCalFree.R.id.rlcancel);

        String myopenUri = getIntent().getStringExtra("myopenUri");
        // The extra is trimmed and kept only when m1_2.h accepts it; otherwise it is treated as
        // absent.
        String safeUri = androidx.datastore.preferences.protobuf.m1_2.h(myopenUri) ?
            myopenUri.trim() : null;

        if (safeUri == null) {
            ad_utils.AppUtils.openPlayStoreDeveloper(this);
            finish();
            return;
        }

        // A URL that is not allowed is never loaded here. It is offered to other apps, a failure
        // to start them is ignored, and the activity finishes either way.
        if (!isAllowedUrl(safeUri)) {
            if (androidx.datastore.preferences.protobuf.m1_2.h(safeUri)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(safeUri));
                    startActivity(intent);
                } catch (Throwable ignored) {}
            }
            finish();
            return;
        }

        android.webkit.WebSettings ws = webView.getSettings();
        // JavaScript and all file access are switched off before any page is loaded.
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setAllowFileAccess(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The progress dialog is shown before loading starts, and the WebViewClient receives this
        // activity.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(com.SydaTro.IslamicCalFree.R.string.loading));
        loadingDialog.show();
        webView.setWebViewClient(new app.ui2.MoreAppsWebViewClient(this));

        webView.loadUrl(safeUri);
        // Cancel always opens HomeScreen as a fresh task, whatever FROM_ACTIVITY holds.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(moreApps.this, com.PriteDex.HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
