/*
 * Shows hadith pages in a ViewPager with a sliding tab strip. onCreate inflates the layout,
 * colours the status bar, hides the like and lock buttons, and attaches a HadithPagerAdapter of
 * pageCount pages to the pager and tabs. Back and about clicks go to onClick. Each onResume
 * fetches the fragment at currentPage from the adapter and refreshes it, so it depends on the
 * pager and adapter that onCreate sets up.
 */
package com.sydatro.hadith;

import androidx.fragment.app.FragmentActivity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.core.config.prefs.AppPreferences;
import app.fragment.HadithPageFragment;
import app.hadith.ui.HadithPageChangeListener;
import app.hadith.ui.HadithPagerAdapter;
import app.util.AppUtils;

/**
 * A tabbed pager with five hadith pages; the tabs are titled from hadithTitleArr.
 */
public class HadithView extends FragmentActivity implements View.OnClickListener {
	public RelativeLayout likeButton, lockButton, backButton, aboutButton;
	public TextView titleView;
	public ViewPager pager;
	public HadithPagerAdapter pagerAdapter;
	public SlidingTabLayout tabLayout;
	/**
	 * Passed to the adapter with titles. Changing it alone leaves the titles array read from
	 * resources unchanged.
	 */
	public int pageCount = 5;
	public int currentPage;
	public CharSequence[] titles;
	public HadithPageFragment currentFragment;

	@ Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadithview);
		titles = getResources().getStringArray(R.array.hadithTitleArr);
		// setStatusBarColor exists only from API 21 onward, hence the guard. Clearing translucency
		// and enabling bar backgrounds lets the colour show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));
		}
		likeButton = (RelativeLayout) findViewById(R.id.rllike);
		lockButton = (RelativeLayout) findViewById(R.id.rllock);
		aboutButton = (RelativeLayout) findViewById(R.id.rlaboutus);
		backButton = (RelativeLayout) findViewById(R.id.rlbackview);
		titleView = (TextView) findViewById(R.id.lbltitle);
		titleView.setText(getResources().getString(R.string.hadit));

		// INVISIBLE keeps the buttons' space in the layout, so the other header views do not
		// shift.
		likeButton.setVisibility(View.INVISIBLE);
		lockButton.setVisibility(View.INVISIBLE);

		pagerAdapter = new HadithPagerAdapter(getSupportFragmentManager(),
		        titles, pageCount);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		// Tabs share the width equally. setViewPager links this strip to the pager configured
		// above.
		tabLayout.setDistributeEvenly(true);
		tabLayout.setSelectedIndicatorColors(Color
		        .parseColor("#166a4b"));

		tabLayout.setViewPager(pager);
		backButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		// The listener is given this activity, whose fields are all public.
		pager.a(
		        new HadithPageChangeListener(this));

	}

	@ Override
	public void onClick(View v) {
		// A click is matched by comparing the view's ID with each button's ID. Any other view does
		// nothing.
		int ID = v.getId();
		if (ID == backButton.getId()) {
			AppPreferences.init(this);
			// Sets the AdvFlag preference to 1 before leaving. commit writes it synchronously.
			AppPreferences.editor.putInt("AdvFlag", 1);
			AppPreferences.editor.commit();
			finish();
		} else if (ID == aboutButton.getId()) {
			AppUtils.showInfoDialog(this,
			        getResources().getString(
			                R.string.hadithinfo));
		}
	}

	@ Override
	public void onResume() {
		super.onResume();
		// instantiateItem returns the fragment already attached for the page. currentPage is never
		// assigned here, so it stays 0 unless set elsewhere.
		currentFragment = (HadithPageFragment) pagerAdapter
		        .instantiateItem(pager, currentPage);
		// Refresh is skipped when the adapter yields no fragment.
		if (currentFragment != null) {
			currentFragment.refresh();
		}
	}

	@ Override
	public void onDestroy() {
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();
		super.onDestroy();

	}
}
