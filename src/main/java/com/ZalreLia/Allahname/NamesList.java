/*
 * Shows the list of names from NameLoader in two tabs, all names and favourites, with a search bar
 * and audio controls that play each name's .aac asset through NamesPlaybackService. Playback state
 * is shared through statics: NamesPlaybackService.currentIndex, the rowPlay mode flag and the
 * static views that highlightPosition and resetPlayIcons update. View tags carry UI state: the
 * play/pause layout is "1" when idle and "2" when playing, and the play-all button is "normal" or
 * "playing". onCreate has to build the NameLoader and assign prefs before bindViews, because
 * bindViews reads both. Tab switches and search edits replace the list, the service and the index
 * together.
 */
package com.ZalreLia.Allahname;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.Garvalix.ManageAudio;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.AdManager;

import java.io.IOException;
import java.util.List;

import preload.Preloader;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings3.PrayerSettings;
import app.settings.IntentLauncher;

/**
 * Most controls send their clicks to the single onClick switch below, keyed by view id; the search
 * toggle, the clear-search cross and the tabs have their own listeners.
 */
public class NamesList extends ListActivity implements View.OnClickListener {

	public RelativeLayout backLayout, searchLayout;
	public LinearLayout soundLayout;
	public RelativeLayout lockLayout, autoScrollLayout, noAdLayout;
	/**
	 * Static so the static helpers can reach it. Its tag is "1" when the next press should start
	 * playback and "2" when it should pause.
	 */
	public static RelativeLayout playPauseLayout;
	/**
	 * Its tag "normal" means a press starts play-all from index 0. "playing" is set while play-all
	 * runs.
	 */
	public static ImageView playAllButton;
	public ImageView clearSearchImage;

	public static ImageView playPauseImage, nextIcon, previousIcon,
			noAdImage;
	public Typeface font;
	/**
	 * True while prev/next step within displayList and wrap around its size. False switches them
	 * to play-all behaviour: a fixed 99 wrap going back, and the service's playNext going forward.
	 * onCreate sets it to true, and play-all, auto-scroll, lock, back and togglePlayback clear it.
	 */
	public static Boolean rowPlay = true;
	/**
	 * Static so highlightPosition can scroll it; onDestroy sets it to null.
	 */
	public static ListView nameListView;
	public TextView countLabel;
	/**
	 * Replaced whenever the list contents change (tab switch, search edit, resume with a query),
	 * and each time currentIndex is set back to 0.
	 */
	public static NamesPlaybackService audioPlayer;
	public static ImageView   playIcon, pauseIcon;
	public NameAdapter listAdapter;
	public RelativeLayout  previousLayout, nextLayout,
			 counterLayout;
	public Button unlockButton;
	/**
	 * Fallback for the "isScroll" preference when it has never been written, so auto-scroll starts
	 * on.
	 */
	public final boolean defaultAutoScroll = true;
	public ImageView autoScrollImage;
	/**
	 * The private "myPrefs" file. It must be assigned before bindViews and before any
	 * highlightPosition runnable, since both read "isScroll" from it.
	 */
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;
	/**
	 * The row play icon that highlightPosition last marked as playing. It stays null until the
	 * first highlight, so every reset checks it first.
	 */
	public static ImageView currentPlayIcon;
	public EditText searchEditText;
	public LinearLayout searchBarLayout;
	public TabLayout tabLayout;
	public GestureDetector gestureDetector;
	public int counterValue;
	public NameViewHolder viewHolder;
	public NameItem itemCache;
	public AssetFileDescriptor assetDescriptor;

