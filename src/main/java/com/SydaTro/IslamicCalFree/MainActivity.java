/*
 * Hosts the main screen as a TabHost with four tabs: calendar, Islamic events, settings and a web
 * page of apps. onCreate sizes the layout from ThemeManager, adds the tab views to the tabcontent
 * frame in createViews, then builds the tabs in setTabs. The tab-change listener switches which of
 * those views are visible. The main view's converter button shows the converter in place of the
 * calendar, and the back button or the Back key hides it again. A book button inside each clock
 * view opens a context menu that starts MessageActivity. A theme change reloads backgrounds on a
 * worker thread and then reloads the three custom views.
 */
package com.SydaTro.IslamicCalFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.graphics.TabBitmap;
import com.SydaTro.IslamicCalFree.prefs.PrefsActivity;
import com.SydaTro.IslamicCalFree.prefs.PrefsFragment;
import com.SydaTro.IslamicCalFree.prefs.PrefsManager;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.widget.ClockViewGroup;
import com.SydaTro.IslamicCalFree.theme.widget.ConverterView;
import com.SydaTro.IslamicCalFree.theme.widget.IslamicEventsView;
import com.SydaTro.IslamicCalFree.theme.widget.MainView;

public class MainActivity extends Activity {

	/**
	 * Both flags are set true together when the converter opens and cleared together in
	 * hideConverter. The tab listener and the converter button read mConverterShowing, and
	 * onKeyDown reads mConverterShown.
	 */
	private boolean mConverterShowing;
	private boolean mConverterShown;
	
	/**
	 * Passed to setId and to addTab as tab content ids; the TabHost finds each tab's view by this
	 * id inside the tabcontent frame.
	 */
	private static final int ID_MAIN_VIEW = 0x880;
	private static final int ID_CONVERTER_VIEW = 0x881;
	private static final int ID_ISLAMIC_EVENTS_VIEW = 0x882;
	/**
	 * This value differs from every other view id here, so the web view carries its own view id.
	 */
	private static final int ID_ISLAMIC_APPS_VIEW = 0x884;
	private static final int ID_SETTINGS_VIEW = 0x883;
	
	private static final String TAG_MAIN_VIEW = "main";
	private static final String TAG_ISLAMIC_EVENTS_VIEW = "events";
	private static final String TAG_ISLAMIC_APPS_VIEW = "apps";
	private static final String TAG_SETTINGS_VIEW = "settings";
	
	/**
	 * onContextItemSelected tells the two menu items apart by matching their titles against these
	 * constants.
	 */
	private static final String MENU_HEADING = "What do you want to read?";
	private static final String MENU_QURAN_VERSE = "Quran Verse";
	private static final String MENU_HADITH = "Hadith";
	
	private static final String ISLAMIC_APPS_URL = "http://islamic-apps.example/droid-islamic.html";
	
	/**
	 * Base sizes that are multiplied by ThemeManager.getMultiplier; with a multiplier of 1.5 the
	 * icons become 48 by 48 px and the text 15 px.
	 */
	private static final int TAB_ICON_WIDTH = 32;
	private static final int TAB_ICON_HEIGHT = 32;
	private static final int TAB_LABEL_HEIGHT = 16;
	private static final int TAB_TEXT_SIZE = 10;
	
	private TabHost mTabHost;
	private MainView mMainView;
	private ConverterView mConverterView;
	private IslamicEventsView mEventsView;
	private WebView mIslamicAppsView;
	private ImageButton mBackButton;

	/**
	 * Items from the most recent context menu, kept so prepareOptionsMenu can enable them; both
	 * are null until the menu is first built.
	 */
	private MenuItem mQuranVerseMenu;
	private MenuItem mHadithMenu;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ThemeManager themeManager = ThemeManager.getInstance();
		
		themeManager.loadBackgrounds();
		
		// Adjust size of layout_main according to screensize
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
		FrameLayout.LayoutParams mainLayoutParams =
				(FrameLayout.LayoutParams) mainLayout.getLayoutParams();
		mainLayoutParams.width = themeManager.getThemeScreenWidth();
		mainLayoutParams.height = themeManager.getThemeScreenHeight();
		mainLayout.setLayoutParams(mainLayoutParams);
		
