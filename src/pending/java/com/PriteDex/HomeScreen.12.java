package com.PriteDex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.Selteria.briviren.BrivirenText;
import com.SydaTro.IslamicCalFree.R;
import com.Melletix.syveTia;
import com.utils.InterstitialAdManager;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import me.relex.circleindicator.CircleIndicator;

import app.home.HomeAdapter;
import base.BaseActivity;
import common.AdsHelper;
import common.ClickFeedback;
import app.settings3.HomeCardsPrefs;
import app.settings3.PrayerSettings;
import common.Translations;
import entries.LabelEntry;
import app.home3.HomeV3Flags;
import app.home3.WidgetOrder;
import app.names.NameRecord;
import app.home2.HomePagerAdapter;
import parser.JsonParser;
import typeinfo.TypeHolder;

public class HomeScreen extends BaseActivity implements View.OnClickListener {

	public static PrayerSettings settings;
	public static DateEntry[] dateEntries;
	public static AdsHelper adsHelper;
	public HomeAdapter adLoader;
	public RelativeLayout badgeLayout;
	public com.android.billingclient.api.b_2 billingClient;
	public SharedPreferences prefs;
	public RelativeLayout menuContentLayout;
	public HomeScreen homeContext;
	public RelativeLayout dailyLayout;
	public AnimatorSet animator;
	public GPSTracker gpsTracker;
	public Handler handler;
	public TimeZone timeZone;
	public int currentMode;
	public Handler handler2;
	public Ticker ticker;
	public Handler handler3;
	public RetryTask railTask;
	public NestedScrollView scrollView;
	public String[] labels;
	public androidx.appcompat.app.b_2 adLoadingDialog;
	public String cachedText;
	public String pendingText;
	public CircleIndicator pageIndicator;
	public ViewPager viewPager;
	public HomePagerAdapter pagerAdapter;
	public ArrayList<NameRecord> cardItems;
	public boolean isDownloading;
	public final ArrayList<NameRecord> initialCardItems;
	public final NameRecord defaultCard;
	public boolean forceCard2;
	public final ExecutorService backgroundExecutor;
	public final Handler mainHandler;
	public final AtomicInteger initToken;
	public long lastClickMillis;