	public AppPrefs adManager;
    /**
     * Cancelled by exitScreen when set.
     */
    public CountDownTimer exitTimer;
	@Override
	public void onBackPressed() {

		rowPlay = false;
		// The static player is null after onDestroy has released it, so it is checked before
		// isPlaying.
		if (NamesPlaybackService.player != null && NamesPlaybackService.player.isPlaying()) {
			audioPlayer.stopPlayback();
		}

		// The returned instance is discarded; only the static isPurchased flag is read afterwards.
		AppSettings2.getInstance(this);
		if (!AppSettings2.isPurchased) {

			// Registered before showExitAd so that dismissing the ad finishes this screen;
			// exitScreen sets it back to null.
			AdManager.dismissListener = new AdManager.AdCallback() {
				@Override
				public void onDismissed() {
					NamesList.this.finish();
				}
			};
			boolean adShown = AdManager.showExitAd(this, NamesList.this);
			if (!adShown) {
				exitScreen();
			}
		} else {
			exitScreen();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch first goes through normal dispatch and then to the gesture detector, so
		// vertical swipes anywhere on the screen can toggle the search bar. The result returned is
		// the detector's, not that of the views.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}
	/**
	 * Puts the last highlighted row back to the plain play icon. The bottom transport is reset to
	 * idle only in row mode; in play-all mode it keeps its state.
	 */
	public static void resetPlayIcons() {

		if (currentPlayIcon != null) {
			currentPlayIcon.setImageResource(R.drawable.play1);
		}

		if (rowPlay) {
			playPauseLayout.setTag("1");
			playAllButton.setTag("normal");
			playPauseImage.setBackgroundResource(R.drawable.audio_play);

		}

	}

	/**
	 * Posts its work to the list's queue, so it runs on the UI thread after the current call
	 * returns. It optionally auto-scrolls, finds the row view for position, marks its icon as
	 * playing and records that icon in currentPlayIcon. Callers that reset currentPlayIcon right
	 * after calling this still reset the previous row's icon.
	 */
	public static void highlightPosition(final int position) {
		nameListView.post(new Runnable() {

			@Override
			public void run() {

				boolean isAutoScroll = prefs.getBoolean("isScroll",
						true);
				if (isAutoScroll) {
					// Rows 0 and 99 scroll to themselves. Any other row scrolls one row further,
					// for example position 5 scrolls to 6.
					if (position == 99 || position == 0) {
						nameListView.smoothScrollToPosition(position);
					} else {
						nameListView.smoothScrollToPosition(position + 1);
					}
				}

				ListView lv = nameListView;
				int firstVisiblePosition = lv.getFirstVisiblePosition();
				// Computes the last visible row from the child count, for example first visible 10
				// with 8 children gives 17.
				int lastVisiblePosition = lv.getChildCount()
						+ firstVisiblePosition - 1;

				View wantedView;

				// A visible row is taken by its offset from the first visible one, for example
				// position 12 with first visible 10 is child 2.
				if (position < firstVisiblePosition
						|| position > lastVisiblePosition) {
					// View is not visible, get it from adapter
					wantedView = lv.getAdapter().getView(position, null, lv);
				} else {
					// View is visible
					wantedView = lv.getChildAt(position
							- firstVisiblePosition);
				}

				ImageView play = (ImageView) wantedView
						.findViewById(R.id.play);
				// Tags the icon with its row position.
				play.setTag(position);
				play.setImageResource(R.drawable.rowplaying);

				currentPlayIcon = play;

				// Only in play-all mode does the play-all button switch to stop; the transport
				// shows pause in both modes.
				if (!rowPlay) {
					playAllButton.setBackgroundResource(R.drawable.stop);
					playAllButton.setTag("playing");
					playPauseLayout.setTag("2");
				}
				playPauseImage.setBackgroundResource(R.drawable.audio_pause);
			}
		});

	}

	/**
	 * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
	 * View is made so there is still a view to take a token from.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// check if no view has focus:
		View currentFocusedView = activity.getCurrentFocus();
		if (currentFocusedView == null) {
			currentFocusedView = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(
				currentFocusedView.getWindowToken(), 0);
	}

	/**
	 * The override does not call super, so no view state is saved; on recreation the bundle passed
	 * to onCreate holds nothing from this screen.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.namelist);

		try {
			tabLayout = (TabLayout) findViewById(R.id.tabLayout);

			// Tab 0 lists all names and tab 1 the favourites. The selected position is what gets
			// passed to NameLoader here and on each switch.
			TabLayout.Tab tab1 = tabLayout.newTab();
			tab1.setText(getResources().getText(R.string.allah_names));
			tabLayout.addTab(tab1);
			TabLayout.Tab tab2 = tabLayout.newTab();
			tab2.setText(getResources().getText(R.string.strfavourites));
			tabLayout.addTab(tab2);

			// Built before bindViews, which hands NameLoader.displayList to the adapter.
			NameLoader NL = new NameLoader(getApplicationContext(),
					tabLayout.getSelectedTabPosition());
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabSelected(TabLayout.Tab tab) {

					if (NamesPlaybackService.player.isPlaying()) {
						audioPlayer.stopPlayback();
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playAllButton
								.setBackgroundResource(R.drawable.play_all);
						playAllButton.setTag("normal");
						pauseIcon
								.setImageResource(R.drawable.audio_pause_disable);
						pauseIcon.setEnabled(false);
						playIcon.setImageResource(R.drawable.audio_play);
						playIcon.setEnabled(true);
						if (currentPlayIcon != null) {
							currentPlayIcon
									.setImageResource(R.drawable.play1);
						}
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playPauseLayout.setTag("1");
					}
					NameLoader NL = new NameLoader(getApplicationContext(),
							tabLayout.getSelectedTabPosition());

					searchEditText.setText("");

					hideKeyboard(NamesList.this);
					System.out.println(">>>>>>ss");
					audioPlayer = new NamesPlaybackService(
							getApplicationContext());
					NamesPlaybackService.currentIndex = 0;

					if (NamesPlaybackService.player.isPlaying()) {
						audioPlayer.stopPlayback();
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playAllButton
								.setBackgroundResource(R.drawable.play_all);
						playAllButton.setTag("normal");
						pauseIcon
								.setImageResource(R.drawable.audio_pause_disable);
						pauseIcon.setEnabled(false);
						playIcon.setImageResource(R.drawable.audio_play);
						playIcon.setEnabled(true);
						if (currentPlayIcon != null) {
							currentPlayIcon.setImageResource(R.drawable.play1);
						}
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playPauseLayout.setTag("1");
					}
					// The adapter is rebuilt on the list NameLoader now holds, and invalidateViews
					// redraws the rows already on screen.
					listAdapter = new NameAdapter(NamesList.this,
							NameLoader.displayList);
					setListAdapter(listAdapter);
					getListView().invalidateViews();
				}
			});

			searchBarLayout = (LinearLayout) findViewById(R.id.edit_linear);
			AppSettings2 Settings = AppSettings2.getInstance(this);
			ManageAudio.appSettings = PrayerSettings.getInstance(this);
			Settings.loadSettings();
			AppSettings2 Settings1 = AppSettings2.getInstance(this);
			Settings1.loadSettings();
			searchEditText = (EditText) findViewById(R.id.edit_text_search);
			// The search box and its bar start hidden. The search button and vertical swipes show
			// and hide them together.
			searchEditText.setVisibility(View.GONE);
			searchLayout = (RelativeLayout) findViewById(R.id.rlsearch);
			searchBarLayout.setVisibility(View.GONE);
			searchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (searchBarLayout.getVisibility() == View.VISIBLE) {
							searchEditText.setVisibility(View.GONE);
							searchBarLayout.setVisibility(View.GONE);
						} else {

							searchEditText.setVisibility(View.VISIBLE);
							searchBarLayout.setVisibility(View.VISIBLE);

						}
					} catch (Exception e) {
					}

				}
			});

			// A drag with an end point more than 100 pixels below its start shows the search bar,
			// and one more than 100 above hides it; both return true. For example, y 200 to 350
			// (diff 150) shows it, and 350 to 200 hides it. Drags within ±100 go to the default
			// handling, and a null event returns false.
			gestureDetector = new GestureDetector(NamesList.this,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

							if (e1 != null && e2 != null) {
								float diffY = e2.getY() - e1.getY();

								try {
									if (diffY > 100) {

										if (searchEditText.getVisibility() == View.GONE) {
											searchEditText
													.setVisibility(View.VISIBLE);
											searchBarLayout
													.setVisibility(View.VISIBLE);
										}
										return true;
									} else if (diffY < -100) {

										if (searchEditText.getVisibility() == View.VISIBLE) {
											searchEditText
													.setVisibility(View.GONE);
											searchBarLayout
													.setVisibility(View.GONE);
										}
										return true;
									}
								} catch (Exception e) {
								}
								return super.onScroll(e1, e2, distanceX, distanceY);
							}

							return false;
						}
					});

			getListView().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Feeds the detector but returns false, so list scrolling and row taps still
					// happen.
					gestureDetector.onTouchEvent(event);

					return false;
				}
			});

			searchEditText
					.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
												  int before, int count) {

							// Each text change stops playback and resets the controls to idle. It
							// then filters the names by the whole current text and rebuilds the
							// adapter and service with index 0. Indices afterwards refer to
							// positions in the filtered list.
							try {

								System.out.println(">>>>>>> "
										+ s.equals(""));

								if (NamesPlaybackService.player.isPlaying()) {
									audioPlayer.stopPlayback();
									playPauseImage
											.setBackgroundResource(R.drawable.audio_play);
									playAllButton
											.setBackgroundResource(R.drawable.play_all);
									playAllButton.setTag("normal");
									pauseIcon
											.setImageResource(R.drawable.audio_pause_disable);
									pauseIcon.setEnabled(false);
									playIcon.setImageResource(R.drawable.audio_play);
									playIcon.setEnabled(true);
									if (currentPlayIcon != null) {
										currentPlayIcon
												.setImageResource(R.drawable.play1);
									}
									playPauseImage
											.setBackgroundResource(R.drawable.audio_play);
									playPauseLayout.setTag("1");
								}

								// Replaces the contents of NameLoader.displayList, which the new
								// adapter and every later currentIndex lookup use.
								NameLoader.filterByQuery(s.toString());
								if (tabLayout.getSelectedTabPosition() == 0) {
									listAdapter = new NameAdapter(NamesList.this,
											NameLoader.displayList);
									audioPlayer = new NamesPlaybackService(
											getApplicationContext());
									NamesPlaybackService.currentIndex = 0;
								} else {
									listAdapter = new NameAdapter(NamesList.this,
											NameLoader.displayList);
									audioPlayer = new NamesPlaybackService(
											getApplicationContext());
									NamesPlaybackService.currentIndex = 0;
								}
								setListAdapter(listAdapter);

							} catch (Exception e) {
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s,
													  int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});

			// Logs one analytics event each time the screen is created.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
					.getInstance(NamesList.this);
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", "NamesList");
			mFirebaseAnalytics.logEvent("AND_NamesList", bundle);

			adManager = AppPrefs.getInstance(this);
			AppPrefs.refreshDownloadCounts();

			// Adding Preloader
			Preloader preloader = new Preloader(this.getApplicationContext());
			NL = new NameLoader(getApplicationContext(),
					tabLayout.getSelectedTabPosition());

			// Has to come before bindViews, which reads "isScroll" from it.
			prefs = getSharedPreferences("myPrefs",
					android.content.Context.MODE_PRIVATE);
			bindViews();
			font = Typeface.createFromAsset(getAssets(),
					"new_athena_unicode.ttf");
			nameListView = getListView();

			// A fresh service at index 0 with rowPlay true, so prev/next work in row mode until
			// play-all or another control clears it.
			audioPlayer = new NamesPlaybackService(getApplicationContext());

			NamesPlaybackService.currentIndex = 0;
			rowPlay = true;

			nameListView.setSmoothScrollbarEnabled(true);
			// Initial state of button
			pauseIcon.setImageResource(R.drawable.audio_pause_disable);
			pauseIcon.setEnabled(false);
			playIcon.setImageResource(R.drawable.audio_play);
			playIcon.setEnabled(true);

			// A widget launch passes the name number as a string extra, which is parsed with
			// Integer.parseInt. After 500 ms it opens Description with that number. The runnable
			// runs after onCreate has returned, so the try above does not cover a parse failure.
			if (getIntent().getStringExtra("IS_FROM_WIDGET") != null) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						System.out.println("DATA>>>>>>>>3");
						System.out.println(itemCache.index);
						String value = getIntent()
								.getStringExtra("IS_FROM_WIDGET");
						int index = Integer.parseInt(value);
						Intent descIntent = new Intent(
								getApplicationContext(),
								Description.class);
						descIntent.putExtra("number", index);
						startActivity(descIntent);
					}
				}, 500);
			}
			// The notification extra is an int, and 0 counts as absent, so this path only opens
			// Description for a nonzero number.
			if (getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST", 0) != 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						System.out.println("DATA>>>>>>>>4");
						System.out.println(itemCache.index);
						int index = getIntent().getIntExtra(
								"IS_FROM_NOTIFCATION_POST", 0);
						Intent descIntent = new Intent(
								getApplicationContext(),
								Description.class);
						descIntent.putExtra("number", index);
						startActivity(descIntent);

					}
				}, 500);

			}

			// Same as the notification case, but it also passes share "Y" to Description.
			if (getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST_SHARE", 0) != 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						System.out.println("DATA>>>>>>>>5");
						System.out.println(itemCache.index);
						int index = getIntent().getIntExtra(
								"IS_FROM_NOTIFCATION_POST_SHARE", 0);
						Intent descIntent = new Intent(
								getApplicationContext(),
								Description.class);
						descIntent.putExtra("number", index);
						descIntent.putExtra("share", "Y");
						startActivity(descIntent);

					}
				}, 500);

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// Stops playback, releases the static player and sets it to null, so the player null
		// checks elsewhere skip it.
		if (audioPlayer != null) {
			audioPlayer.stopPlayback();
			if (NamesPlaybackService.player != null) {
				NamesPlaybackService.player.release();
				NamesPlaybackService.player = null;
			}
		}
		// The static view fields are set to null so they no longer hold this activity's views.
		// Static helpers such as highlightPosition must not run after this.
		audioPlayer = null;
		currentPlayIcon = null;
		playAllButton = null;
		playPauseLayout = null;
		playPauseImage = null;
		nameListView = null;
		nextIcon = null;
		previousIcon = null;
		noAdImage = null;
		pauseIcon = null;
		playIcon = null;
		super.onDestroy();
	}


	/**
	 * Looks up the views, sets the starting tags ("normal" and "1") and binds the adapter to
	 * NameLoader.displayList. It needs setContentView done and prefs assigned, since it reads
	 * "isScroll". It shows the no-ad bar only when AppSettings2.isPurchased is false.
	 */
	public void bindViews() {

		backLayout = (RelativeLayout) findViewById(R.id.rlbackview);
		playAllButton = (ImageView) findViewById(R.id.imgplayall);
		noAdImage = (ImageView) findViewById(R.id.imgNoAd);
		noAdImage.setColorFilter(getResources().getColor(R.color.black));
		playAllButton.setTag("normal");
		countLabel = (TextView) findViewById(R.id.lblcount);
		counterLayout = (RelativeLayout) findViewById(R.id.rlcounetr);
		unlockButton = (Button) findViewById(R.id.btnUnlock);
		noAdLayout = (RelativeLayout) findViewById(R.id.rlNoAd);
		lockLayout = (RelativeLayout) findViewById(R.id.rllock);
		autoScrollLayout = (RelativeLayout) findViewById(R.id.rlautoscroll);
		autoScrollLayout.setTag("1");
		previousLayout = (RelativeLayout) findViewById(R.id.rlprevious);
		nextLayout = (RelativeLayout) findViewById(R.id.rlnext);
		playPauseLayout = (RelativeLayout) findViewById(R.id.rlplaypause);
		playPauseLayout.setTag("1");
		playPauseImage = (ImageView) findViewById(R.id.imgplaypause);
		autoScrollImage = (ImageView) findViewById(R.id.imgautoscroll);
		clearSearchImage = (ImageView) findViewById(R.id.cross_images);
		clearSearchImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEditText.setText("");
			}
		});

