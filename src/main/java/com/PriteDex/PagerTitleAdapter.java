/*
 * Two-page fragment pager adapter whose titles and page order can be mirrored. When reversed is
 * true, a pager position n maps to count - 1 - n before the title or fragment is looked up. This
 * keeps titles and pages matched for right-to-left layouts.
 */
package com.PriteDex;

import dramerex.PrefixJoin;

import app.host.BaseFragment;
import androidx.fragment.app.FragmentManager;

import app.host.FragmentPagerBase;

public final class PagerTitleAdapter extends FragmentPagerBase {
    public final CharSequence[] titles;
    public final int count;
    public final boolean reversed;

    /**
     * titles must hold at least n entries, because they are indexed by the mapped position.
     */
    public PagerTitleAdapter(final FragmentManager fragmentHost, final CharSequence[] array, final int n, final boolean b) {
        super(fragmentHost, 1);
        this.titles = array;
        this.count = n;
        this.reversed = b;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int getItemPosition() {
        // Gives the same constant, -2, for every item.
        return -2;
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        int n2;
        if (this.reversed) {
            // With count 2, position 0 maps to 1 and position 1 maps to 0.
            n2 = this.count - 1 - n;
        }
        else {
            n2 = n;
        }
        return this.titles[n2];
    }

    @Override
    public final BaseFragment getItem(final int n) {
        int n2;
        if (this.reversed) {
            n2 = this.count - 1 - n;
        }
        else {
            n2 = n;
        }
        // Only mapped positions 0 and 1 have pages, so count must be at most 2.
        switch (n2) {
            case 1: {
                return new ThemeSelectionFragment();
            }
            case 0: {
                return new SettingMoreFragment();
            }
            default: {
                // The message reports the unmapped pager position n, not the mapped one.
                throw new IllegalArgumentException(PrefixJoin.prefixed(n, "Invalid pager position: "));
            }
        }
    }
}
