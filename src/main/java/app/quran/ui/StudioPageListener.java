/*
 * On each page selection of a ViewPager2, stores the position in the studio's pagerIndex. It then
 * posts a LayoutTask for that position to the container's queue, so the task runs after this
 * callback returns.
 */
package app.quran.ui;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.Garvalix.QuranShareStudio;

public final class StudioPageListener extends ViewPager2.OnPageChangeCallback {
    public final QuranShareStudio studio;
    public final LinearLayout layout;

    public StudioPageListener(QuranShareStudio activity, LinearLayout container) {
        this.studio = activity;
        this.layout = container;
    }

    // Remembers the page index and lays the container out again for it
    @Override
    public final void onPageSelected(int position) {
        studio.pagerIndex = position;
        layout.post(new LayoutTask(this, layout, position));
    }
}
