package com.PriteDex;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.Allahname.moreApps;
import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Melletix.syveTia;
import com.DortaZa.DHadithWidget;
import com.DortaZa.DVerseArabicWidget;
import com.DortaZa.DVerseLocalisationWidget;
import com.DortaZa.NNNmaesWidget;
import com.pelmemex.FileDownloadService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.widgets.CountdownFormatter;
import app.syvetia.AlarmScheduler;
import base.BaseActivity;
import app.names.AdItem;
import app.names.NameRecord;
import app.cards.handlers.RamadanEidImagePicker;
import app.quran.ui.KhatamPlan;
import com.utils.widgets.WidgetDisplayUtils;
import app.home.HomeAdapter;
import app.home2.HomePagerAdapter;
import app.home2.MoonPhaseFragment;
import app.home3.HomeV3Flags;
import homev3.HomeV3Top;
import app.settings3.SyveTiaUpdater;
import app.settings3.HadithNotifier;
import app.settings3.HomeCardsPrefs;
import app.settings3.HomeQuoteUpdater;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RecordInfo;
import app.settings3.TimeFormatter;
import textutil.TimeLabels;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class HomeScreen extends BaseActivity implements View.OnClickListener {

    public View livingCard;
    public CircleIndicator pageIndicator;
    public TextView ampmLabelPrimary, ampmLabelSecondary;
    public LinearLayout bottomBar;

    public TextView hijriText, dateText2, nextSalatTimeLabel, dateText, livingCardTime, countdownText;
    public ImageView arrowImage, adhanToggle;
    public AnimatorSet animator;
    public int currentMode;
    public boolean isDownloading=false;

    public ArrayList<NameRecord> cardItems;   // which cards to show
    public HomeAdapter adLoader;        // fills the recycler with views

    public ArrayList<AdItem> adItems;

    public HomePagerAdapter pagerAdapter;
    public NestedScrollView scrollView;
    public RelativeLayout wallLayout, middleLayout, adLayout, ramadanLayout;

    public Handler handler3;
    public HomeScreen homeContext;

    public BackgroundTask2 cardHelper;
    public ProgressDialog progressDialog;
    public AlertDialog adLoadingDialog;

    public String[] labels;
    public String cityName;
    public String databaseFileName;
    public QuranSettings dataStore;
    public String messageText;

    public String currentHijriMonth;
    public RamadanEidImagePicker cardIdResolver;

    public boolean forceCard1, forceCard2;
    /**
     * These static fields cache the last event lookup for every HomeScreen instance. defaultText
     * holds the key they were computed for.
     */
    public static RecordInfo eventInfo = null;
    public static int eventWidth = 0, eventHeight = 0;
    public static String defaultText = "";
    public static PreparedListener[] preparedListeners;


    /**
     * Keeps card "214" in cardItems in step with the current event: it replaces the first "214"
     * card in place, adds one at the top, or removes it when there is no event. Any exception is
     * swallowed, so the list is left as it was at the point of failure.
     */
    public final void refreshHomeItems() {
        try {
        if (cardItems == null) return;
        RecordInfo event = null;
        int width = 0, height = 0;

        if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
            boolean hasFajr = false, hasMaghrib = false;
            for (NameRecord c : cardItems) {
                String t = c.text;
                // Cards "205" and "203" set the first flag and "204" the second. A card matching
                // the first test is never checked against the second.
                if ("205".equals(t) || "203".equals(t)) hasFajr = true;
                else if ("204".equals(t)) hasMaghrib = true;
            }
            boolean f = hasFajr || forceCard1;
            boolean m = hasMaghrib || forceCard2;
            // The cache key is date/language/flag/flag/hijri adjustment. Locale.US keeps the date
            // digits ASCII whatever the device locale is. A change to any part forces a fresh
            // lookup.
            String key= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())+"/"+ PrayerSettings.languageType +"/"+ f +"/"+ m +"/"+ PrayerSettings.getHijriAdjust(this);
            if (!key.equals(defaultText)) {
                int[] lc = new int[2];
                // lc is filled by the lookup: lc[0] is stored as the card's count and lc[1] as its
                // index.
                eventInfo =com.utils.events.EventFinder.findEvent(this, new BooleanPair(f, m), lc);
                eventWidth=lc[0];
                eventHeight=lc[1];
                defaultText = key;
            }
            event = eventInfo;
            width = eventWidth;
            height = eventHeight;
        }

        int idx = -1;

        for (int i = 0; i < cardItems.size(); i++) {
            if ("214".equals(cardItems.get(i).text)) { idx = i; break; }
        }

        // When the V2 layout is off, event stays null, so any existing "214" card is removed here.
        if (event != null) {
            NameRecord card = new NameRecord("214");
            card.meta = event;
            card.count = width;
            card.index = height;

            if (idx >= 0) cardItems.set(idx, card);
            else cardItems.add(0, card);
        } else if (idx >= 0) {
            cardItems.remove(idx);
        }
        } catch (Exception ignored) {}
    }

    /**
     * Downloads "<code>.sql.zip" (for example "fr" gives "fr.sql.zip") into the Afasy folder under
     * the app files dir. It then imports it and refreshes the home screen. The dialog cannot be
     * cancelled, so it stays up until a callback closes it.
     */
    public final void downloadLanguageDatabase(String languageCode) {
        if (progressDialog != null) progressDialog = null;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(homeContext.getResources().getString(R.string.strdownload));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        if(progressDialog!=null)
            try{
                progressDialog.show();
            }catch (Exception e){}

        try {

            databaseFileName = languageCode+".sql.zip";
            cityName = "https://files.example/"+databaseFileName;
            System.out.println("DOWNLOADINGF>>>>>>>> FRENCH>>>>>");
            String URL = cityName;
            // mkdir creates a single level only, so the PriteDex folder must exist before
            // Afasy is created inside it.
            String fileMasterPath = getFilesDir().getAbsolutePath()+ "/PriteDex/";
            File filerootPathPink = new File(fileMasterPath);
            if (!filerootPathPink.exists()) {
                filerootPathPink.mkdir();
            }
            File downloadFileFolderPink = new File(fileMasterPath,"Afasy");
            if (!downloadFileFolderPink.exists()) {
                downloadFileFolderPink.mkdir();
            }
            // These QuranSettings values are set before the download starts, not on completion.
            QuranSettings.isFirstRun = Boolean.TRUE;
            QuranSettings.quranDbVersion = downloadFileFolderPink.getAbsolutePath()+"/";
            final String downloadFolder = downloadFileFolderPink.getAbsolutePath()+"/";

            FileDownloadService.ProgressReceiver.create(new FileDownloadService.DownloadDetails(URL,downloadFolder,true), new FileDownloadService.DownloadListener() {

                @Override
                public final void onStarted() {

                    try {
                        if(progressDialog!=null) progressDialog.show();
                    }catch (Exception e)
                    {

                    }
                }

                @Override
                public final void onProgress(final int percent) {
                    if (progressDialog != null) progressDialog.setProgress(percent);
                }

                @Override
                public final void onCompleted() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    } catch (Exception ignored) {
                    }
                    // The counter is stored as a string of count + 1 (a count of 2 is saved as
                    // "3"). loadDailyCounters then reloads it.
                    QuranSettings.putString("languageadownload", "" + (QuranSettings.languageDownloadCount + 1));
                    QuranSettings.loadDailyCounters();
                    try {
                        // Order matters: the database is imported before the load task and the
                        // refresh read from it. An IOException here skips every later step,
                        // including clearing the first-run flag.
                        importDatabase(downloadFolder);
                        submitLoadTask();
                        refreshHomeContent(false);
                        System.out.println("DOWNLOADINED FRENCH <<<< " + 2304);
                        // Call methods after database download
                        final SharedPreferences settings = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
                        // A missing "firstRun" key counts as a first run. The flag is written
                        // false only after all four one-time calls have returned.
                        boolean isFirstRun = settings.getBoolean("firstRun", true);

                        if (isFirstRun) {
                            new HomeQuoteUpdater().refresh(HomeScreen.this);
                            new HadithNotifier().showDailyHadith(HomeScreen.this);
                            new SyveTiaUpdater().update(HomeScreen.this);
                            AlarmScheduler.scheduleZalreLiaAlarm(HomeScreen.this);

                            // Save first run flag
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("firstRun", false);
                            editor.apply();
                        }
                        // Widget updates are scheduled after every completed download, not only on
                        // the first run.
                        NNNmaesWidget.scheduleUpdate(HomeScreen.this);
                        DHadithWidget.scheduleUpdate(HomeScreen.this);
                        DVerseLocalisationWidget.scheduleUpdate(HomeScreen.this);
                        DVerseArabicWidget.scheduleUpdate(HomeScreen.this);
                        loadDataInBackground();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailed() {
                    try {

                        if(progressDialog!=null){
                            progressDialog.cancel();
                        }
                    }catch (Exception e){}
                    String wifibutnointernetText=getString(R.string.wifibutnointernet);
                    showMessageDialog(wifibutnointernetText);

                }

                @Override
                public final void onOutOfMemory() {
                    showMessageDialog("Your device running with lower space, Please free up some space and try again!");
                }

            }).start(homeContext);
        } catch (Exception e) {

        }
    }

    /**
     * Card "211" is kept present exactly when KhatamPlan reports valid days. Removing it also
     * clears the card state. The adapter is then fully refreshed rather than per item.
     */
    public final void refreshLocationCard() {

        try {
            if (cardItems == null) return;

            boolean ok = KhatamPlan.hasValidDays(this);
            int f = -1;

            for (int i = 0; i < cardItems.size(); i++) {

                if ("211".equals(cardItems.get(i).text)) {
                    f = i;
                    break;
                }
            }

            if (ok && f == -1) {
                // Inserts at position 1 so the card sits below the first card. On an empty list,
                // Math.min gives 0.
                cardItems.add(Math.min(1, cardItems.size()), new NameRecord("211"));
            } else if (!ok && f != -1) {
                cardItems.remove(f);
                clearCardState();
            }

            refreshVerseList();

            if (adLoader != null) adLoader.notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    /**
     * Does nothing unless the living card is visible. Without coordinates, the headline is blank,
     * the info line shows dateText2, a fixed no-time text replaces the countdown, and the arrow is
     * hidden.
     */
    public final void syncLivingCard(long eventAt) {

        if (livingCard == null || livingCard.getVisibility() != View.VISIBLE) return;

        try {
            boolean ok = PrayerSettings.hasCoordinates();
            CharSequence headline = ok ? hijriText.getText() : "";
            CharSequence info = ok ? nextSalatTimeLabel.getText() : dateText2.getText();
            long millis;

            setTextIfChanged(dateText, headline);
            setTextIfChanged(livingCardTime, info);

            if (!ok) {
                setTextIfChanged(countdownText, getString(R.string.no_time_text_time_remaining));
            } else if ((millis = eventAt) >= 0) {
                setTextIfChanged(countdownText, CountdownFormatter.getCountdownText(this, millis));
            }

            // Compares drawable references so the image is only set when the toggle's icon has
            // actually changed.
            if (arrowImage.getDrawable() != adhanToggle.getDrawable()) {
                arrowImage.setImageDrawable(adhanToggle.getDrawable());
            }

            arrowImage.setVisibility(ok ? View.VISIBLE : View.GONE);
        } catch (Throwable t) {

            Log.e("LivingCard", "sync", t);
        }
    }


    /**
     * Exact, case-sensitive match on the English month names. Any other name returns null, and a
     * null month throws.
     */
    public final String localizeHijriMonth(String month) {

        if (month.equals("Muharram")) return getResources().getString(R.string.muharram);
        if (month.equals("Safar")) return getResources().getString(R.string.safar);
        if (month.equals("Rabi Al-Awwal")) return getResources().getString(R.string.rabi_al_awwal);
        if (month.equals("Rabi Al-Akhar")) return getResources().getString(R.string.rabi_al_akhar);
        if (month.equals("Jumada Al-Awwal")) return getResources().getString(R.string.jumada_al_awwal);
        if (month.equals("Jumada Al-Akhar")) return getResources().getString(R.string.jumada_al_akhar);
        if (month.equals("Rajab")) return getResources().getString(R.string.rajab);
        if (month.equals("Shaban")) return getResources().getString(R.string.shaban);
        if (month.equals("Ramadhan")) return getResources().getString(R.string.ramadhan);
        if (month.equals("Shawwal")) return getResources().getString(R.string.shawwal);
        if (month.equals("Dhul-Qada")) return getResources().getString(R.string.dhul_qada);
        if (month.equals("Dhul-Hijjah")) return getResources().getString(R.string.dhul_hijjah);

        return null;
    }

    /**
     * The wall shows only dateText2 in compact mode (no coordinates or bottom bar hidden).
     * Otherwise it shows the hijri text plus the next prayer time with its AM/PM label, and a
     * second line for the upcoming time.
     */
    public final void syncWallLabels(long upcomingAt) {
        if (!HomeV3Flags.isEnabled()) return;
        try {
            boolean online = PrayerSettings.hasCoordinates();
            boolean compact = !online || bottomBar.getVisibility() != View.VISIBLE;
            String lineTwo = null;
            CharSequence lineOne;
            if (compact) {
                lineOne = dateText2.getText();
            } else {
                TextView ampmLabel;
                // The primary AM/PM label wins when both are visible. With neither visible, no
                // suffix is added.
                if (ampmLabelPrimary.getVisibility() == View.VISIBLE) {
                    ampmLabel = ampmLabelPrimary;
                } else if (ampmLabelSecondary.getVisibility() == View.VISIBLE) {
                    ampmLabel = ampmLabelSecondary;
                } else {
                    ampmLabel = null;
                }
                String time = nextSalatTimeLabel.getText().toString().trim();
                int language = PrayerSettings.languageType;
                // drop the leading zero of times like "09:30" unless the language or clock format keeps it
                String shownTime = language != 1 && language != 8 && language != 9 && time.length() > 4
                        && time.charAt(0) == '0' && Character.isDigit(time.charAt(1)) && time.charAt(2) == ':'
                        && !TimeFormatter.is24HourFormat(this)
                        ? time.substring(1) : time;
                StringBuilder builder = new StringBuilder(hijriText.getText().toString().trim());
                builder.append(' ');
                builder.append(TimeLabels.combine(shownTime, ampmLabel == null ? "" : ampmLabel.getText().toString()));
                // A negative upcomingAt leaves line two empty, so its view is hidden below.
                if (upcomingAt >= 0) {
                    lineTwo = WidgetDisplayUtils.getWidgetText(this, upcomingAt);
                }
                lineOne = builder;
            }
            Drawable muteIcon = adhanToggle.getDrawable();
            // The mute icon is only shown in the full layout.
            boolean needMute = !compact;
            if (HomeV3Flags.isEnabled()) {
                try {
                    TextView lineOneView = (TextView) findViewById(R.id.hv3WallLine1);
                    TextView lineTwoView = (TextView) findViewById(R.id.hv3WallLine2);
                    if (lineOneView != null) {
                        HomeV3Top.setLabel(lineOneView, lineOne);
                    }
                    if (lineTwoView != null) {
                        boolean hasLineTwo = lineTwo != null && lineTwo.length() > 0;
                        if (hasLineTwo) {
                            HomeV3Top.setLabel(lineTwoView, lineTwo);
                        }
                        lineTwoView.setVisibility(hasLineTwo ? View.VISIBLE : View.GONE);
                    }
                    HomeV3Top.showWallIcon(this, muteIcon, needMute);
                    HomeV3Top.refreshWall(this);
                } catch (Throwable t) {
                    Log.e("HomeV3Top", "syncWall", t);
                }
            }
        } catch (Throwable t) {
            Log.e("HomeV3", "wall label", t);
        }
    }

    /**
     * Maps a target code to the screen it opens. Codes "6" and "20" both open DuaActivity. Codes
     * "21", "22", "23" and a null target give null, so callers must check before starting. Unknown
     * codes fall back to HomeScreen.
     */
    public final Intent intentForTarget(String target, String extra) {
        if (target == null) return null;
        switch (target) {
            case "1": return new Intent(getBaseContext(), NamesList.class);
            case "2": return new Intent(getBaseContext(), Quranview.class);
            case "3": return new Intent(getBaseContext(), PrayersTime.class);
            case "4": return new Intent(getBaseContext(), Hijricalender.class);
            case "5": return new Intent(getBaseContext(), Qibla.class);
            case "6": return new Intent(getBaseContext(), DuaActivity.class);
            case "20": return new Intent(getBaseContext(), DuaActivity.class);
            case "7": return new Intent(getBaseContext(), LansalorCounter.class);
            case "8": return new Intent(getBaseContext(), cardsView.class);
            case "9": return new Intent(getBaseContext(), MapActivity.class);
            case "10": return new Intent(getBaseContext(), RamadanView.class);
            case "11": return new Intent(getBaseContext(), HajjView.class);
            case "12": return new Intent(getBaseContext(), Settingview.class);
            case "13": {
                Intent intent = new Intent(getBaseContext(), syveTia.class);
                intent.putExtra("selectversetab", "1");
                intent.putExtra("daily_door", "today");
                return intent;
            }
            case "18": {
                Intent intent = new Intent(getApplicationContext(), syveTia.class);
                intent.putExtra("selectversetab", "3");
                intent.putExtra("daily_door", "today");
                return intent;
            }
            case "21":
                return null;
            case "14": return new Intent(getBaseContext(), HomeScreen.class);
            // For "15" and "16", extra is passed on unchanged as "myopenUri".
            case "15": {
                Intent intent = new Intent(this, moreApps.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("myopenUri", extra);
                return intent;
            }
            case "16":
                Intent intentt = new Intent(this, BrowserActivity.class);
                intentt.putExtra("moreApps.isfromPush", true);
                intentt.putExtra("myopenUri", extra);
                return intentt;
            case "17": return new Intent(getApplicationContext(), Makkah_madina_live.class);
            case "22": return null;
            case "23": return null;
            case "24": return new Intent(getApplicationContext(), UpgradeInAppActivity.class);
            default: return new Intent(getBaseContext(), HomeScreen.class);
        }
    }
    /**
     * With V3, the whole list is rebuilt through refreshVerseList. With V2, only the position of
     * the "214" card is notified. The moon phase page is refreshed only while its fragment is
     * attached.
     */
    public final void refreshAllCards() {
        if (HomeV3Flags.isEnabled() && adLoader != null && cardItems != null) {
            refreshHomeItems();
            refreshVerseList();
        } else if (HomeCardsPrefs.isHomeLayoutV2Enabled() && adLoader != null && cardItems != null) {
            refreshHomeItems();
            for (int i = 0; i < cardItems.size(); i++) {
                if ("214".equals(cardItems.get(i).text)) {
                    final int pos = adLoader.indexOfCard(cardItems.get(i));
                    if (pos >= 0) adLoader.notifyItemChanged(pos);
                    break;
                }
            }
        }
        if (pagerAdapter != null && pagerAdapter.fragments != null
                && pagerAdapter.fragments.get(0) != null && pagerAdapter.fragments.get(0).isAttached()
                && pagerAdapter.fragments.get(0) instanceof MoonPhaseFragment) {
            ((MoonPhaseFragment) pagerAdapter.fragments.get(0)).refresh();
        }
    }
    /**
     * Exact, case-sensitive match on English month names. Unknown names return null, and a null
     * month throws.
     */
    public final String localizeGregorianMonth(String month) {

        if (month.equals("January")) return getResources().getString(R.string.january);
        if (month.equals("February")) return getResources().getString(R.string.february);
        if (month.equals("March")) return getResources().getString(R.string.march);
        if (month.equals("April")) return getResources().getString(R.string.april);
        if (month.equals("May")) return getResources().getString(R.string.may);
        if (month.equals("June")) return getResources().getString(R.string.june);
        if (month.equals("July")) return getResources().getString(R.string.july);
        if (month.equals("August")) return getResources().getString(R.string.august);
        if (month.equals("September")) return getResources().getString(R.string.september);
        if (month.equals("October")) return getResources().getString(R.string.october);
        if (month.equals("November")) return getResources().getString(R.string.november);
        if (month.equals("December")) return getResources().getString(R.string.december);

        return null;
    }

    /**
     * Logs "AND_Widget_Open_" followed by the label. Any failure is swallowed so analytics never
     * interrupts the caller.
     */
    public final void logWidgetOpen(String label) {
        try {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("AND_Widget_Open_".concat(label), null);
        } catch (Throwable ignored) {}
    }

}