	public final void checkSupportDialog(boolean force) {
		try {
			homeContext = this;
			// A missing "dialog" value, an unparsable string or a missing "flag" or "action" key
			// throws. The catch below swallows it, so no banner is shown.
			String dialogJson = getRemoteValues(this).get("dialog").toString();
			JsonParser parser = new JsonParser();
			Type type = new DialogMapType().type;
			Map dialogData = parser.parse(dialogJson, new TypeHolder<>(type));
			System.out.println("DARA>>>>>>>>");
			System.out.println(dialogData);
			System.out.println(dialogData.get("flag"));
			System.out.println("DA<<<<<<");
			System.out.println(isSupportDialogShown(this));
			// A forced check skips the Friday and already-shown conditions, but the remote flag
			// must still be on.
			if (force) {
				// The flag is matched by its text form "1.0", so a value whose text is "1" does
				// not count as on.
				if (dialogData.get("flag").toString().equals("1.0")) {
					showBannerDialog(dialogData, dialogData.get("action").toString());
					return;
				}
			} else if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && !isSupportDialogShown(homeContext)
					&& dialogData.get("flag").toString().equals("1.0")) {
				showBannerDialog(dialogData, dialogData.get("action").toString());
			}
		} catch (Exception ignored) {
		}
	}

	public final void startInitWorker() {
		// Each start takes a fresh, strictly increasing token, so every worker handed to the
		// executor carries a value unique to the start that made it.
		int token = initToken.incrementAndGet();
		InitWorker worker = new InitWorker(this, token);
		backgroundExecutor.execute(worker);
	}

	public void runFromAllFeatures(View view) {
		if (view == null) {
			return;
		}
		if (isFinishing()) {
			return;
		}

		// reset the click debounce so the forwarded click is not ignored
		lastClickMillis = 0;
		view.performClick();
	}

	public final void openSyveTia(int tab) {
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public final void onAdClosed() {
				Intent intent = new Intent(HomeScreen.this.getApplicationContext(), syveTia.class);
				intent.putExtra("selectversetab", "" + tab);
				HomeScreen.this.startActivity(intent);
			}
		};
		// The callback is set before showing so the ad's close opens the verse. When no ad is
		// loaded, the verse opens at once.
		if (!InterstitialAdManager.showIfLoaded(this, this)) {
			Intent intent = new Intent(getApplicationContext(), syveTia.class);
			intent.putExtra("selectversetab", "" + tab);
			startActivity(intent);
		}
	}

	public final String resolveLabel(LabelEntry entry) {
		String label = entry.getLabel();
		String translated = Translations.lookup(this, label);
		if (translated != null) {
			return translated;
		}
		// An untranslated label loses its spaces, so "Daily Verse" becomes "SyveTia".
		return label.replace(" ", "");
	}

	public final void refreshVerseList() {
		try {
			// Nothing to refresh if cards not loaded
			if (cardItems == null) {
				return;
			}

			final boolean cardUiEnabled = HomeV3Flags.isEnabled();
			String[] trackedIds = HomeCardsPrefs.tapTrackedCardIds;

			if (cardUiEnabled) {
				// V3 reordering, then rebind adapter
				ArrayList<NameRecord> jCardItems = cardItems;
				ArrayList<NameRecord> jInitialCardItems = initialCardItems;
				// Either of the two past-day checks is enough to mark an event.
				boolean jIsThereEvent = hasRamadanDayInPast(10, 1) || hasRamadanDayInPast(12, 10);
				// Work on a copy so the shared tracked-id array keeps "109" and "110". Only this
				// lookup uses the V3 keys for those two cards. If either id is absent, the index
				// is -1 and the write throws into the catch below.
				String[] ids = trackedIds.clone();
				ids[HomeCardsPrefs.indexOfId("109", trackedIds)] = "v3_qibla";
				ids[HomeCardsPrefs.indexOfId("110", trackedIds)] = "v3_tracker";
				WidgetOrder.reorderByPriority(
						jCardItems, jInitialCardItems, jIsThereEvent, HomeCardsPrefs.loadTapTimes(this, ids), defaultCard);
				if (adLoader != null) adLoader.notifyDataSetChanged();
				return;
			}

			if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
				// Reorder by the ids of the cards
				java.util.List<String> names = new java.util.ArrayList<>();
				for (NameRecord nr : cardItems) {
					names.add(nr.text);
				}
				// Rebind only when the reorder reports a change, so unchanged taps cost no redraw.
				boolean changed = HomeCardsPrefs.reorderList(cardItems, names, HomeCardsPrefs.loadTapTimes(this, trackedIds));

				if (changed && adLoader != null) {
					adLoader.notifyDataSetChanged();
				}
			}
		} catch (Exception ex) {
			// Swallow exceptions to keep the home screen running
		}

	}

	public final void showBannerDialog(Map<String, Object> dialogData, String pref_name) {
		String language = getResources().getConfiguration().locale.getLanguage();
		System.out.println("DATA??????");
		System.out.println(language);
		String languageKey = switch (language) {
			case "ar" -> "arabic";
			case "bn" -> "bengali";
			case "fr" -> "french";
			case "fa" -> "farsi";
			case "ms" -> "malay";
			// Both codes map to Indonesian because Java can report that language as the legacy
			// code "in". Any language not listed falls back to English.
			case "in", "id" -> "indonesian";
			case "ru" -> "russian";
			case "tr" -> "turkish";
			case "ur" -> "urdu";
			case "de" -> "german";
			case "it" -> "italian";
			case "es" -> "spanish";
			case "pt" -> "portuguese";
			case "nl" -> "dutch";
			case "az" -> "azerbaijani";
			case "bs" -> "bosnian";
			case "ro" -> "romanian";
			case "pl" -> "polish";
			case "hi" -> "hindi";
			case "ml" -> "malayalam";
			case "ha" -> "hausa";
			case "sw" -> "swahili";
			case "ta" -> "tamil";
			case "te" -> "telugu";
			case "kn" -> "kannada";
			case "uz" -> "uzbek";
			case "uk" -> "ukrainian";
			case "ja" -> "japanese";
			case "ko" -> "korean";
			case "th" -> "thai";
			case "fil" -> "filipino";
			case "zh" -> "chinese";
			default -> "english";
		};

		// If the remote data has no block for the chosen language, English is tried. If neither
		// exists, nothing is shown.
		Map<String,String> languageMap = (Map<String,String>) dialogData.get(languageKey);
		// If not found, fallback to English
		if (languageMap == null) {
			languageMap = (Map<String, String>) dialogData.get("english");
		}

		if (languageMap != null) {
			String title = languageMap.get("title");
			String message = languageMap.get("description");
			String buttonText = languageMap.get("action_label");


			// The banner is only filled when this layout contains it, and the session count is
			// written only in that case.
			View sliding_supportDialog = findViewById(R.id.supportBanner);
			if(sliding_supportDialog!=null){

				LinearLayout sub_rate_button_layout = (LinearLayout) sliding_supportDialog.findViewById(R.id.dialog_button_linear);
				TextView sub_rate_button_text = (TextView) sliding_supportDialog.findViewById(R.id.dialog_label_text);
				TextView dialog_title = (TextView) sliding_supportDialog.findViewById(R.id.dialog_title);
				TextView dialog_description = (TextView) sliding_supportDialog.findViewById(R.id.dialog_description);
				ImageView sub_image_cancel = (ImageView) sliding_supportDialog.findViewById(R.id.dialog_image_cancel);

				sub_rate_button_text.setText(buttonText);
				dialog_description.setText(message);
				dialog_title.setText(title);

				sub_rate_button_layout.setTag(R.id.home_night_skip, Boolean.TRUE);
				sub_rate_button_text.setTag(R.id.home_night_skip, Boolean.TRUE);
				sub_rate_button_text.setTextColor(Color.BLACK);

				sliding_supportDialog.setVisibility(View.VISIBLE);



				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PREFS_SESSION_COUNTS",2);
				editor.apply();


				sub_image_cancel.setOnClickListener(new HomeViewClickListener(this, sliding_supportDialog));
				sub_rate_button_layout.setOnClickListener(new HomeViewTaggedClickListener(this, sliding_supportDialog, pref_name));

			}
		}

	}

	/**
	 * Pending callbacks are removed before the references are dropped, so no queued tick or retry
	 * runs afterwards. Calling this again is harmless.
	 */
	public final void stopHandlers() {
		Handler tickerHandler = this.handler2;
		if (tickerHandler != null) {
			Runnable tickerTask = this.ticker;
			if (tickerTask != null) {
				tickerHandler.removeCallbacks(tickerTask);
			}
		}
		this.ticker = null;
		this.handler2 = null;
		Handler retryHandler = this.handler3;
		if (retryHandler != null) {
			Runnable retryTask = this.railTask;
			if (retryTask != null) {
				retryHandler.removeCallbacks(retryTask);
			}
		}
		this.railTask = null;
		this.handler3 = null;
	}

	public final void toggleMenu() {
		if (isMenuLocked()) {
			return;
		}
		ClickFeedback.play();
		int languageType = PrayerSettings.languageType;
		// these language types use the "_end" slide animations
		boolean defaultDirection = !(languageType == 1 || languageType == 8 || languageType == 9);
		// Stop any slide still running so the new one starts from the current state.
		menuContentLayout.clearAnimation();
		if (menuContentLayout.getVisibility() == View.GONE) {
			menuContentLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,
					defaultDirection ? R.anim.slide_left : R.anim.slide_left_end);
			menuContentLayout.startAnimation(animation);
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(this,
				defaultDirection ? R.anim.slide_right : R.anim.slide_right_end);
		// The menu is hidden only after the slide-out ends, so it stays visible while it animates.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationEnd(Animation animation) {
				HomeScreen.this.menuContentLayout.setVisibility(View.GONE);
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {}

			@Override
			public final void onAnimationStart(Animation animation) {}
		});
		menuContentLayout.startAnimation(animation);
	}

	public final void checkCityChange() {
		gpsTracker = new GPSTracker(getApplicationContext());
		System.out.println("NEW COTY???22 ");
		GPSTracker tracker = gpsTracker;
		String city;
		if (tracker.networkEnabled || tracker.gpsEnabled) {
			GPSTracker currentTracker;
			// The city stays empty unless auto location is on, GPS itself is enabled (network
			// alone is not enough), a location exists and a city name resolves.
			if (!PrayerSettings.isAutoLocation() || !(currentTracker = gpsTracker).gpsEnabled
					|| currentTracker.getLocation() == null || (city = gpsTracker.getCityName(this)) == null) {
				city = "";
			}
		} else {
			city = "";
		}
		// The first city found is stored as the user city without any prompt.
		if (PrayerSettings.prefs.getString("userCity", "").isEmpty() && !city.isEmpty()) {
			PrayerSettings.userCity = city;
			PrayerSettings.putString("userCity", city);
		}
		if (!city.equals("")) {
			if (!PrayerSettings.userCity.equals(city)) {
				// A new city prompts only if the user has not already declined that same city,
				// prompts are enabled and the location is not manual.
				if (!PrayerSettings.userCanceledCity.equals(city) && PrayerSettings.cityPromptEnabled
						&& !PrayerSettings.prefs.getBoolean("ismanuallocation", false)) {
					promptCityChange(city);
				}
			} else {
				// Being back in the saved city clears the declined city, so a later move to it
				// prompts again.
				PrayerSettings.userCanceledCity = "";
				PrayerSettings.putString("userCanceledCity", "");
				PrayerSettings.save();
			}
		}
	}

	public final void requestLocation() {
		if (hasLocationPermission()) {
			startLocationLookup();
			return;
		}
		// Request code 1 identifies this request in the permission result.
		ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
	}

	public final void startBadgePulse() {
		try {
			Animator running = animator;
			// A pulse already running is not restarted.
			if (running != null && running.isRunning()) {
				return;
			}
			ValueAnimator scaleX = ObjectAnimator.ofFloat(badgeLayout, View.SCALE_X, 1.0F, 1.12F, 1.0F);
			ValueAnimator scaleY = ObjectAnimator.ofFloat(badgeLayout, View.SCALE_Y, 1.0F, 1.12F, 1.0F);
			// A repeat count of 2 plays the scale three times, 1600 ms each after a 600 ms delay,
			// about 5400 ms in all.
			scaleX.setRepeatCount(2);
			scaleY.setRepeatCount(2);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(scaleX, scaleY);
			set.setDuration(1600L);
			set.setStartDelay(600L);
			set.start();
			animator = set;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean hasLocationPermission() {
		// 0 is PackageManager.PERMISSION_GRANTED.
		return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0;
	}

	/**
	 * Cancelling can leave the badge mid-scale, so its scale is reset to 1.0.
	 */
	public final void stopBadgePulse() {
		try {
			Animator running = animator;
			if (running != null) {
				running.cancel();
				animator = null;
			}
			View badge = badgeLayout;
			if (badge != null) {
				badge.setScaleX(1.0F);
				badgeLayout.setScaleY(1.0F);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateBrivirenCard(boolean refresh) {
		try {
			if (cardItems != null && HomeCardsPrefs.isHomeLayoutV2Enabled()) {
				boolean hasText = BrivirenText.getText(this) != null;
				int index = -1;
				// Only the first "216" card is considered.
				for (int i = 0; i < cardItems.size(); i++) {
					if ("216".equals(cardItems.get(i).text)) {
						index = i;
						break;
					}
				}
				// Card "216" is added when briviren text exists and is removed when it does not.
				// Otherwise the card is only redrawn.
				if (hasText && index < 0) {
					cardItems.add(new NameRecord("216"));
				} else if (!hasText && index >= 0) {
					cardItems.remove(index);
				} else {
					if (refresh && index >= 0 && adLoader != null) {
						// In the V3 layout the redraw goes to the adapter position of card "210",
						// not to the list index of "216".
						if (HomeV3Flags.isEnabled()) {
							// in the V3 layout the "210" card is the one to redraw
							for (NameRecord card : cardItems) {
								if ("210".equals(card.text)) {
									HomeAdapter cardAdapter = adLoader;
									int position = cardAdapter.getItemPosition(card);
									if (position >= 0) {
										cardAdapter.notifyItemChanged(position);
									}
									return;
								}
							}
							return;
						}
						adLoader.notifyItemChanged(index);
					}
					return;
				}
				// After an add or remove, a refresh reorders and rebinds everything. Without a
				// refresh, the adapter is not notified.
				if (refresh) {
					refreshVerseList();
					RecyclerView.Adapter<?> cardAdapter = adLoader;
					if (cardAdapter != null) {
						cardAdapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception ignored) {
		}
	}
}
