package app.handlers;

import androidx.viewpager2.widget.ViewPager2;

import com.Selteria.v2.DuaReader;

/** Shows each page the reader's pager settles on: progress, bound dua and control bar. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final DuaReader reader;

    public PageChangeCallback(DuaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onPageSelected(int position) {
        reader.showPage(position);
    }
}
