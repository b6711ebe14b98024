/*
 * Shows a read-only sheet of Hajj quick facts: onCreate renders each string in infoTextIds, in
 * array order, as a spaced line inside one rounded card in a scroll view. On tablets the column is
 * capped at scaledPx(470) and centred, and the ad strip is always hidden. Back simply finishes the
 * screen.
 */
package com.Zalbero;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.hajj.BaseHajjActivity;

public class HajjInfoActivity extends BaseHajjActivity {

    // Lines of the "quick facts" sheet.
    public static final int[] infoTextIds = {
            R.string.hj2_info_1, R.string.hj2_info_2, R.string.hj2_info_3,
            R.string.hj2_info_4, R.string.hj2_info_5, R.string.hj2_info_6,
            R.string.hj2_info_7};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupHeader(getString(R.string.hj2_info_title));

        ScrollView scrollView = new ScrollView(this);
        LinearLayout contentLayout = createVerticalLayout();
        contentLayout.setPadding(scaledPx(12), scaledPx(10), scaledPx(12), scaledPx(16));

        LinearLayout infoCard = createVerticalLayout();
        infoCard.setBackground(createRoundedBackground(surfaceColor, edgeColor, 16, 1));
        infoCard.setPadding(scaledPx(14), scaledPx(8), scaledPx(14), scaledPx(12));

        // Display order follows the array, so reordering or adding ids there changes the sheet
        // with no other edit.
        for (int resId : infoTextIds) {
            TextView line = createStyledText(getString(resId), 13f, dividerColor, false);
            // 1.35 is a multiplier on the normal line height, with no extra pixels added.
            line.setLineSpacing(0, 1.35f);
            LinearLayout.LayoutParams lineLp = createMatchWrapParams();
            setMargins(lineLp, 0, 6, 0, 0);
            infoCard.addView(line, lineLp);
        }

        contentLayout.addView(infoCard, createMatchWrapParams());

        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Integer.MAX_VALUE stands for no cap on phones; the clamp below reduces either case to
        // the screen width, e.g. 1080 px on a 1080 px phone.
        int pageWidth = tablet ? scaledPx(470) : Integer.MAX_VALUE;
        if (pageWidth > screenWidth) pageWidth = screenWidth;

        bodyLayout.addView(scrollView, new FrameLayout.LayoutParams(pageWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        // Hide ad container
        findViewById(R.id.llForNative).setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // No interstitial or relaunch here, unlike the hub.
        finish();
    }
}
