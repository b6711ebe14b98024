/*
 * Activity that, on creation, calls AppUtils.openPlayStoreDeveloper and closes itself. Back and
 * the close layout both start HomeScreen in a cleared task and finish this screen.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ad_utils.AppUtils;
import com.SydaTro.IslamicCalFree.R;

public class appweblink extends Activity {
    public RelativeLayout closeLayout;

    @Override // android.app.Activity
    public final void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), (Class<?>) HomeScreen.class);
        // NEW_TASK with CLEAR_TASK clears the existing task before HomeScreen starts, so
        // HomeScreen becomes its root and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.appweblink);
        WebView webView = (WebView) findViewById(R.id.weblinkview);
        this.closeLayout = (RelativeLayout) findViewById(R.id.rlClose);
        try {
            // finish() runs only if the launch succeeds. On ActivityNotFoundException the activity
            // stays open with a long toast, and the close button is the way out.
            AppUtils.openPlayStoreDeveloper(this);
            finish();
        } catch (ActivityNotFoundException e) {
            // Shown only when no installed app can handle the launch; the stack trace goes to the
            // log.
            Toast.makeText(this, getString(R.string.no_app_to_handle), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // The close layout repeats onBackPressed's steps, so both exits behave the same.
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                appweblink startActivity = appweblink.this;
                // Uses the application context, as onBackPressed does; with NEW_TASK set, starting
                // from a non-activity context is allowed.
                Intent intent = new Intent(startActivity.getApplicationContext(), (Class<?>) HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity.startActivity(intent);
                startActivity.finish();
            }
        });
    }
}
