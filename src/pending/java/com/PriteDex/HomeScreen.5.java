package com.PriteDex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.SydaTro.IslamicCalFree.R;
import com.utils.FitWidthAtBottomImageView;
import com.utils.living.LivingSceneView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import actions.ActionClickListener;
import base.BaseActivity;
import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.home3.HomeMenuPanel;
import app.home3.HomeScreenLayout;
import app.home3.HomeV3Flags;
import app.home3.TouchAreaExpander;
import app.settings3.HomeCardsPrefs;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import settings.PrayerTimesStore;
import app.settings3.RecordInfo;
import app.widget.tasks.DayNames;

/**
 * Home screen activity. It is the click listener for most home tiles and header views, and it
 * builds the list of Islamic event rows shown on the home page.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener
{
    public static PrayerSettings settings;
    public NestedScrollView scrollView;
    public TextView nextSalatLabel;
    public TextView hijriText;
    public TextView nextSalatTimeLabel;
    public TextView ampmLabelPrimary;
    public TextView ampmLabelSecondary;
    public ImageView adhanToggle;
    public TextView headerText;
    public RelativeLayout headerLayout;
    public RelativeLayout upsideLayout;
    public RecyclerView recyclerView;
    public int currentMode;
    public ViewPager viewPager;
    public CircleIndicator pageIndicator;
    public TextView gregorianDateView;
    public TextView hijriDateView;
    public ImageView upsideImage;
    public RelativeLayout timesLayout;
    public String[] labels;
    public ArrayList<Map<String, Object>> cityList;
    public RelativeLayout qiblaLayout;
    public RelativeLayout hadithLayout;
    public TextView quranLabel;
    public TextView hadithLabel;
    public TextView timesLabel;
    public TextView duaLabel;
    public TextView qiblaLabel;
    public TextView calendarLabel;
    public TextView babyNameLabel;
    public TextView hijriDateText;
    public LinearLayout bottomBar;
    public ImageView closeIcon;
    public RelativeLayout upgradeLayout;
    public RelativeLayout giftLayout;
    public RelativeLayout menuSettingLayout;
    public RelativeLayout duaLayout;
    public RelativeLayout calendarLayout;
    public RelativeLayout quranLayout;
    public RelativeLayout mirefenLayout;
    public RelativeLayout middleLayout;
    public TextView ninetyNineNamesLabel;
    public RelativeLayout finderLayout;
    public RelativeLayout halalLayout;
    public RelativeLayout menuLayout;
    public RelativeLayout homeSettingLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout babyNameLayout;
    public RelativeLayout hajjLayout;
    public TextView hajjLabel;
    public RelativeLayout booksLayout;
    public TextView booksLabel;
    public RelativeLayout cardsLayout;
    public TextView cardsLabel;
    public RelativeLayout ramadanLayout;
    public TextView ramadanLabel;
    public RelativeLayout iconLayout;
    public RelativeLayout badgeLayout;
    public ImageView badgeImage;
    public TextView badgeText;
    public RelativeLayout adBannerLayout;
    public LinearLayout adContainer;
    public TextView dateText2;
    public String cachedText;
    public FitWidthAtBottomImageView backgroundImage;
    public TextView syveTiaCounter;
    public TextView dailyHadithCounter;
    public TextView dailyQuotesCounter;
    public RelativeLayout syveTiaLayout;
    public RelativeLayout dailyHadithLayout;
    public RelativeLayout citySelectLayout;
    public RelativeLayout headerShareLayout;
    public ImageView giftImage;
    public final Handler mainHandler;
    public final DayChangeReceiver dataReadyListener;
    public final PermissionGrantedReceiver prayerSettingsChangedReceiver;
    public boolean adsDisabled;
    public LinearLayout bottomRow;
    public static RecordInfo adsHelper;
    public boolean active;
    public boolean isDownloading;
    public RelativeLayout menuContentLayout;
    public HomeMenuPanel backHandler;

    public LivingSceneView livingScene;
    public View livingCard;
    public TextView livingCardName;
    public TextView livingCardTime;
    public TextView livingCardLeft;
    public ImageView livingCardAdhan;
    public boolean hasFocus;
    /**
     * Shared by all instances and rebuilt on each setupViews call. Only slots 0 to 10 are ever
     * filled. Readers must index it with p % 11, because slots 11 to 21 stay null.
     */
    public static DateEntry[] dateEntries;

    /** An Islamic event: its name, Hijri day and month, and how many days it lasts. */
    public static final class DateEntry
    {
        public final String eventName;
        public final int day;
        public final int month;
        public final int dayCount;

        public DateEntry(String eventName, int day, int month, int dayCount)
        {
            this.eventName = eventName;
            this.day = day;
            this.month = month;
            this.dayCount = dayCount;
        }
    }

    /**
     * When the broadcast arrives, it reloads the prayer times store and then redraws the prayer
     * times and the date views.
     */
    public final class RefreshReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            HomeScreen screen = HomeScreen.this;
            screen.prayerTimesStore.getClass();
            // The reload has to come before both refreshes so that they draw from the reloaded
            // store and not the old values.
            PrayerTimesStore.reload();
            screen.refreshPrayerTimes();
            screen.refreshDateViews();
        }
    }

    /**
     * Looks up and wires every home view, picks the layout manager from the screen mode, and fills
     * cityList with event rows. It uses findViewById throughout, so it needs the content view set
     * first, and several lookups are dereferenced without a null check.
     */
    public final void setupViews()
    {
        this.scrollView = (NestedScrollView)findViewById(R.id.mainScrollView);
        this.nextSalatLabel = (TextView)findViewById(R.id.lblnextsalat);
        this.hijriText = (TextView)findViewById(R.id.lblnextsalatname);
        this.nextSalatTimeLabel = (TextView)findViewById(R.id.lblnextsalattime);
        this.ampmLabelPrimary = (TextView)findViewById(R.id.lblnextsalatampm);
        this.ampmLabelSecondary = (TextView)findViewById(R.id.lblnextsalatampm2);
        this.headerText = (TextView)findViewById(R.id.timeRemaining);
        this.recyclerView = (RecyclerView)findViewById(R.id.rvHomeBoxes);
        // The outer NestedScrollView does the scrolling, so the recycler must not scroll on its
        // own or take nested scroll events.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setClipToPadding(false);

        NetworkUtils.ScreenMode screenMode = NetworkUtils.getScreenMode(getWindowManager());
        // Normal screens get a single-column list. Every other mode gets two columns.
        if(screenMode == NetworkUtils.ScreenMode.NORMAL)
        {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        else
        {
            // Home v3 uses a staggered grid; otherwise a fixed grid with its own span lookup.
            if(HomeV3Flags.isEnabled())
            {
                this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            }
            else
            {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                HomeSpanSizeLookup spanSizeLookup = new HomeSpanSizeLookup(this);
                // The span lookup is initialised and configured before the layout manager gets it,
                // so the first layout pass already sees the final span sizes.
                spanSizeLookup.init();
                spanSizeLookup.configure();
                layoutManager.setSpanSizeLookup(spanSizeLookup);
                this.recyclerView.setLayoutManager(layoutManager);
            }
        }
        this.viewPager = (ViewPager)findViewById(R.id.homeViewPager);
        this.pageIndicator = (CircleIndicator)findViewById(R.id.circleIndicator);
        this.gregorianDateView = (TextView)findViewById(R.id.lblmonth);
        this.hijriDateView = (TextView)findViewById(R.id.lblhijrimonth);
        this.hijriDateView.setTypeface(Typeface.DEFAULT_BOLD);
        this.ninetyNineNamesLabel = (TextView)findViewById(R.id.lbl99name);
        this.quranLabel = (TextView)findViewById(R.id.lblquran);
        this.hadithLabel = (TextView)findViewById(R.id.lblhadith);
        this.timesLabel = (TextView)findViewById(R.id.lbltimes);
        this.duaLabel = (TextView)findViewById(R.id.lbldua);
        this.qiblaLabel = (TextView)findViewById(R.id.lblqibla);
        this.calendarLabel = (TextView)findViewById(R.id.lblcalender);
        this.cardsLabel = (TextView)findViewById(R.id.lblcards);
        this.ramadanLabel = (TextView)findViewById(R.id.lblramadan);
        this.babyNameLabel = (TextView)findViewById(R.id.lblbabyname);
        this.hajjLabel = (TextView)findViewById(R.id.lblhajj);
        this.booksLabel = (TextView)findViewById(R.id.lblbooks);
        {
            TextView v = (TextView)findViewById(R.id.lblupgrade);
        }
        {
            TextView v = (TextView)findViewById(R.id.lbllucky);
        }
        this.hijriDateText = (TextView)findViewById(R.id.lblsetting);
        this.dateText2 = (TextView)findViewById(R.id.lblNoLocationTime);
        this.dateText2.setOnClickListener(this);
        ImageView arrowImage = (ImageView)findViewById(R.id.imgviewarrow);
        this.backgroundImage = (FitWidthAtBottomImageView)findViewById(R.id.imgviewmain);
        this.closeIcon = (ImageView)findViewById(R.id.imgviewplus);
        // Living scene and its overlay card.
        this.livingScene = (LivingSceneView)findViewById(R.id.livingScene);
        this.livingCard = findViewById(R.id.livingCard);
        this.livingCardName = (TextView)findViewById(R.id.livingCardName);
        this.livingCardTime = (TextView)findViewById(R.id.livingCardTime);
        this.livingCardLeft = (TextView)findViewById(R.id.livingCardLeft);
        this.livingCardAdhan = (ImageView)findViewById(R.id.livingCardAdhan);
        // Mark the scene and card to be skipped by the night handling.
        this.livingScene.setTag(R.id.home_night_skip, Boolean.TRUE);
        this.livingCard.setTag(R.id.home_night_skip, Boolean.TRUE);
        // Attach the overlay card to the scene with its inset.
        LivingSceneView scene = this.livingScene;
        View card = this.livingCard;
        int cardInset = getResources().getDimensionPixelSize(R.dimen.nd12dp);
        // overlayCard and overlayInset are set before refreshOverlay, so the refresh places the
        // card with the final inset.
        scene.overlayCard = card;
        scene.overlayInset = cardInset;
        scene.refreshOverlay();
        this.livingCard.setOnClickListener(new HomeClickListener(this, 0));
        this.upsideLayout = (RelativeLayout)findViewById(R.id.rlupside);
        this.upsideImage = (ImageView)findViewById(R.id.imgViewUpside);
        this.timesLayout = (RelativeLayout)findViewById(R.id.rltime);
        this.qiblaLayout = (RelativeLayout)findViewById(R.id.rlqibla);
        this.calendarLayout = (RelativeLayout)findViewById(R.id.rlcalender);
        this.hadithLayout = (RelativeLayout)findViewById(R.id.rlhadith);
        this.middleLayout = (RelativeLayout)findViewById(R.id.rl99name);
        this.ramadanLayout = (RelativeLayout)findViewById(R.id.rlramadan);
        this.babyNameLayout = (RelativeLayout)findViewById(R.id.rlbabyname);
        this.hajjLayout = (RelativeLayout)findViewById(R.id.rlhajj);
        this.booksLayout = (RelativeLayout)findViewById(R.id.rlbooks);
        this.cardsLayout = (RelativeLayout)findViewById(R.id.rlcards);
        this.quranLayout = (RelativeLayout)findViewById(R.id.rlquran);
        this.duaLayout = (RelativeLayout)findViewById(R.id.rldua);
        this.headerLayout = (RelativeLayout)findViewById(R.id.rlLansalor);
        this.halalLayout = (RelativeLayout)findViewById(R.id.rlHalal);
        this.finderLayout = (RelativeLayout)findViewById(R.id.rlFinder);
        this.mirefenLayout = (RelativeLayout)findViewById(R.id.rlMirefen);
        this.menuLayout = (RelativeLayout)findViewById(R.id.rlMenu);
        this.upgradeLayout = (RelativeLayout)findViewById(R.id.rlupgrade);
        this.giftLayout = (RelativeLayout)findViewById(R.id.rlgift);
        this.menuSettingLayout = (RelativeLayout)findViewById(R.id.rlmenusetting);
        this.iconLayout = (RelativeLayout)findViewById(R.id.rlpurchase);
        this.shareLayout = (RelativeLayout)findViewById(R.id.rlshare);
        this.adBannerLayout = (RelativeLayout)findViewById(R.id.rlNoAd);
        this.bottomBar = (LinearLayout)findViewById(R.id.rlnextprayer);
        this.settingLayout = (RelativeLayout)findViewById(R.id.rlsetting);
        this.homeSettingLayout = (RelativeLayout)findViewById(R.id.linear_setting_home);
        this.badgeLayout = (RelativeLayout)findViewById(R.id.rlMyDayHeader);
        this.badgeImage = (ImageView)findViewById(R.id.imgMyDayHeader);
        this.badgeText = (TextView)findViewById(R.id.lblMyDayHeaderCount);
        this.adContainer = (LinearLayout)findViewById(R.id.llForNative);
        this.bottomRow = (LinearLayout)findViewById(R.id.layoutHeaderDate);
        this.bottomRow.setOnClickListener(this);
        this.syveTiaLayout = (RelativeLayout)findViewById(R.id.rlSyveTiaCounter);
        this.syveTiaLayout.setOnClickListener(this);
        this.dailyHadithLayout = (RelativeLayout)findViewById(R.id.rlDailyHadithCounter);
        this.dailyHadithLayout.setOnClickListener(this);
        this.citySelectLayout = (RelativeLayout)findViewById(R.id.rlDailyQuotesCounter);
        this.citySelectLayout.setOnClickListener(this);
        this.syveTiaCounter = (TextView)findViewById(R.id.lblSyveTiaCounter);
        this.dailyHadithCounter = (TextView)findViewById(R.id.lblDailyHadithCounter);
        this.dailyQuotesCounter = (TextView)findViewById(R.id.lblDailyQuotesCounter);
        
        LinearLayout counterContainer = (LinearLayout)findViewById(R.id.dailyCounterContainer);

        // LEFT and RIGHT are absolute gravities. Right-to-left layouts pin the counters to the
        // left and left-to-right layouts pin them to the right, which keeps them on the end side
        // in both directions.
        if(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            counterContainer.setLayoutDirection(1);
            counterContainer.setGravity(Gravity.LEFT);
        }
        else
        {
            counterContainer.setLayoutDirection(0);
            counterContainer.setGravity(Gravity.RIGHT);
        }
        // The three daily counters start hidden and keep their space, so revealing one later does
        // not shift the row.
        this.syveTiaCounter.setVisibility(View.INVISIBLE);
        this.dailyHadithCounter.setVisibility(View.INVISIBLE);
        this.dailyQuotesCounter.setVisibility(View.INVISIBLE);

        // Header layout V2: counter icons spread over three equal columns.
        if(HomeCardsPrefs.isHomeLayoutV2Enabled())
        {
            ((android.widget.ImageView)findViewById(R.id.imgViewVerse)).setImageResource(R.drawable.ic_counter_verse);
            ((android.widget.ImageView)findViewById(R.id.imgViewHadith)).setImageResource(R.drawable.ic_counter_hadith);
            ((android.widget.ImageView)findViewById(R.id.imgViewQuotes)).setImageResource(R.drawable.ic_counter_quote);
            
            counterContainer.setWeightSum(3f);
            counterContainer.setGravity(Gravity.CENTER);
        }

        // Home v3 header: style the header text and daily counters. Only applied
        // when HomeV3Flags is enabled; any failure is logged and ignored.
        // Listeners for the v3 wall label and mute icon.
        final View.OnClickListener wallLabelClick = new ButtonClickListener(this, 0);
        final View.OnClickListener wallMuteClick = new ActionClickListener(this, 1);
        if(HomeV3Flags.isEnabled())
        {
            try
            {
                HomeScreenLayout.styleHeaderText(this);
                HomeScreenLayout.styleDailyCounter(this);

                // Paint the scroll view's parent, the recycler and the views after it
                // with the v3 page colour.
                {
                    View scroll = findViewById(R.id.mainScrollView);
                    if(scroll != null && scroll.getParent() instanceof View)
                    {
                        ((View)scroll.getParent()).setBackgroundColor(getResources().getColor(R.color.home_v3_page));
                    }
                    View rv = findViewById(R.id.rvHomeBoxes);
                    if(rv != null)
                    {
                        int page = getResources().getColor(R.color.home_v3_page);
                        rv.setBackgroundColor(page);
                        if(rv.getParent() instanceof ViewGroup)
                        {
                            ViewGroup parent = (ViewGroup)rv.getParent();
                            // Only the siblings after the recycler get painted. Views before it
                            // keep their own background.
                            for(int i = parent.indexOfChild(rv) + 1; i < parent.getChildCount(); i++)
                            {
                                parent.getChildAt(i).setBackgroundColor(page);
                            }
                        }
                    }
                }

                // Wire the wall label and mute taps, and move the wall row down by
                // 22% of the banner height.
                {
                    View wallLabel = findViewById(R.id.hv3WallLabel);
                    if(wallLabel != null)
                    {
                        wallLabel.setOnClickListener(wallLabelClick);
                    }
                    View wallRow = findViewById(R.id.hv3WallRow);
                    if(wallRow != null)
                    {
                        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.home_banner_height);
                        ViewGroup.LayoutParams wallLp = wallRow.getLayoutParams();
                        if(wallLp instanceof ViewGroup.MarginLayoutParams)
                        {
                            ((ViewGroup.MarginLayoutParams)wallLp).topMargin = Math.round(bannerHeight * 0.22f);
                            wallRow.setLayoutParams(wallLp);
                        }
                    }
                    // The wall row widens the small mute icon's touch area on each layout.
                    View wallMute = findViewById(R.id.hv3WallMute);
                    if(wallMute != null)
                    {
                        wallMute.setOnClickListener(wallMuteClick);
                        if(wallRow != null)
                        {
                            wallRow.addOnLayoutChangeListener(new TouchAreaExpander(wallMute));
                        }
                    }
                }
            }
            catch(Throwable t)
            {
                android.util.Log.e("HomeV3Top", "apply", t);
            }
        }

        this.rateUsLayout = (RelativeLayout)findViewById(R.id.rlRateus);
        this.menuContentLayout = (RelativeLayout)findViewById(R.id.rlMenuContent);
        this.rateUsLayout.setOnClickListener(this);
        List<String> menuItems = HomeMenuPanel.menuItems;

        // The side menu panel is built only when home v3 and the "home_menu_v2"
        // remote flag are on.
        boolean menuV2;
        // If the remote flag cannot be read, it falls back to true, which keeps the menu panel on.
        // A failure outside that, such as one from HomeV3Flags, falls back to false, which turns
        // it off.
        try
        {
            if(HomeV3Flags.isEnabled())
            {
                try
                {
                    menuV2 = RemoteConfig.getBoolean("home_menu_v2", true);
                }
                catch(Exception e)
                {
                    menuV2 = true;
                }
            }
            else
            {
                menuV2 = false;
            }
        }
        catch(Throwable t)
        {
            menuV2 = false;
        }
        // The panel is attached to the menu content's parent, so it needs that parent to be a
        // RelativeLayout. Otherwise backHandler stays null, and every later use of it checks for
        // null first.
        if(menuV2 && menuContentLayout != null && menuContentLayout.getParent() instanceof RelativeLayout)
        {
            this.backHandler = new HomeMenuPanel(this,
                    (RelativeLayout)menuContentLayout.getParent(),
                    this.adContainer,
                    new View[] { this.scrollView, this.menuContentLayout });
        }
        // On screens that are not normal, show the menu rail, move the scroll view
        // beside it and hide the menu button.
        if(isScreenNotNormal())
        {
            try
            {
                if(menuContentLayout != null)
                {
                    menuContentLayout.setVisibility(View.VISIBLE);
                    if(backHandler != null)
                    {
                        backHandler.bindMenu(menuContentLayout);
                    }
                }
                if(scrollView != null)
                {
                    ViewGroup.LayoutParams scrollLP = scrollView.getLayoutParams();
                    if(scrollLP instanceof ViewGroup.MarginLayoutParams)
                    {
                        int railSize = (int)getResources().getDimension(R.dimen.home_rail_width);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)scrollLP;
                        // setMargins sets the left margin only. The start margin below makes the
                        // rail width apply on the start side in right-to-left layouts as well.
                        lp.setMargins(railSize, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                        // Set the start margin too, so the rail width also applies as marginStart.
                        lp.setMarginStart(railSize);
                        scrollView.setLayoutParams(lp);
                    }
                }
                if(menuLayout != null)
                {
                    menuLayout.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        {
            try {
                // On normal screens, the panel opens the menu itself, so the content starts hidden
                // and any running animation is cleared first.
                if(backHandler != null && menuContentLayout != null && !isScreenNotNormal())
                {
                    menuContentLayout.clearAnimation();
                    menuContentLayout.setVisibility(View.GONE);
                }
                // Start the rail collapsed and remember whether its peek is still to be shown.
                if(menuContentLayout != null && !isScreenNotNormal()) {
                    boolean railEnabled;
                    try { railEnabled = RemoteConfig.getBoolean("home_rail_peek", true); }
                    catch(Exception e) { railEnabled = true; }
                    if(railEnabled) {
                        menuContentLayout.clearAnimation();
                        menuContentLayout.setVisibility(View.GONE);
                        hasFocus = !getSharedPreferences("AppPreferences", MODE_PRIVATE).getBoolean("home_rail_peek_done", false);
                    }
                }
            } catch (Exception e) { Log.e("HomeScreen", "N-400: rail peek setup", e); }
        }
        this.headerShareLayout = (RelativeLayout)findViewById(R.id.rlHeaderShare);
        this.adhanToggle = (ImageView)findViewById(R.id.imgnextprayericon);
        this.adhanToggle.setOnClickListener(this);
        ImageView shareView = (ImageView)findViewById(R.id.imgviewshare);
        this.giftImage = (ImageView)findViewById(R.id.imgviewpurchase);
        updateAdBanner();
        // Room for 22 entries, but only the 11 events below are stored. The loop reuses them for
        // the next Hijri year through p % 11.
        dateEntries = new DateEntry[22];
        dateEntries[0] = new DateEntry(getResources().getString(R.string.events1), 1, 1, 1);
        dateEntries[1] = new DateEntry(getResources().getString(R.string.events2), 10, 1, 1);
        dateEntries[2] = new DateEntry(getResources().getString(R.string.events3), 12, 3, 1);
        dateEntries[3] = new DateEntry(getResources().getString(R.string.events4), 27, 7, 1);
        dateEntries[4] = new DateEntry(getResources().getString(R.string.events5), 15, 8, 1);
        dateEntries[5] = new DateEntry(getResources().getString(R.string.events6), 1, 9, 1);
        dateEntries[6] = new DateEntry(getResources().getString(R.string.events7), 20, 9, 9);
        dateEntries[7] = new DateEntry(getResources().getString(R.string.events8), 1, 10, 1);
        // Entries 6 and 8 are the only multi-day events, with 9 and 5 days. Their labels below
        // show the matching day ranges.
        dateEntries[8] = new DateEntry(getResources().getString(R.string.events9), 8, 12, 5);
        dateEntries[9] = new DateEntry(getResources().getString(R.string.events10), 9, 12, 1);
        dateEntries[10] = new DateEntry(getResources().getString(R.string.events11), 10, 12, 1);
        // Labels run parallel to dateEntries 0 to 10. Adding, removing or reordering an event
        // means changing both lists at the same index.
        this.labels = new String[]{ 
            "1 " + getResources().getString(R.string.muharram), 
            "10 " + getResources().getString(R.string.muharram), 
            "12 " + getResources().getString(R.string.rabi_al_awwal), 
            "27 " + getResources().getString(R.string.rajab), 
            "15 " + getResources().getString(R.string.shaban), 
            "1 " + getResources().getString(R.string.ramadan), 
            "20 - 29 " + getResources().getString(R.string.ramadan), 
            "1 " + getResources().getString(R.string.shawwal), 
            "8 - 13 " + getResources().getString(R.string.dhul_hijjah), 
            "9 " + getResources().getString(R.string.dhul_hijjah), 
            "10 " + getResources().getString(R.string.dhul_hijjah)
        };
        
        int currentYear = new GregorianCalendar().get(1);
        this.cityList = new ArrayList<Map<String, Object>>();
        HijriConverter hc = HijriConverter.getInstance();
        // Calendar.MONTH (field 2) is zero-based, so January is 0. That is why one is added before
        // toHijri.
        int todayDay = Calendar.getInstance().get(5);
        int todayMonth = Calendar.getInstance().get(2);
        int todayYear = Calendar.getInstance().get(1);
        int jan1Year = Calendar.getInstance().get(1);
        int hijriOffset = PrayerSettings.getHijriAdjust(this);
        HijriConverter.getInstance();
        // One day is added to today's date. The lenient GregorianCalendar rolls an overflow
        // forward, so the 31st becomes the 1st of the next month.
        GregorianCalendar tempCal = new GregorianCalendar(todayYear, todayMonth, todayDay + 1);
        // Field 6 is DAY_OF_YEAR. Adding the user's Hijri adjustment there moves the Gregorian
        // date by that many days, across month and year ends.
        tempCal.add(6, hijriOffset);
        int[] hijriToday = HijriConverter.toHijri(tempCal.get(1), tempCal.get(2) + 1, tempCal.get(5));
        int hcYear = hijriToday[0];
        int hcMonth = hijriToday[1];
        int startDay = hijriToday[2];
        int weekday = tempCal.get(7);
        HijriConverter.getInstance();
        // January 2 of the current year, shifted by the same adjustment. It is the reference point
        // for startYear below.
        tempCal = new GregorianCalendar(jan1Year, 0, 2);
        tempCal.add(6, hijriOffset);
        int[] hijriJan1 = HijriConverter.toHijri(tempCal.get(1), tempCal.get(2) + 1, tempCal.get(5));
        int hcYear2 = hijriJan1[0];
        int hcMonth2 = hijriJan1[1];
        int startDay2 = hijriJan1[2];
        int weekday2 = tempCal.get(7);
        int startYear = 0;
        // Only the Hijri day-of-month values are compared, not months or years. For example,
        // today's Hijri day 20 against 5 for January 2 sets startYear.
        if(startDay > startDay2)
        {
            startYear = 1;
        }
        HijriDate newIslamToday = new HijriDate(false, 1, 1, currentYear, 0);
        HijriConverter.getInstance();
        // The base year for every row is read from the day field of the offset date. It is raised
        // by one when startYear is set.
        int currentYear2 = HijriConverter.addOffset(newIslamToday, hijriOffset).day;
        if(startYear != 0)
        {
            currentYear2++;
        }
        HijriConverter.getInstance();
        HijriDate newIslamToday2 = HijriConverter.addOffset(newIslamToday, hijriOffset);

        // 22 rows: p 0 to 10 are the events in the base year, and p 11 to 21 are the same events
        // one year later.
        for(int p = 0; p < 22; ++p)
        {
            int addYear = 0;
            if(p >= 11)
            {
                addYear = 1;
            }
            int correctionDay = 0;
            // Card settings are loaded on first use so that the country-based offset below can be
            // read.
            if(CardSettings.prefs == null)
            {
                CardSettings.loadSettings(this);
            }
            try
            {
                // If the country offset cannot be read, it counts as no offset.
                correctionDay = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            }
            catch(Exception ignored)
            {
                correctionDay = 0;
            }
            // The event day is moved back by the global and country corrections, then clamped to 1
            // to 30. For example, day 20 with corrections 1 and 1 gives 18, and day 1 with the
            // same corrections gives -1, which is clamped to 1.
            int cDay = dateEntries[p % 11].day - (PrayerSettings.hijriCorrectionDay + correctionDay);
            if(cDay < 1)
            {
                cDay = 1;
            }
            else if(cDay > 30)
            {
                cDay = 30;
            }
            // The row's Hijri date uses the corrected day, the event's month, and the base year
            // plus addYear.
            newIslamToday2 = new HijriDate(true, cDay, dateEntries[p % 11].month, currentYear2 + addYear, 0);
            hc.getClass();
            newIslamToday2 = HijriConverter.adjustDate(newIslamToday2, 0);
            int hcMonth3 = newIslamToday2.month;
            int cDay2 = newIslamToday2.day;
            DayNames dayNames = DayNames.getInstance();
            weekday = newIslamToday2.weekday;
            dayNames.getClass();
            String dayName = DayNames.dayName(weekday);
            String monthName = HijriDate.monthName(hcMonth3);
            
            String formattedDate;
            
            // For multi-day events, the end date is found by adding dayCount days to the start.
            // The text produced in every branch uses the start date's day name, month name and
            // day.
            if(dateEntries[p % 11].dayCount > 1)
            {
                GregorianCalendar tempCal2 = newIslamToday2.toCalendar();
                // Adding on DAY_OF_YEAR carries over month and year ends. For example, 9 days from
                // the 25th of a 30-day month lands on the 4th of the next month.
                tempCal2.add(6, dateEntries[p % 11].dayCount);
                int endDay = tempCal2.get(5);
                int endMonth = tempCal2.get(2) + 1;
                int endYear = tempCal2.get(1);
                weekday = tempCal2.get(7);
                DayNames.getInstance().getClass();
                String endDayName = DayNames.dayName(endDay);
                if(hcMonth3 == endMonth && cDay2 == endYear)
                {
                    formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                }
                else
                {
                    String endMonthName = HijriDate.monthName(endMonth);
                    if(cDay2 == endYear)
                    {
                         formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                    }
                    else
                    {
                         formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                    }
                }
            }
            else
            {
                formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
            }
            
            Map<String, Object> map = new HashMap<String, Object>();
            // Each row map has three keys: EventName, EventDate and EventislamDate. Code that
            // reads cityList expects these exact keys.
            map.put("EventName", "" + dateEntries[p % 11].eventName);
            map.put("EventDate", formattedDate);
            // The row's label is followed by a space, the row's Hijri year, and the shortallahname
            // string with no separator.
            map.put("EventislamDate", labels[p % 11] + " " + (currentYear2 + addYear) + getResources().getString(R.string.shortallahname));
            this.cityList.add(map);
        }
        // A null typeface makes each label use the default typeface.
        this.nextSalatLabel.setTypeface((Typeface)null);
        this.hijriText.setTypeface((Typeface)null);
        this.nextSalatTimeLabel.setTypeface((Typeface)null);
        this.ampmLabelPrimary.setTypeface((Typeface)null);
        this.ampmLabelSecondary.setTypeface((Typeface)null);
        this.ninetyNineNamesLabel.setTypeface((Typeface)null);
        this.quranLabel.setTypeface((Typeface)null);
        this.hadithLabel.setTypeface((Typeface)null);
        this.timesLabel.setTypeface((Typeface)null);
        this.duaLabel.setTypeface((Typeface)null);
        this.qiblaLabel.setTypeface((Typeface)null);
        this.calendarLabel.setTypeface((Typeface)null);
        this.cardsLabel.setTypeface((Typeface)null);
        this.ramadanLabel.setTypeface((Typeface)null);
        this.babyNameLabel.setTypeface((Typeface)null);
        this.hajjLabel.setTypeface((Typeface)null);
        this.booksLabel.setTypeface((Typeface)null);
        this.hijriDateText.setTypeface((Typeface)null);
        this.timesLayout.setOnClickListener(this);
        this.qiblaLayout.setOnClickListener(this);
        this.calendarLayout.setOnClickListener(this);
        this.hadithLayout.setOnClickListener(this);
        this.middleLayout.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);
        this.headerText.setOnClickListener(this);
        this.ramadanLayout.setOnClickListener(this);
        this.babyNameLayout.setOnClickListener(this);
        this.hajjLayout.setOnClickListener(this);
        this.booksLayout.setOnClickListener(this);
        this.cardsLayout.setOnClickListener(this);
        this.quranLayout.setOnClickListener(this);
        this.homeSettingLayout.setOnClickListener(this);
        this.duaLayout.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        this.halalLayout.setOnClickListener(this);
        this.finderLayout.setOnClickListener(this);
        this.mirefenLayout.setOnClickListener(this);
        findViewById(R.id.rlTracker).setOnClickListener(new MultiActionClickListener2(this, 0));
        this.settingLayout.setOnClickListener(this);
        this.badgeLayout.setOnClickListener(this);
        this.adBannerLayout.setOnClickListener(this);
        this.upgradeLayout.setOnClickListener(this);
        this.giftLayout.setOnClickListener(this);
        this.menuSettingLayout.setOnClickListener(this);
        this.iconLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.menuLayout.setOnClickListener(this);
        this.headerShareLayout.setOnClickListener(this);
        this.syveTiaLayout = (RelativeLayout)findViewById(R.id.rlSyveTiaCounter);
        this.syveTiaLayout.setOnClickListener(this);
        this.dailyHadithLayout = (RelativeLayout)findViewById(R.id.rlDailyHadithCounter);
        this.dailyHadithLayout.setOnClickListener(this);
        this.citySelectLayout = (RelativeLayout)findViewById(R.id.rlDailyQuotesCounter);
        this.citySelectLayout.setOnClickListener(this);
        View scrollRoot = this.scrollView;
        if(scrollRoot != null)
        {
            scrollRoot.setOnScrollChangeListener(new HomeScrollListener(this));
        }
    }

}
