/*
 * Shows the book chosen in BooksView as a two-page pager with topics and favourites tabs. The
 * title comes from the static BookManager.bookTitle, and the about page uses BookManager.infoFile,
 * so BooksView must set both first. BookPagerAdapter supplies the pages, and SlidingTabLayout is
 * bound to the pager to show and switch them. The back, about and home buttons are handled in
 * onClick.
 */
package com.Dordalor;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.sydatro.hadith.SlidingTabLayout;

import shared.books.BookPagerAdapter;
import shared.content.AboutHelper;
import shared.content.BookManager;

public class BookListView extends FragmentActivity implements View.OnClickListener {

	/**
	 * Passed to the adapter as the page count; it must match the two titles built in onCreate.
	 */
	public int tabCount = 2;
	public ImageButton homeButton;

	public TextView titleView;
	public RelativeLayout likeButton, lockButton;
	public RelativeLayout aboutButton;
	public RelativeLayout backButton;
	
	public BookPagerAdapter pagerAdapter;
	public ViewPager pager;

	public SlidingTabLayout tabs;
	public CharSequence Titles[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadithview); 
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow(); 
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			window.setStatusBarColor(Color.parseColor("#444343")); 
		}

		// Tab labels from string resources, in pager order: topics first, then favourites.
		Titles = new CharSequence[2];
		Titles[0] = getResources().getString(R.string.strtopics); 
		Titles[1] = getResources().getString(R.string.strfavourites);

		likeButton = (RelativeLayout) findViewById(R.id.rllike);
		lockButton = (RelativeLayout) findViewById(R.id.rllock);
		aboutButton = (RelativeLayout) findViewById(R.id.rlaboutus);
		backButton = (RelativeLayout) findViewById(R.id.rlbackview);
		titleView = (TextView) findViewById(R.id.lbltitle);

		titleView.setText(BookManager.bookTitle); 
		ImageView lockImage = (ImageView) findViewById(R.id.imglock);
		// In this screen the lock image is hidden and the like button is invisible. The lock
		// button itself stays visible and has no click listener.
		lockImage.setVisibility(View.GONE);
		homeButton = (ImageButton) findViewById(R.id.btnhome);

		likeButton.setVisibility(View.INVISIBLE);
		lockButton.setVisibility(View.VISIBLE);

		pagerAdapter = new BookPagerAdapter(getSupportFragmentManager(), Titles, tabCount);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// Always opens on the topics tab.
		pager.setCurrentItem(0);

		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true);

		tabs.setSelectedIndicatorColors(Color.parseColor("#166a4b"));

		// Bound only after the pager has its adapter, so the tabs are built for both pages.
		tabs.setViewPager(pager);

		backButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == aboutButton.getId()) {
			// infoFile is either a literal HTML file name or a string resource, depending on the
			// book picked in BooksView.
			AboutHelper.show(BookListView.this, BookManager.infoFile);

		} else if (v.getId() == homeButton.getId()) {
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeScreen.class);
			// NEW_TASK together with CLEAR_TASK starts HomeScreen in a fresh task and removes the
			// activities above it, including this one.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		}
	}

	@Override
	public void onDestroy() {
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

}
