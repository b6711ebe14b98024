/*
 * Records an analytics event naming this screen as soon as the activity is created, then reports
 * success and closes right away.
 */
package com.utils.widgets;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

public class UpdateWidgetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "UpdateWidgetActivity");
        firebaseAnalytics.logEvent("AND_UpdateWidgetActivity", bundle);

        // The result has to be set before finish() so that the caller that started this activity
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }


}