		// The lock and info images are always made visible here.
		final ImageView lock = (ImageView) findViewById(R.id.imglock);
		final ImageView info = (ImageView) findViewById(R.id.imginfo);
		lock.setVisibility(View.VISIBLE);
		info.setVisibility(View.VISIBLE);

		ImageView infoButton = (ImageView) findViewById(R.id.infoButton);
		infoButton.setOnClickListener(this);

		playIcon = (ImageView) findViewById(R.id.playBtn);
		playIcon.setOnClickListener(this);

		pauseIcon = (ImageView) findViewById(R.id.pauseBtn);
		pauseIcon.setOnClickListener(this);

		nextIcon = (ImageView) findViewById(R.id.nextBtn);
		nextIcon.setOnClickListener(this);

		previousIcon = (ImageView) findViewById(R.id.previousBtn);
		previousIcon.setOnClickListener(this);
		soundLayout = (LinearLayout) findViewById(R.id.soundLayout);
		// Also stores the adapter in listAdapter, so notifyDataSetChanged in onClick reaches it.
		this.setListAdapter(listAdapter = new NameAdapter(this,
				NameLoader.displayList));
		Preloader preloader = new Preloader(this.getApplication());

		// The switch image follows the stored preference, which defaults to on.
		if (prefs.getBoolean("isScroll", defaultAutoScroll)) {
			autoScrollImage.setBackgroundResource(R.drawable.switchon);
		} else {
			autoScrollImage.setBackgroundResource(R.drawable.switchoff);
		}
		soundLayout.setVisibility(View.GONE);
		if (AppSettings2.isPurchased) {
			noAdLayout.setVisibility(View.GONE);
		} else {
			noAdLayout.setVisibility(View.VISIBLE);
		}
		backLayout.setOnClickListener(this);
		playAllButton.setOnClickListener(this);
		noAdLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		autoScrollLayout.setOnClickListener(this);
		previousLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		playPauseLayout.setOnClickListener(this);
		counterLayout.setOnClickListener(this);
		unlockButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The no-ad bar and the unlock button both open the upgrade screen.
		case R.id.rlNoAd:

