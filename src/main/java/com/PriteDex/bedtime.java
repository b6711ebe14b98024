/*
 * Activity that shows a bedtime information page from the app's assets in a WebView, with
 * resources read under the context LocaleHelper supplies. Its back layout starts HomeScreen in a
 * cleared task, and the system back key calls m1_2.i with this activity and null.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;
import app.settings3.LocaleHelper;
import com.SydaTro.IslamicCalFree.R;

public class bedtime extends Activity {
    public RelativeLayout backLayout;
    public WebView webView;

    @Override // android.app.Activity
    public final void attachBaseContext(Context context) {
        // Resources read later, including the asset file name, come from the context that
        // LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        m1_2.i(this, null);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bedtime);
        this.webView = (WebView) findViewById(R.id.webviewhistory);
        // Transparent background, and the page is drawn in software.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The file name under the assets folder comes from a string resource, so it follows the
        // resource picked for the current configuration.
        this.webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.bedtimeinfo));
        // Wide viewport with overview mode lays the page out at its own width and zooms out so it
        // fits the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.backLayout = (RelativeLayout) findViewById(R.id.rlbackview);
        TextView textView = (TextView) findViewById(R.id.lblbedtimetext);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                bedtime bedtime = bedtime.this;
                Intent intent = new Intent(bedtime.getApplicationContext(), (Class<?>) HomeScreen.class);
                // With CLEAR_TASK the existing task, this activity included, is cleared before
                // HomeScreen starts as its root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                bedtime.startActivity(intent);
            }
        });
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
    }
}