		// Must come before the listener below is set, because createViews assigns mMainView.
		createViews();
		
		mMainView.setOnConverterButtonClickedListner(
				new MainView.OnConverterButtonClickedListner() {
			
			@Override
			public void onConverterButtonClicked(boolean isHijriToGre) {
				// Ignores further clicks while the converter is already open.
				if (mConverterShowing)
					return;
				mConverterShowing = true;
				mMainView.setVisibility(View.GONE);
				mBackButton.setVisibility(View.VISIBLE);
				mConverterView.setVisibility(View.VISIBLE);
				mConverterView.setType(isHijriToGre);
				mConverterShown = true;
			}
		});
		
		FrameLayout tabWidget = (FrameLayout) findViewById(R.id.layout_tab_widget);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabWidget.getLayoutParams();
		lp.height = themeManager.getTabHeight();
		tabWidget.setLayoutParams(lp);
		
		Resources resources = getResources();
		// Adjusts the second layer of each tab background drawable; see setTransparentOverlay.
		setTransparentOverlay((LayerDrawable) resources.getDrawable(R.drawable.tab_unselected));
		setTransparentOverlay((LayerDrawable) resources.getDrawable(R.drawable.tab_press));
		setTransparentOverlay((LayerDrawable) resources.getDrawable(R.drawable.tab_focus));
		setTransparentOverlay((LayerDrawable) resources.getDrawable(R.drawable.tab_selected));
		
		// Runs after createViews because the tab contents refer to views already added to
		// tabcontent, and the tab listener uses mBackButton.
		setTabs();
		