			Intent intentRowView = new Intent(getApplicationContext(),
					UpgradeInAppActivity.class);
			startActivity(intentRowView);
			break;

		case R.id.btnUnlock:
			Intent intentRow = new Intent(getApplicationContext(),
					UpgradeInAppActivity.class);
			startActivity(intentRow);
			break;

		case R.id.rlbackview:
			onBackPressed();
			break;

		case R.id.imgplayall:
			// Play-all toggles. If anything is playing, it stops and the controls go idle.
			// Otherwise, with the button tagged "normal", it starts from row 0 and marks the
			// controls as playing.
			rowPlay = false;
			if (NamesPlaybackService.player.isPlaying()) {
				// Clearing the search also resets the filtered list through the TextWatcher.
				searchEditText.setText("");
				hideKeyboard(NamesList.this);
				audioPlayer.stopPlayback();
				playPauseImage.setBackgroundResource(R.drawable.audio_play);
				playAllButton.setBackgroundResource(R.drawable.play_all);
				playAllButton.setTag("normal");
				pauseIcon.setImageResource(R.drawable.audio_pause_disable);
				pauseIcon.setEnabled(false);
				playIcon.setImageResource(R.drawable.audio_play);
				playIcon.setEnabled(true);
				if (currentPlayIcon != null) {
					currentPlayIcon.setImageResource(R.drawable.play1);
				}
				playPauseImage.setBackgroundResource(R.drawable.audio_play);
				playPauseLayout.setTag("1");
			} else {
				searchEditText.setText("");
				hideKeyboard(NamesList.this);
				rowPlay = false;
				if (playAllButton.getTag().equals("normal")) {

					Log.e("imgPlayAll", "imgPlayAll ===> " + "normal");
					if (!NamesPlaybackService.player.isPlaying()) {
						NamesPlaybackService.currentIndex = 0;
						playAllButton.setBackgroundResource(R.drawable.stop);
						audioPlayer.context = getApplicationContext();
						System.out.println("AUDIO INDEX::>>>"
								+ NamesPlaybackService.currentIndex);
						AssetFileDescriptor afdd;
						System.out.println("AUDIO INDEX::"
								+ NameLoader.displayList.size());
						try {
							NameItem namesCurrent = NameLoader.displayList
									.get(NamesPlaybackService.currentIndex);
							// The asset name is the entry's audioFileName with ".aac" appended,
							// for example "a1" opens "a1.aac".
							afdd = audioPlayer.context.getAssets()
									.openFd(namesCurrent.audioFileName + ".aac");
							ImageView image = NamesList.currentPlayIcon;
							if (image != null) {
								image.setImageResource(R.drawable.play1);

							}

							// The second argument to playFile is false here and in the play-all
							// steps, and true in the row-mode steps of rlprevious and rlnext.
							highlightPosition(NamesPlaybackService.currentIndex);
							NamesPlaybackService.playFile(afdd, false,
									NamesPlaybackService.currentIndex);

						} catch (IOException e) {
							e.printStackTrace();
						}
						playAllButton.setTag("playing");
						pauseIcon.setImageResource(R.drawable.audio_pause);
						pauseIcon.setEnabled(true);
						playIcon.setImageResource(R.drawable.audio_playdisable);
						playIcon.setEnabled(false);
						playPauseImage
								.setBackgroundResource(R.drawable.audio_pause);
						playPauseLayout.setTag("2");

					}
				} else {
					Log.e("imgPlayAll", "imgPlayAll ===> " + "playing");
					if (NamesPlaybackService.player.isPlaying()) {
						audioPlayer.stopPlayback();
						playPauseImage.setBackgroundResource(R.drawable.audio_play);
						playAllButton.setBackgroundResource(R.drawable.play_all);
						playAllButton.setTag("normal");
						pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						pauseIcon.setEnabled(false);
						playIcon.setImageResource(R.drawable.audio_play);
						playIcon.setEnabled(true);
						if (currentPlayIcon != null) {
							currentPlayIcon.setImageResource(R.drawable.play1);
						}
						playPauseImage.setBackgroundResource(R.drawable.audio_play);
						playPauseLayout.setTag("1");
					}
				}
			}
			break;
		// currentPlayIcon is checked for null here. It is only set once a row has been
		// highlighted.
		case R.id.rlprevious:

