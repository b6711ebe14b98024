package app.settings2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pages come from count, titles and the switch in getItem, so these three must agree on how many pages
 * exist.
 */
public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter 
{
    public final int count;
    public final CharSequence[] titles;
	
	/**
	 * titles needs at least count entries, or getPageTitle throws for the higher positions.
	 */
	public TabPagerAdapter(FragmentManager fm,CharSequence[] tits, int count)
    {
        super(fm);
        this.titles = tits;
        this.count = count;
    }

    // number of pages
    @Override
    public int getCount() 
    {
        return count;
    }

    // title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles[position];
    }

    // fragment shown at the given position
    @Override
    public Fragment getItem(int position)
    {  
        // Only positions 0 and 1 map to a fragment; any other position gets null.
        switch (position)
        {
        case 0:
	    	return new SettingsMoreFragment();
        
        case 1:
    	         return new ThemesFragment();
        }
        return null;
    }
}
