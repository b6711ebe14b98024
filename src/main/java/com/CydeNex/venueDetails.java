/*
 * Shows a venue's web page. onCreate reads the "uri" extra, sets up a zoomable, JavaScript-enabled
 * WebView, shows a loading dialog and then loads the page through a VenueWebViewClient built with
 * this activity. Tapping the back layout finishes the activity, and onDestroy dismisses the dialog
 * if it is still showing.
 */
package com.CydeNex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.SydaTro.IslamicCalFree.R;

import venue.VenueWebViewClient;

public class venueDetails extends Activity implements View.OnClickListener {
    public WebView webView;
    public ProgressDialog progressDialog;
    public RelativeLayout backLayout;
    public String uri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.venuedetails);

        backLayout = (RelativeLayout) findViewById(R.id.rlback);
        // The launching intent must carry a "uri" extra, since getExtras() returns null when there
        // are none.
        uri = getIntent().getExtras().getString("uri");
        webView = (WebView) findViewById(R.id.webView);
        String venueWeb = uri;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        progressDialog = new ProgressDialog(venueDetails.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog is shown before loadUrl, so it is already up while the page is fetched.
        progressDialog.show();
        webView.setWebViewClient(new VenueWebViewClient(venueDetails.this));
        webView.loadUrl(venueWeb);
        backLayout.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
