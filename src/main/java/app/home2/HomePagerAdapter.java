/*
 * Builds the home screen's horizontal pager. It inserts a moon-phase item and a Makkah-live item
 * at the head of the given list and keeps one reusable fragment for each. getItem maps a page
 * position to a list item, reversing the position in right-to-left layouts. It returns one of the
 * two stored fragments for ordinals 0 and 1 and builds a new closable description fragment for any
 * other kind. refresh must be called after the list changes so the pager and the circle indicator
 * pick up the new pages.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.PriteDex.HomeScreen;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import app.settings3.NetworkUtils;
import app.names.AdItem;
import app.host.BaseFragment;
import app.host.FragmentPagerBase;
import androidx.fragment.app.FragmentManager;
import base.BaseActivity;

public final class HomePagerAdapter extends FragmentPagerBase {
    public final Activity activity;
    public final ArrayList<AdItem> items;
    public final Context context;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;
    public final ArrayList<BaseFragment> fragments;

    public HomePagerAdapter(HomeScreen homeScreen, Activity activity, FragmentManager fragmentStore, ArrayList<AdItem> arrayList, ViewPager viewPager, CircleIndicator circleIndicator) {
        super(fragmentStore, 0);
        this.activity = activity;
        AdItem.Kind makkahLive;
        // Inserting at index 0 twice leaves the list as moon phase, then Makkah live, then the
        // caller's items; the caller's own list is changed.
        arrayList.add(0, new AdItem(makkahLive = AdItem.Kind.MAKKAH_LIVE));
        arrayList.add(0, new AdItem(AdItem.Kind.MOON_PHASE));
        this.items = arrayList;
        this.context = homeScreen;
        this.viewPager = viewPager;
        this.indicator = circleIndicator;
        this.fragments = new ArrayList<>();
        this.fragments.add(new MoonPhaseFragment());
        MakkahLiveClickListener clickListener = new MakkahLiveClickListener(this);
        AdItem makkahItem = new AdItem(makkahLive);
        OtherDescFragment makkahFragment = new OtherDescFragment();
        makkahFragment.onClickListener = clickListener;
        makkahFragment.showClose = false;
        makkahFragment.item = makkahItem;
        this.fragments.add(makkahFragment);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final int getItemPosition() {
        // -2 is the same value as ViewPager's POSITION_NONE.
        return -2;
    }

    @Override
    public final float getPageWidth() {
        // Normal-size screens give each page 0.95 of the pager width; other sizes give each page
        // half the width.
        return NetworkUtils.getScreenSize(((BaseActivity) this.context).getWindowManager()) == NetworkUtils.ScreenSize.NORMAL ? 0.95f : 0.5f;
    }

    @Override
    public final BaseFragment getItem(int position) {
        // Pages run in reverse order for right-to-left layouts
        if (!NetworkUtils.isLeftToRight()) {
            // Example: with 4 items, position 0 reads index 3 and position 3 reads index 0.
            position = this.items.size() - 1 - position;
        }
        AdItem adItem = this.items.get(position);
        int ordinal = adItem.kind.ordinal();
        if (ordinal == 0) {
            return this.fragments.get(0);
        }
        // Kinds other than ordinals 0 and 1 get a fresh fragment each call, told this pager and
        // its list index.
        if (ordinal != 1) {
            OtherDescFragment fragment = new OtherDescFragment();
            fragment.showClose = true;
            fragment.item = adItem;
            fragment.pager = this;
            fragment.position = position;
            return fragment;
        }
        return this.fragments.get(1);
    }

    public final void refresh() {
        // The pager and every other observer are told that the pages changed.
        notifyDataSetChanged();
        this.indicator.setViewPager(this.viewPager);
    }
}