		themeManager.setOnThemeChangeListner(new ThemeManager.OnThemeChangeListner() {
			
			@Override
			public void onThemeChange() {
				
				// A progress dialog is shown while loadBackgrounds runs off the UI thread. The
				// view reloads are posted back to the UI thread because views may only be touched
				// there.
				new AsyncTask<Void, Void, Void>() {

					private ProgressDialog mProgressIndicator = null;
					
					@Override
					protected void onPreExecute() {
						mProgressIndicator = ProgressDialog.show(
								MainActivity.this, null, "Loading...", true);
					}

					@Override
					protected Void doInBackground(Void... params) {
						ThemeManager.getInstance().loadBackgrounds();
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mMainView.reload();
								mConverterView.reload();
								mEventsView.reload();
							}
						});
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// A failure to dismiss the dialog is only printed and does not propagate.
						try
						{
							if (mProgressIndicator != null)
								mProgressIndicator.dismiss();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
				}.execute();
			}
		});
		
		PrefsManager.getInstance().checkFirstLaunch(this);
    }
    
    /**
     * Enables each menu item according to the daily Quran verse and daily hadith preferences. The
     * null checks cover calls made before any context menu exists.
     */
    private void prepareOptionsMenu() {
    	PrefsManager prefsManager = PrefsManager.getInstance();
		if (mQuranVerseMenu != null)
			mQuranVerseMenu.setEnabled(prefsManager.getDailyQuranVerseEnabled(this));
		if (mHadithMenu != null)
			mHadithMenu.setEnabled(prefsManager.getDailyHadithEnabled(this));
    }
    
    public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(MENU_HEADING);
		// Both items take the book view's id as their item id, so only their titles distinguish
		// them.
		mQuranVerseMenu = menu.add(0, v.getId(), 0, MENU_QURAN_VERSE);
		mHadithMenu = menu.add(0, v.getId(), 0, MENU_HADITH);
		
		prepareOptionsMenu();
	}
	
    public boolean onContextItemSelected(MenuItem item){
    	
    	// Any other item returns false so that normal menu handling continues.
    	if(item.getTitle()==MENU_QURAN_VERSE){
    		Intent msgIntent = new Intent(this, MessageActivity.class);
    		// Sets the same isHadith extra that AlarmReceiverActivity reads, which chooses what
    		// MessageActivity shows.
    		msgIntent.putExtra("isHadith", false);
    		this.startActivity(msgIntent);
    	}
    	else if(item.getTitle()==MENU_HADITH){
    		Intent msgIntent = new Intent(this, MessageActivity.class);
    		msgIntent.putExtra("isHadith", true);
    		this.startActivity(msgIntent);
    	}
    	else{
    		return false;
    	}
    	
    	return true;
    }
    
	private void createViews() {
		// The TabHost's content frame; every tab view in this class is a child of it.
		FrameLayout container = (FrameLayout) findViewById(android.R.id.tabcontent);
		FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		mMainView = new MainView(this);
		mConverterView = new ConverterView(this);
		mEventsView = new IslamicEventsView(this);
		mIslamicAppsView = new WebView(this);
		
		mMainView.setId(ID_MAIN_VIEW);
		mConverterView.setId(ID_CONVERTER_VIEW);
		mEventsView.setId(ID_ISLAMIC_EVENTS_VIEW);
		mIslamicAppsView.setId(ID_ISLAMIC_APPS_VIEW);
		
		// One listener is shared by the three clock views. Each time a view adds its book button,
		// the listener registers the button for the context menu and makes a plain click open that
		// menu.
		ClockViewGroup.OnBookAddedListner bookAddedListner = new ClockViewGroup.OnBookAddedListner() {
			
			@Override
			public void onBookAdded(ViewGroup parent) {
				// 291 is the id of the book button inside the clock view
				Button book = (Button) parent.findViewById(291);
				registerForContextMenu(book);
				book.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Refreshes the enabled state of the items kept from the previous menu;
						// onCreateContextMenu runs it again for the new items.
						prepareOptionsMenu();
						openContextMenu(v);
					}
				});
			}
		};
		mMainView.setOnBookAddedListner(bookAddedListner);
		mConverterView.setOnBookAddedListner(bookAddedListner);
		mEventsView.setOnBookAddedListner(bookAddedListner);
		
		container.addView(mMainView, childParams);
		container.addView(mConverterView, childParams);
		container.addView(mEventsView, childParams);
		
		ThemeManager themeManager = ThemeManager.getInstance();
		
		// The web view is sized to the screen minus the tab bar; for example, a height of 800 with
		// an 80 px tab bar leaves 720.
		FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(
				themeManager.getThemeScreenWidth(),
				themeManager.getThemeScreenHeight() - themeManager.getTabHeight());
		
		container.addView(mIslamicAppsView, webViewLayoutParams);
		
		WebSettings settings = mIslamicAppsView.getSettings();
		// Caching is off, so each loadUrl from the tab listener fetches the page again.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		int margin = (int) (15 * themeManager.getMultiplier());
		int size = (int) (TAB_ICON_WIDTH * themeManager.getMultiplier());
		
		mBackButton = new ImageButton(this);
		
		// The back button is hidden until the converter opens, and is decoded at the same scaled
		// size as the tab icons.
		Bitmap button = CoreMethods.getInstance().decodeBitmapFromResource(
				this, "back_ns", true, size, size);
		mBackButton.setBackgroundDrawable(new BitmapDrawable(getResources(), button));
		mBackButton.setVisibility(View.GONE);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideConverter();
			}
		});
		
		FrameLayout.LayoutParams backButtonLayoutParams = 
				new FrameLayout.LayoutParams(size, size);
		backButtonLayoutParams.gravity = Gravity.TOP;
		backButtonLayoutParams.topMargin = margin;
		backButtonLayoutParams.leftMargin = margin;
		
		// Added last, so the frame draws it above the tab views.
		container.addView(mBackButton, backButtonLayoutParams);
	}
	
	public void hideConverter() {
		mBackButton.setVisibility(View.GONE);
		mMainView.setVisibility(View.VISIBLE);
		mConverterView.setVisibility(View.GONE);
		mConverterShowing = false;
		mConverterShown = false;
	}
	
	/**
	 * On the calendar tab with the converter open, Back closes the converter and the key is
	 * consumed; otherwise the default handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mTabHost.getCurrentTabTag() == TAG_MAIN_VIEW &&
				mConverterShown) {
				hideConverter();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Layer 1 is inset 1 dp from the top and half the tab height from the bottom, so it covers
	 * only the upper half; a 60 px tab bar gives a 30 px bottom inset.
	 */
	private void setTransparentOverlay(LayerDrawable layerDrawable) {
		ThemeManager themeManager = ThemeManager.getInstance();
		layerDrawable.setLayerInset(1, 0, (int) themeManager.dipToPixels(1),
				0, themeManager.getTabHeight()/2);
	}
	
	/**
	 * Builds a StateListDrawable from one icon. The selected state is added before the enabled
	 * state because the first matching entry wins, and a selected tab is also enabled.
	 */
	private Drawable createTabDrawable(int resourceId) {
		CoreMethods coreMethods = new CoreMethods();
		Resources resources = getResources();
		StateListDrawable stateDrawable = new StateListDrawable();
		double multiplier = ThemeManager.getInstance().getMultiplier();
		int tabIconWidth = (int) (TAB_ICON_WIDTH * multiplier);
		int tabIconHeight = (int) (TAB_ICON_HEIGHT * multiplier);
		
		Bitmap tabIcon = coreMethods.decodeBitmapFromResource(
	    		resources, resourceId, true, tabIconWidth, tabIconHeight);
	    
	    Bitmap unselectedBitmap = TabBitmap.createUnselectedBitmap(
	    		resources, tabIcon);
	    
	    Bitmap selectedBitmap = TabBitmap.createSelectedBitmap(
	    		resources, tabIcon);
	    
	    // The source icon is no longer used once both tab bitmaps have been made from it.
	    tabIcon.recycle();
	    
	    stateDrawable.addState(new int[] {
	    	android.R.attr.state_selected
	    }, new BitmapDrawable(resources, selectedBitmap));
	    
	    stateDrawable.addState(new int[] {
	    	android.R.attr.state_enabled
	    }, new BitmapDrawable(resources, unselectedBitmap));
	    
	    return stateDrawable;
	}

	/**
	 * Below Honeycomb the settings tab is an activity intent, and a TabHost needs a
	 * LocalActivityManager for intent content; dispatchCreate moves that manager into the created
	 * state.
	 */
	private void setupTabHost(TabHost tabHost) {
        // Before Honeycomb the TabHost is set up with a LocalActivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            LocalActivityManager mLocalActivityManager = new LocalActivityManager(this, false);
            mLocalActivityManager.dispatchCreate(null);
            tabHost.setup(mLocalActivityManager);
        } else {
            tabHost.setup();
        }
    }
	
	@SuppressLint("NewApi")
	private void setTabs () {
		
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		setupTabHost(mTabHost);
		
		// Each change first resets tabcontent to the full screen height and hides the back button,
		// then shows only the chosen tab's views.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabTag) {
				FrameLayout container = (FrameLayout) findViewById(android.R.id.tabcontent);
				ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
				// oldHeight stays -1, so the layout params are applied on every tab change.
				int oldHeight = -1;
				layoutParams.height = ThemeManager.getInstance().getThemeScreenHeight();
				mBackButton.setVisibility(View.GONE);
				if (tabTag == TAG_MAIN_VIEW) {
					// Returning to the calendar tab restores the converter if it was open when the
					// user left.
					if (mConverterShowing) {
						mBackButton.setVisibility(View.VISIBLE);
						mMainView.setVisibility(View.GONE);
						mConverterView.setVisibility(View.VISIBLE);
					} else {
						mMainView.setVisibility(View.VISIBLE);
						mConverterView.setVisibility(View.GONE);
					}
					mEventsView.setVisibility(View.GONE);
					mIslamicAppsView.setVisibility(View.GONE);
				} else if (tabTag == TAG_ISLAMIC_EVENTS_VIEW) {
					mEventsView.setVisibility(View.VISIBLE);
					mMainView.setVisibility(View.GONE);
					mConverterView.setVisibility(View.GONE);
					mIslamicAppsView.setVisibility(View.GONE);
				} else if (tabTag == TAG_SETTINGS_VIEW) {
					ThemeManager tm = ThemeManager.getInstance();
					// The settings tab gets the screen height minus the tab bar height.
					layoutParams.height = tm.getThemeScreenHeight() - tm.getTabHeight();
					mMainView.setVisibility(View.GONE);
					mConverterView.setVisibility(View.GONE);
					mEventsView.setVisibility(View.GONE);
					mIslamicAppsView.setVisibility(View.GONE);
				} else if (tabTag == TAG_ISLAMIC_APPS_VIEW) {
					// The page is loaded again every time this tab is selected.
					mIslamicAppsView.loadUrl(ISLAMIC_APPS_URL);
					mIslamicAppsView.setVisibility(View.VISIBLE);
					mMainView.setVisibility(View.GONE);
					mConverterView.setVisibility(View.GONE);
					mEventsView.setVisibility(View.GONE);
				}
				if (oldHeight != layoutParams.height)
					container.setLayoutParams(layoutParams);
			}
		});
		
		addTab("Calendar", TAG_MAIN_VIEW, createTabDrawable(R.drawable.tab_calendar), ID_MAIN_VIEW);
		addTab("Islamic Events", TAG_ISLAMIC_EVENTS_VIEW, createTabDrawable(R.drawable.tab_moon), ID_CONVERTER_VIEW);
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Below Honeycomb the settings tab is PrefsActivity launched by intent. Otherwise a
			// PrefsFragment is placed in a hidden FrameLayout inside tabcontent, and the tab uses
			// that frame's id as its content.
			addTab("Settings", TAG_SETTINGS_VIEW, createTabDrawable(R.drawable.tab_settings), PrefsActivity.class);
	    } else {
	    	FrameLayout container = (FrameLayout) findViewById(android.R.id.tabcontent);
	    	FrameLayout prefsView = new FrameLayout(this);
	    	prefsView.setId(ID_SETTINGS_VIEW);
	    	prefsView.setVisibility(View.GONE);
	    	container.addView(prefsView, new ViewGroup.LayoutParams(
	    			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	
	    	FragmentTransaction trans = getFragmentManager().beginTransaction();
	    	// The frame is added to tabcontent before addTab, so the tab can find the frame by its
	    	// id.
	    	trans.add(ID_SETTINGS_VIEW, new PrefsFragment()).commit();
			addTab("Settings", TAG_SETTINGS_VIEW, createTabDrawable(R.drawable.tab_settings), ID_SETTINGS_VIEW);
	    }
	    addTab("Islamic Apps", TAG_ISLAMIC_APPS_VIEW, createTabDrawable(R.drawable.tab_masjid), ID_ISLAMIC_APPS_VIEW);
		mTabHost.setCurrentTab(0);
	}

	/**
	 * A class argument makes the tab's content an intent for that activity; the content id is
	 * unused.
	 */
	private void addTab(String indicator, String tag, Drawable id, Class<?> cls) {
		addTab(indicator, tag, id, cls, 0);
	}
	
	/**
	 * An int argument makes the tab's content the view with that id, with no class.
	 */
	private void addTab(String indicator, String tag, Drawable id, int content) {
		addTab(indicator, tag, id, null, content);
	}
	
	/**
	 * Inflates one tab indicator and scales its parts by the theme multiplier; with a multiplier
	 * of 2 this gives 20 px text, a 32 px label height and a 4 px icon top padding.
	 */
	private View createTabIndicator (String indicator, Drawable id) {
		View indicatorView = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				mTabHost.getTabWidget(), false);
		
		double multiplier = ThemeManager.getInstance().getMultiplier();
		
		TextView title = (TextView) indicatorView.findViewById(R.id.text_view_tab_title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (TAB_TEXT_SIZE * multiplier));
		title.setText(indicator);
		LinearLayout.LayoutParams layoutParams =
				(LinearLayout.LayoutParams) title.getLayoutParams();
		layoutParams.height = (int) (TAB_LABEL_HEIGHT * multiplier);
		title.setLayoutParams(layoutParams);
		
		int pad = (int) (2 * multiplier);
		
		ImageView icon = (ImageView) indicatorView.findViewById(R.id.image_view_tab_icon);
		icon.setPadding(0, pad, 0, 0);
		icon.setImageDrawable(id);
		return indicatorView;
	}
	
	/**
	 * A null cls selects the view-id content; a non-null cls selects intent content, which depends
	 * on the LocalActivityManager set in setupTabHost.
	 */
	private void addTab (String indicator, String tag, Drawable id, Class<?> cls, int content) {
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag);
		spec.setIndicator(createTabIndicator(indicator, id));
		if (cls == null) {
			spec.setContent(content);
		} else {
			Intent intent = new Intent(this, cls);
			spec.setContent(intent);
		}
		mTabHost.addTab(spec);
	}
}
