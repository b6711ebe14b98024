/*
 * Feeds intro slides to a ViewPager as fragments. The constructor prepends two fixed slides and
 * caches one fragment for each of the first two slide ordinals. getItem maps a page to a slide,
 * mirroring the index in left-to-right layouts, and either returns a cached fragment or builds a
 * fresh one. getItemPosition and refreshPages together make every data change rebuild all pages
 * and re-bind the dot indicator.
 */
package app.intro;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import java.util.ArrayList;

import app.settings.AppUtils;

import me.relex.circleindicator.CircleIndicator;

import slides.SlideItem;
import types.SlideTypes;

public final class IntroPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This is the caller's own list, changed in place; after construction its first two entries
     * are the prepended slides.
     */
    public final ArrayList<SlideItem> slides;
    public final Context context;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;
    public ArrayList<Fragment> fragments;

    @Override
    public final int getCount() {
        return this.slides.size();
    }

        /**
         * Tier 1 shows nearly a full page (0.95 of the pager width); any other tier shows
         * half-width pages, so two fit side by side. The context must be a BaseActivity or the
         * cast fails.
         */
        @Override
        public final float getPageWidth(int position) {
            float it;
            if (AppUtils.screenSizeTier(((BaseActivity) this.context).getWindowManager()) == 1) {
                it = 0.95F;
            } else {
                it = 0.5F;
            }

            return it;
        }


    @Override
    public final Fragment getItem(int position) {
        if (AppUtils.isLtr()) {
            // Mirrors the index: with 5 slides, page 0 reads slide 4 and page 4 reads slide 0.
            position = this.getCount() - 1 - position;
        }

        SlideItem slideItem = this.slides.get(position);
        Fragment fragment;
        // Ordinals 0 and 1 return the fragments built in the constructor, the same instance each
        // time. Other ordinals get a new fragment that shows its close button and holds a
        // back-reference to this adapter and the mirrored position.
        switch (SlideTypes.ordinal(slideItem.type)) {
            case 0:
                fragment = this.fragments.get(0);
                break;
            case 1:
                fragment = this.fragments.get(1);
                break;
            default:

            Fragment frag = new OtherDescFragment();
            OtherDescFragment fragment1 = (OtherDescFragment)frag;

            fragment1.closeVisible = true;
            fragment1.item = slideItem;
            fragment1.pager = this;
            fragment1.position = position;

            fragment = frag;
        }
        return fragment;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged discards and recreates every
        // page instead of keeping existing ones.
        return -2;
    }

    public final void refreshPages() {
        this.notifyDataSetChanged();
        // Re-binding after the data change lets the indicator redraw its dots for the new page
        // count.
        this.indicator.setViewPager(this.viewPager);

    }



    public IntroPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<SlideItem> slides, ViewPager viewPager, CircleIndicator indicator) {
        super(fragmentManager);
        // Inserting at index 0 twice leaves SlideItem(1) first and SlideItem(2) second, ahead of
        // the caller's slides.
        slides.add(0, new SlideItem(2));
        slides.add(0, new SlideItem(1));
        this.slides = slides;
        this.context = context;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.fragments = new ArrayList<>();
        // getItem reads cache index 0 for ordinal 0 and index 1 for ordinal 1, so this add order
        // must match.
        this.fragments.add(new HijriMoonFragment());
        ArrayList<Fragment> localFrag = this.fragments;
        VideoClickListener localClick = new VideoClickListener(this);



        SlideItem item = new SlideItem(2);
        OtherDescFragment frag2 = new OtherDescFragment();
        OtherDescFragment fragment = frag2;

        // This cached fragment carries the video click listener and hides its close button. It
        // uses its own SlideItem(2), not the one inserted into slides.
        fragment.clickListener = localClick;
        fragment.closeVisible = false;
        fragment.item = item;

        localFrag.add(fragment);
        return;


    }
}