			if (currentPlayIcon != null) {
				currentPlayIcon.setImageResource(R.drawable.play1);
			}
			if (rowPlay) {
				AssetFileDescriptor afdd = null;
				Log.e("PlayIndex",
						"PlayIndex ==> " + NamesPlaybackService.currentIndex
								+ " isrowplay " + rowPlay);

				// In row mode, stepping back from index 0 first sets the list size and then
				// decrements, so it lands on the last item. Other indices move back by one.
				if (NamesPlaybackService.currentIndex == 0) {

					// For example, with 10 rows shown the index goes 0 to 10 and then 9.
					NamesPlaybackService.currentIndex = NameLoader.displayList.size();
				}
				if (NamesPlaybackService.currentIndex > 0) {
					NamesPlaybackService.currentIndex--;

				} else {
					// Reached only when displayList is empty, because a size of 0 keeps the index
					// at 0.
					NamesPlaybackService.currentIndex = 0;
				}
				Log.e("PlayIndex",
						"PlayIndex ==> " + NamesPlaybackService.currentIndex
								+ " isrowplay " + rowPlay);
				NameItem namesCurrent = NameLoader.displayList
						.get(NamesPlaybackService.currentIndex);

				try {
					afdd = NamesList.this.getAssets().openFd(

					namesCurrent.audioFileName + ".aac");
				} catch (IOException e) {
					e.printStackTrace();
				}
				highlightPosition(NamesPlaybackService.currentIndex);
				NamesPlaybackService.playFile(afdd, true,
						NamesPlaybackService.currentIndex);

			} else {
				Log.e("PlayIndex",
						"PlayIndex Else  ==> " + NamesPlaybackService.currentIndex
								+ " isrowplay " + rowPlay);
				try {

					AssetFileDescriptor afdd = null;
					// In play-all mode, index 0 becomes 99 and then 98, and other indices
					// step back by one.
					if (NamesPlaybackService.currentIndex == 0) {
						NamesPlaybackService.currentIndex = 99;

					}
					if (NamesPlaybackService.currentIndex > 0) {
						ImageView image = NamesList.currentPlayIcon;
						if (image != null) {
							image.setImageResource(R.drawable.play1);

						}

						NamesPlaybackService.currentIndex--;
					} else {
						ImageView image = NamesList.currentPlayIcon;
						if (image != null) {
							image.setImageResource(R.drawable.play1);

						}

						// Reached only for a negative index, since 0 has already become 99 above.
						NamesPlaybackService.currentIndex = 99;
					}
					NameItem namesCurrent = NameLoader.displayList
							.get(NamesPlaybackService.currentIndex);

					afdd = NamesList.this.getAssets().openFd(

					namesCurrent.audioFileName + ".aac");

					highlightPosition(NamesPlaybackService.currentIndex);
					NamesPlaybackService.playFile(afdd, false,
							NamesPlaybackService.currentIndex);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Rebinds the rows so the icon changes show.
			listAdapter.notifyDataSetChanged();
			break;
		// In row mode, the index advances by one and wraps to 0 after the last item of the list.
		// In play-all mode the service picks the next track.
		case R.id.rlnext:
			try {

				System.out.println("US ROW PLAY ??? " + rowPlay);
				if (rowPlay) {
					AssetFileDescriptor afdd = null;
					// For example, with 5 rows, index 3 goes to 4 and index 4 wraps to 0.
					if (NamesPlaybackService.currentIndex < NameLoader.displayList.size() - 1) {
						NamesPlaybackService.currentIndex++;
					} else {
						NamesPlaybackService.currentIndex = 0;
					}

					NameItem namesCurrent = NameLoader.displayList
							.get(NamesPlaybackService.currentIndex);
					afdd = NamesList.this.getAssets().openFd(
							namesCurrent.audioFileName + ".aac");
					highlightPosition(NamesPlaybackService.currentIndex);
					NamesPlaybackService.playFile(afdd, true,
							NamesPlaybackService.currentIndex);
				} else {

					ImageView image = NamesList.currentPlayIcon;
					if (image != null) {
						image.setImageResource(R.drawable.play1);

					}
					audioPlayer.playNext();

				}
				listAdapter.notifyDataSetChanged();
				// In row mode this runs before the runnable that highlightPosition posted, so it
				// resets the previous row's icon; the posted code then marks the new row.
				currentPlayIcon.setImageResource(R.drawable.play1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.rlautoscroll:
			rowPlay = false;
			// Flips the stored "isScroll" preference with a synchronous commit and updates the
			// switch image to match.
			if (prefs.getBoolean("isScroll", defaultAutoScroll)) {
				autoScrollImage.setBackgroundResource(R.drawable.switchoff);
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("isScroll", false);
				prefsEditor.commit();
			} else {
				autoScrollImage.setBackgroundResource(R.drawable.switchon);
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("isScroll", true);
				prefsEditor.commit();
			}

			break;
		case R.id.rlplaypause:
			try {


				// Tag "2" pauses the player and puts the controls back to idle with tag "1". Any
				// other tag clears the search if it has text, resets the counter and calls
				// togglePlayback, which then starts playback.
				if (playPauseLayout.getTag().equals("2")) {

					NamesPlaybackService.player.pause();
					if (currentPlayIcon != null) {
						currentPlayIcon.setImageResource(R.drawable.play1);
					}
					pauseIcon.setImageResource(R.drawable.audio_pause_disable);
					pauseIcon.setEnabled(false);
					playIcon.setImageResource(R.drawable.audio_play);
					playIcon.setEnabled(true);
					playAllButton.setTag("normal");
					playPauseImage.setBackgroundResource(R.drawable.audio_play);
					playAllButton.setBackgroundResource(R.drawable.play_all);
					playPauseLayout.setTag("1");
				} else {
					if (!searchEditText.getText().toString().isEmpty()) {
						searchEditText.setText("");

						hideKeyboard(NamesList.this);
					}
					// counter
					counterLayout.setVisibility(View.VISIBLE);
					countLabel.setText("0");
					counterLayout.setVisibility(View.GONE);
					togglePlayback();

					exitTimer.cancel();
				}
			} catch (Exception e) {
			}
			break;

		case R.id.rlinfo:
			rowPlay = false;
			if (NamesPlaybackService.player.isPlaying()) {
				audioPlayer.stopPlayback();
			}
			playPauseImage.setBackgroundResource(R.drawable.audio_play);

			playAllButton.setBackgroundResource(R.drawable.play_all);
			playAllButton.setTag("normal");
			playPauseLayout.setTag("1");
			IntentLauncher.openHadithIntroduction(this,
					getResources().getString(R.string.allahnamesinfo),
					getString(R.string.strInfo));
			break;
		case R.id.rllock:
			// Stops any playback and resets the controls, then opens the upgrade screen.
			rowPlay = false;
			if (NamesPlaybackService.player.isPlaying()) {
				audioPlayer.stopPlayback();
			}

			playPauseImage.setBackgroundResource(R.drawable.audio_play);

			playAllButton.setBackgroundResource(R.drawable.play_all);
			playAllButton.setTag("normal");
			playPauseLayout.setTag("1");
			Intent intentLock = new Intent(getApplicationContext(),
					UpgradeInAppActivity.class);
			startActivity(intentLock);
			break;
		default:
			break;
		}

	}

	public final class NameAdapter extends NameListAdapterBase {
		/** The screen this adapter lists the names of. */
		public final NamesList namesList = NamesList.this;

		public NameAdapter(final Context ctx, final List values) {
			super(ctx, values);
		}
	}

	/**
	 * Stops playback and puts every control back to idle. Any exception, for example from static
	 * views already set to null by onDestroy, is swallowed.
	 */
	public static void resetPlayerUi(NamesList activity) {
		try {
			audioPlayer.stopPlayback();
			playPauseImage.setBackgroundResource(R.drawable.audio_play);

			playAllButton.setBackgroundResource(R.drawable.play_all);
			playAllButton.setTag("normal");
			pauseIcon
					.setImageResource(R.drawable.audio_pause_disable);
			pauseIcon.setEnabled(false);
			playIcon.setImageResource(R.drawable.audio_play);
			playIcon.setEnabled(true);
			if (currentPlayIcon != null) {
				currentPlayIcon.setImageResource(R.drawable.play1);
			}
			playPauseImage.setBackgroundResource(R.drawable.audio_play);
			playPauseLayout.setTag("1");
		} catch (Exception e) {
		}
	}

	/**
	 * Always clears rowPlay first, so the playback it starts is in play-all mode. Tag "2" pauses
	 * and returns the controls to idle. Tag "1" starts the row at currentIndex, highlights it and
	 * switches the controls to playing with tag "2".
	 */
	public void togglePlayback() {

		rowPlay = false;
		try {
			if (playPauseLayout.getTag() == null) {
				playPauseLayout.setTag(1);
				playAllButton.setTag("playing");
			}
		} catch (Exception e) {
			// do nothing
		}
		try {
			if (!playPauseLayout.getTag().equals("1")) {
				if (playPauseLayout.getTag().equals("2")) {
					NamesPlaybackService.player.pause();
					if (currentPlayIcon != null) {
						currentPlayIcon.setImageResource(R.drawable.play1);
					}
					pauseIcon
							.setImageResource(R.drawable.audio_pause_disable);
					pauseIcon.setEnabled(false);
					playIcon.setImageResource(R.drawable.audio_play);
					playIcon.setEnabled(true);
					playAllButton.setTag("normal");
					playPauseImage
							.setBackgroundResource(R.drawable.audio_play);

					playAllButton.setBackgroundResource(R.drawable.play_all);
					playPauseLayout.setTag("1");
				}
			} else {

				try {

					AssetFileDescriptor afdd = null;



					// Playback restarts the track at currentIndex by opening its asset again,
					// rather than resuming the paused player.
					if (NamesPlaybackService.currentIndex == 0) {
						NameItem namesCurrent = NameLoader.displayList.get(0);
						afdd = NamesList.this.getAssets().openFd(

						namesCurrent.audioFileName + ".aac");
						highlightPosition(0);
						NamesPlaybackService.playFile(afdd, false, 0);
					} else {
						NameItem namesCurrent = NameLoader.displayList
								.get(NamesPlaybackService.currentIndex);
						afdd = NamesList.this.getAssets().openFd(
								namesCurrent.audioFileName + ".aac");
						highlightPosition(NamesPlaybackService.currentIndex);
						playAllButton.setTag("playing");
						NamesPlaybackService.playFile(afdd, false,
								NamesPlaybackService.currentIndex);

					}

					playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					playAllButton.setBackgroundResource(R.drawable.stop);

					pauseIcon.setImageResource(R.drawable.audio_pause);
					pauseIcon.setEnabled(true);
					playIcon.setImageResource(R.drawable.audio_playdisable);
					playIcon.setEnabled(false);
					// The tag changes to "2" only after playFile returns, so a failure above
					// leaves it at "1".
					playPauseLayout.setTag("2");
				} catch (Exception e1) {
					try {
						e1.printStackTrace();
					} catch (Exception e) {

					}

				}
			}
		} catch (Exception e) {

		}
	}

	public static final class NameViewHolder extends NameListAdapterBase.ViewHolderBase {
		/**
		 * Holds the four child views of one list row. The fields are final and set only by the
		 * constructor.
		 */
		public final TextView titleText;
		public final TextView subtitleText;
		public final ImageView playStateIcon;
		public final ImageView infoIcon;
		public NameViewHolder(final TextView titleText,
				final TextView subtitleText, final ImageView playStateIcon,
				final ImageView infoIcon) {
			this.titleText = titleText;
			this.subtitleText = subtitleText;
			this.playStateIcon = playStateIcon;
			this.infoIcon = infoIcon;
		}
	}

	/**
	 * One of the 99 names as the names database loaders, the home card and the widget pass it
	 * on: its title and meaning in the reader's language, the image, the recitation's asset name
	 * (without ".aac"), the description, and its 0-based index (number is index + 1).
	 */
	public static final class NameEntry {
		public final String title;
		public final String meaning;
		/** Null from the database loaders until ZalreLiaRepository.loadArtwork decodes it. */
		public Bitmap image;
		public final String audioName;
		public final String description;
		/** The row in the shown list; the favourites filter renumbers it. number keeps the name's own. */
		public int index;
		public final int number;
		public String arabicName;
		/** Passed to NamesList as the IS_FROM_NOTIFCATION_POST extra; 0 for an ordinary open. */
		public int fromNotification;

		public NameEntry(final String title, final String meaning, final Bitmap image,
				final String audioName, final String description, final int index) {
			this.title = title;
			this.meaning = meaning;
			this.image = image;
			this.audioName = audioName;
			this.description = description;
			this.index = index;
			this.number = index + 1;
		}

		/**
		 * For example, number 3 with title "X" gives "3. X".
		 */
		public final String getLabel() {
			return number + ". " + title;
		}
	}

	public static final class NameItem {
		/**
		 * One row of NameLoader.displayList. audioFileName is the asset's base name, opened with
		 * ".aac" appended, and index can be reassigned after construction.
		 */
		public final String title;
		public final String subtitle;
		public final Bitmap image;
		public final String audioFileName;
		public int index;
		public final String translation;

		public NameItem(final String title, final String subTitle,
				final Bitmap image, final String audioFileName,
				final String translation, final int index) {
			this.title = title;
			this.subtitle = subTitle;
			this.translation = translation;
			this.image = image;
			this.audioFileName = audioFileName;
			this.index = index;
		}
	}
	public void exitScreen() {
		// Clears the ad dismiss callback and cancels the exit timer if one exists. When
		// FROM_ACTIVITY is "Firebase", it first starts HomeScreen with NEW_TASK and CLEAR_TASK, so
		// the home screen replaces the whole task. In every case the activity then finishes.
		AdManager.dismissListener = null;

		if (exitTimer != null) {
			exitTimer.cancel();
		}
		String formActivity = getIntent().getStringExtra("FROM_ACTIVITY");
		if (formActivity != null && !formActivity.equals("") && !formActivity.isEmpty()) {
		if (formActivity.equals("Firebase")) {
				Intent homeIntent = new Intent(getApplicationContext(),
						HomeScreen.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeIntent);
				Log.e("99AllahNames", "doExitTimeWork: 2>>>" + formActivity);
			}
			NamesList.this.finish();
		} else {
			Log.e("99AllahNames", "doExitTimeWork: 1>>>" + formActivity);
			NamesList.this.finish();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// A launch from the home box opens Description for today's name index after 1000 ms.
		boolean isFromHomeBox = getIntent().getBooleanExtra("isFromHomeBox",
				false);
		if (isFromHomeBox) {

			// The flag is written back as false on the activity's own intent, so later resumes do
			// not open Description again.
			getIntent().putExtra("isFromHomeBox", false);
			new Handler(Looper.myLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					System.out.println("DATA>>>>>>>>2");
					System.out.println(itemCache.index);
					Intent intent = new Intent(getApplicationContext(),
							Description.class);
					intent.putExtra("number", AppSettings2.toDayAllahNameIndex);
					startActivity(intent);
				}
			}, 1000);
		} else {

			// With search text present, each resume stops playback, filters again by that text,
			// and rebuilds the adapter and service at index 0, as the TextWatcher does.
			if (!searchEditText.getText().toString().isEmpty()) {
				try {

					String a = searchEditText.getText().toString();

					System.out.println(">>>>>>> "
							+ a.equals(""));

					if (NamesPlaybackService.player.isPlaying()) {
						audioPlayer.stopPlayback();
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playAllButton
								.setBackgroundResource(R.drawable.play_all);
						playAllButton.setTag("normal");
						pauseIcon
								.setImageResource(R.drawable.audio_pause_disable);
						pauseIcon.setEnabled(false);
						playIcon.setImageResource(R.drawable.audio_play);
						playIcon.setEnabled(true);
						if (currentPlayIcon != null) {
							currentPlayIcon
									.setImageResource(R.drawable.play1);
						}
						playPauseImage
								.setBackgroundResource(R.drawable.audio_play);
						playPauseLayout.setTag("1");
					}

					NameLoader.filterByQuery(a);
					if (tabLayout.getSelectedTabPosition() == 0) {
						listAdapter = new NameAdapter(NamesList.this,
								NameLoader.displayList);
						audioPlayer = new NamesPlaybackService(
								getApplicationContext());
						NamesPlaybackService.currentIndex = 0;
					} else {
						listAdapter = new NameAdapter(NamesList.this,
								NameLoader.displayList);
						audioPlayer = new NamesPlaybackService(
								getApplicationContext());
						NamesPlaybackService.currentIndex = 0;
					}
					setListAdapter(listAdapter);

				} catch (Exception e) {
				}
			}
		}
	}
}
