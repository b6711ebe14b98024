/*
 * Pages the book's tabs. Position 1 builds the favourites list and any other position builds the
 * full topic list. Titles and count come from the constructor, so titles needs at least count
 * entries.
 */
package shared.books;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** The book's two tabs: its topics, then its favourites. */
public class BookPagerAdapter extends FragmentStatePagerAdapter {
	public final CharSequence[] titles;
	public final int count;

	public BookPagerAdapter(FragmentManager manager, CharSequence[] titles, int count) {
		super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.titles = titles;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		return BookTopicsFragment.newInstance(position == 1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return count;
	}
}
