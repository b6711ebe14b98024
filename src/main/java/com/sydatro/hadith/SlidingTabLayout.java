/*
 * Builds a horizontally scrolling row of tab labels from a ViewPager's adapter and keeps it in
 * step with that pager. setViewPager clears the old tabs, moves the page-change listener from the
 * old pager to the new one, and adds one bold, centred TextView per page that jumps to its page
 * when tapped. As the pager scrolls, moveIndicator writes the position and fraction into the
 * TabIndicatorLayout strip and invalidates it, while scrollToTab scrolls the row so the tab sits
 * about a third of the way in from the left.
 */
package com.sydatro.hadith;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.utils.TabIndicatorLayout;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; a bar under the tabs follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the colours of the selected-tab bar of com.utils' tab strips. */
    public interface TabColorizer {
    }

    /**
     * The only child of this scroll view; every tab is added to it, and it holds the selection
     * fields and colours that the indicator methods write.
     */
    public final TabIndicatorLayout tabStrip;
    public ViewPager viewPager;
    /**
     * Read only while setViewPager builds the tabs, so it must be set before that call to have any
     * effect.
     */
    public boolean distributeEvenly;
    /**
     * Kept so the next setViewPager can detach it from the old pager; without that, the old pager
     * would keep moving this row.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower, which gives evenly
        // weighted tabs room to share.
        setFillViewport(true);
        tabStrip = new TabIndicatorLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Colours of the selected-tab bar, used in turn by tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.defaultColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // A null pager leaves an empty row with no listener attached.
        if (pager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                moveIndicator(position, offset);
                scrollToTab(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                moveIndicator(position, 0f);
                scrollToTab(position, 0f);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter no tabs are built, but the indicator is still placed at the current
        // item.
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            // 16 dp of padding on each side; at density 2.0 this is 32 px.
            int pad = (int) (16 * density);
            tab.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 makes every tab take an equal share of the strip; otherwise
            // each tab is as wide as its text.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final int page = i;
            // Reads the viewPager field when tapped rather than the pager argument.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tab.setSelected(i == pager.getCurrentItem());
            tabStrip.addView(tab, lp);
        }
        moveIndicator(pager.getCurrentItem(), 0f);
    }

    public void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // The target follows the pager's drag: with a tab left of 300, a width of 200 and an
        // offset of 0.5, x is 400.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // In that example, on a 900 px wide row this scrolls to 400 − 300 = 100; positions near
        // the start are clamped to 0.
        scrollTo(Math.max(0, x - getWidth() / 3), 0);
    }

    /** Moves the strip's selected-tab bar to the page at position, offset toward the next. */
    public void moveIndicator(int position, float offset) {
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = offset;
        tabStrip.invalidate();
    }
}
