package app.syvetia;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.Melletix.syveTia;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Page listener for syveTia.
 * Stores the reported page value and broadcasts TAG_REFRESH when it is 0.
 */
public final class VersePageChangeListener implements ViewPager.OnPageChangeListener {

    public final syveTia verseActivity;

    public VersePageChangeListener(syveTia verseActivity) {
        this.verseActivity = verseActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Overwritten on every report, so selectedTab always holds the latest page.
        verseActivity.selectedTab = position;

        // Returning to page 0 sends the refresh broadcast again every time.
        if (position == 0) {
            Intent intent = new Intent("TAG_REFRESH");
            LocalBroadcastManager.getInstance(verseActivity.getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // No action needed
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // No action needed
    }
}
