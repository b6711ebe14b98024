/*
 * Builds and runs the home screen for the list of names entirely in code: a toolbar, a hidden
 * search bar, a RecyclerView of rows, a detail pager beside the list on tablets, a player bar and
 * a floating undo bar. The list content is a flat list of int pairs, type and value, that
 * refreshList rebuilds from the active filter or search query and that NamesAdapter turns into
 * rows. Playback goes through the shared AudioPlayer singleton. This activity registers as its
 * state listener, builds the playlist from whatever the list shows, and rebuilds or scrolls the
 * list when the player's state changes. Favourite, learned and filter changes all end in
 * refreshList, and on tablets they also rebind the detail pager's adapter.
 */
package com.ZalreLia.names;

import app.quran.ui.ActionClickListener;
import app.quran.ui.ActivityCallback;
import app.quran.ui.CardClickListener;
import app.quran.ui.ClickActionListener;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.DispatchRunnable;
import app.quran.ui.LastRead;
import app.quran.ui.NameOpenTask;

import dramerex.zz3;

import crypto.WeightedLayoutHelper;

import app.messaging.TaskRunner;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityClickListener;
import app.listeners.FavouriteClickListener;
import app.listeners.MyDayTracker;
import app.listeners.NavigationClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.ToolbarClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.ActionClickListener4;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.DeferredActionRunnable2;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.NavClickListener;
import com.DortaZa.NNNmaesWidget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.widgets.MyDayWidget;

import app.analytics.DialogDismissListener;

import app.scheduling.LocaleUtils;

import app.handlers.OptionClickListener;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.config.RemoteConfig;
import app.daily.NameOfDay;
import app.nearby.DialogActionClickListener;
import app.prompts.PrefsClickListener;
import app.ui.SearchTextWatcher;
import app.widget.StyledTextView;

import app.settings2.NamesClickListener;
import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.v2.NamePagerActivity;
import com.ZalreLia.v2.NameShareStudio;

import app.settings3.RewardedAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.settings3.NamesDialogLock;
import app.settings3.TextViewAutoFit;

import dramerex.EdgeToEdge;

import app.names.ui.FavoriteStore;
import app.names.ui.HomeInsetsListener;
import app.names.ui.ImageLoader;
import app.names.ui.NativeAdHolder;
import app.names.ui.UiHelper;
import app.names.ui.FilterClickListener;
import app.names.ui.OpenPagerTask;
import app.names.ui.ReadClickListener;
import app.names.ui.ShareTask;
import app.names.ui.LearnStore;

/**
 * Acts as the callback target for the player bar, the audio player, the tablet pager and the name
 * detail views, so those views report user actions and state changes back to this screen.
 */
public final class NamesHomeActivity extends BaseActivity
        implements NamesPlayerView.PlayerControls, AudioPlayer.PlaybackStateListener, NamesPager.NamesPagerCallback,
        NameDetailView.NameDetailListener {

    public static final int FIRST_INDEX = 0;

    /**
     * Row kinds for the items list. Each value is both the first slot of an item pair and the
     * RecyclerView view type, so the values must stay distinct.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_LEARN = 1;
    static final int TYPE_CHIPS = 2;
    static final int TYPE_NAME = 3;
    static final int TYPE_FAV_EMPTY = 4;
    static final int TYPE_COUNT = 5;
    /**
     * Added only directly after the name row the player is holding while its state is 3.
     */
    static final int TYPE_PLAYER = 6;

    public RecyclerView namesList;
    public NamesPager detailPanel;
    /**
     * True when the smallest screen width is at least 600dp. It decides the two-pane layout, and
     * whether a tap moves the pager or opens a new screen.
     */
    public boolean isTablet;
    /**
     * While true, the list and playback use the search query over all names instead of the filter.
     */
    public boolean searchActive;

    /**
     * Each element is an int[2] of {row type, value}. The value is a name index for name and
     * waiting rows, today's index for the header, and the match count for the count row.
     */
    public final ArrayList items = new ArrayList<>();
    public final NamesAdapter adapter = new NamesAdapter();

    /**
     * 0 shows all names, 1 favourites and 2 learned names; any other value falls through to all
     * names in getFilteredIndices. It survives recreation through onSaveInstanceState.
     */
    public int filter = 0;
    public String query = "";
    public LinearLayout toolbar;
    public LinearLayout searchBar;
    public EditText searchBox;
    public LinearLayout undoBar;
    /**
     * Main-thread handler whose pending callbacks onDestroy clears.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int pendingPosition = -1;

    // Name currently displayed in the tablet detail panel (list selection).
    public int selectedIndex = -1;
    /**
     * Bottom playback controls, hidden by onPageChanged whenever the pager reports a negative
     * index.
     */
    public NamesPlayerView playerBar;
    /**
     * Mirrors the isScroll preference; when false, onStateChanged stops following the playing
     * name.
     */
    public boolean autoScroll;
    /**
     * Name index the list last scrolled to during playback, so each track change scrolls only
     * once. A value of -1 makes the next playing name scroll into view.
     */
    public int scrolledIndex = -1;

    // ====================================================================== //
    // LIFECYCLE
    // ====================================================================== //
    @Override
    public final void attachBaseContext(Context base) { super.attachBaseContext(LocaleHelper.applyAppLanguage(base)); }

    /**
     * Theme and settings are loaded before any view is built. The view tree is then assembled and
     * set, the activity registers with the player, the list is filled, and the names_open extra is
     * handled last.
     */
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        UiHelper.loadTheme(this);
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        // The smallest width does not change on rotation, so a device at 600dp or more keeps the
        // two-pane layout in both orientations.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Defaults to true when the preference was never written; onAutoScrollToggled writes the
        // same key.
        autoScroll = getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isScroll", true);
        // Only the filter is restored after recreation; search state and query start fresh.
        if (b != null) filter = b.getInt("filter", 0);

        EdgeToEdge.drawBehindBars(getWindow());
        UiHelper.styleSystemBars(this, UiHelper.colorSurface);

        // The root is a FrameLayout so the undo bar can float above the vertical content column.
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(UiHelper.backgroundColor);
        // Layout direction follows UiHelper.isRtl rather than the system default, and every child
        // inherits it, so start/end margins and relative drawables flip with it.
        root.setLayoutDirection(UiHelper.isRtl()
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Toolbar
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(UiHelper.colorSurface);
        header.setPadding(UiHelper.dp(4f, this), UiHelper.dp(6f, this), UiHelper.dp(8f, this), UiHelper.dp(8f, this));

        ImageView back = createToolbarIcon(R.drawable.ic_names_back);
        // Mirrors the back arrow horizontally in right-to-left layouts.
        back.setRotationY(UiHelper.isRtl() ? 180f : 0f);
        back.setContentDescription(getString(R.string.daily_back));
        back.setOnClickListener(new ShortcutClickListener(this, 15));
        header.addView(back, new LinearLayout.LayoutParams(UiHelper.dp(48f, this), UiHelper.dp(48f, this)));

        LinearLayout titleBlock = new LinearLayout(this);
        titleBlock.setOrientation(LinearLayout.VERTICAL);
        StyledTextView title = UiHelper.makeText(this, getString(R.string.str_name), 19f, UiHelper.textPrimaryColor, true);
        UiHelper.applyTextSize(title, 19f);
        TextViewAutoFit.autoSizeText(title, 0, title.getTextSize());
        StyledTextView subtitle = UiHelper.makeText(this, getString(R.string.asmaAlHusna), 13f, UiHelper.textSecondaryColor, false);
        UiHelper.applyTextSize(subtitle, 13f);
        titleBlock.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleBlock.addView(subtitle);
        WeightedLayoutHelper.addWeighted(0, -2, 1f, header, titleBlock);
        // The text size button appears only in the two-pane layout.
        if (isTablet) {
            ImageView aa = createToolbarIcon(R.drawable.ic_names_aa);
            aa.setContentDescription(getString(R.string.quran_share_text_size));
            aa.setOnClickListener(new NavigationClickListener(this, 13));
            header.addView(aa, new LinearLayout.LayoutParams(UiHelper.dp(48f, this), UiHelper.dp(48f, this)));
        }

        ImageView search = createToolbarIcon(R.drawable.ic_names_search);
        search.setContentDescription(getString(R.string.names_search_hint));
        search.setOnClickListener(new ActivityClickListener(this, 14));
        header.addView(search, new LinearLayout.LayoutParams(UiHelper.dp(48f, this), UiHelper.dp(48f, this)));

        ImageView info = createToolbarIcon(R.drawable.ic_names_info);
        info.setContentDescription(getString(R.string.names_about));
        info.setOnClickListener(new ToolbarClickListener(this, 13));
        header.addView(info, new LinearLayout.LayoutParams(UiHelper.dp(48f, this), UiHelper.dp(48f, this)));
        toolbar = header;
        content.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final View divider = new View(this);
        divider.setBackgroundColor(UiHelper.strokeColor);
        // Math.max keeps the divider at least one pixel tall even where 1dp rounds down to 0
        // pixels.
        content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, UiHelper.dp(1f, this))));

        // Search bar
        LinearLayout searchPanel = new LinearLayout(this);
        searchPanel.setOrientation(LinearLayout.HORIZONTAL);
        searchPanel.setGravity(Gravity.CENTER_VERTICAL);
        searchPanel.setPadding(UiHelper.dp(12f, this), UiHelper.dp(10f, this), UiHelper.dp(12f, this), UiHelper.dp(4f, this));
        LinearLayout searchBox2 = new LinearLayout(this);
        searchBox2.setOrientation(LinearLayout.HORIZONTAL);
        searchBox2.setGravity(Gravity.CENTER_VERTICAL);
        searchBox2.setBackground(UiHelper.roundedStroke(UiHelper.colorSurface, 16f, UiHelper.colorAccent, 1.5f, this));
        searchBox2.setPadding(UiHelper.dp(12f, this), 0, UiHelper.dp(4f, this), 0);
        ImageView searchIcon = new ImageView(this);
        searchIcon.setImageResource(R.drawable.ic_names_search);
        searchIcon.setColorFilter(UiHelper.textSecondaryColor, PorterDuff.Mode.SRC_IN);
        searchBox2.addView(searchIcon, new LinearLayout.LayoutParams(UiHelper.dp(20f, this), UiHelper.dp(20f, this)));
        // Kept as a field so clearSearch can hide the keyboard through its window token.
        searchBox = new EditText(this);
        searchBox.setHint(R.string.names_search_hint);
        searchBox.setBackground(null);
        searchBox.setSingleLine(true);
        searchBox.setTextSize(16f);
        searchBox.setTextColor(UiHelper.textPrimaryColor);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 1));
        // Zero width with weight 1 lets the input take the space left between the search icon and
        // the clear button.
        LinearLayout.LayoutParams searchInputLp = new LinearLayout.LayoutParams(0, UiHelper.dp(48f, this), 1f);
        searchInputLp.setMarginStart(UiHelper.dp(8f, this));
        searchBox2.addView(searchBox, searchInputLp);
        ImageView clear = new ImageView(this);
        clear.setImageResource(R.drawable.ic_names_close);
        clear.setColorFilter(UiHelper.textSecondaryColor, PorterDuff.Mode.SRC_IN);
        int clearPad = UiHelper.dp(13f, this);
        clear.setPadding(clearPad, clearPad, clearPad, clearPad);
        clear.setContentDescription(getString(R.string.cancel));
        clear.setOnClickListener(new NavClickListener(this, 8));
        searchBox2.addView(clear, new LinearLayout.LayoutParams(UiHelper.dp(44f, this), UiHelper.dp(44f, this)));
        searchPanel.addView(searchBox2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        searchBar = searchPanel;
        // Starts hidden; clearSearch hides it again at the same time it turns searchActive off.
        searchPanel.setVisibility(View.GONE);
        content.addView(searchBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // List, with the detail panel beside it on tablets
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.HORIZONTAL);
        // Baseline alignment is turned off, so the horizontal row does not try to line up text
        // baselines between the list and the pager.
        body.setBaselineAligned(false);
        namesList = new RecyclerView(this);
        namesList.setLayoutManager(new LinearLayoutManager(this));
        namesList.setAdapter(adapter);
        namesList.setClipToPadding(false);
        namesList.setPadding(0, UiHelper.dp(4f, this), 0, UiHelper.dp(12f, this));
        namesList.setItemAnimator(null);
        if (isTablet) {
            // The list takes 42% of the screen width in pixels. For example, a 2000px wide screen
            // gives an 840px list, and the pager gets the rest through weight 1.
            int panel = Math.round(getResources().getDisplayMetrics().widthPixels * 0.42f);
            body.addView(namesList, new LinearLayout.LayoutParams(panel, LinearLayout.LayoutParams.MATCH_PARENT));
            View div = new View(this);
            div.setBackgroundColor(UiHelper.strokeColor);
            body.addView(div, new LinearLayout.LayoutParams(Math.max(1, UiHelper.dp(1f, this)), LinearLayout.LayoutParams.MATCH_PARENT));
            // The pager exists only on tablets, so every use elsewhere checks detailPanel for null
            // first.
            detailPanel = new NamesPager(this, this);
            body.addView(detailPanel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        } else {
            body.addView(namesList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Height 0 with weight 1 gives the body all the vertical space that the toolbar, search
        // bar and player bar leave.
        content.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // Player bar
        View bottomDivider = new View(this);
        bottomDivider.setBackgroundColor(UiHelper.strokeColor);
        content.addView(bottomDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, UiHelper.dp(1f, this))));
        playerBar = new NamesPlayerView(this, this);
        playerBar.setAutoScroll(autoScroll);
        content.addView(playerBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Undo bar
        undoBar = new LinearLayout(this);
        undoBar.setOrientation(LinearLayout.HORIZONTAL);
        undoBar.setGravity(Gravity.CENTER_VERTICAL);
        undoBar.setBackground(UiHelper.rounded(0xFF1F2A26, 12f, this));
        undoBar.setPadding(UiHelper.dp(16f, this), 0, UiHelper.dp(4f, this), 0);
        StyledTextView undoText = UiHelper.makeText(this, getString(R.string.names_removed_fav), 14f, 0xFFFFFFFF, false);
        WeightedLayoutHelper.addWeighted(0, -2, 1f, undoBar, undoText);
        StyledTextView undo = UiHelper.makeText(this, getString(R.string.khatam_undo), 15f, 0xFF7EDC9F, true);
        undo.setGravity(Gravity.CENTER);
        undo.setMinHeight(UiHelper.dp(48f, this));
        undo.setPadding(UiHelper.dp(14f, this), 0, UiHelper.dp(14f, this), 0);
        undo.setOnClickListener(new SecondaryActionClickListener(this, 11));
        zz3.addChild(-2, -2, undoBar, undo);
        undoBar.setVisibility(View.GONE);
        // Added to the root with bottom gravity, so the undo bar overlays the list and player bar
        // instead of pushing them up.
        FrameLayout.LayoutParams undoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        undoLp.leftMargin = UiHelper.dp(12f, this);
        undoLp.rightMargin = UiHelper.dp(12f, this);
        root.addView(undoBar, undoLp);
        root.setOnApplyWindowInsetsListener(new HomeInsetsListener(this));

        setContentView(root);
        // The listener list belongs to the singleton player and is shared across screens. The
        // contains check keeps this activity from being added twice, and onDestroy removes it.
        ArrayList listeners = AudioPlayer.getInstance(this).listeners;
        if (!listeners.contains(this)) listeners.add(this);
        // First fill of items; later rebuilds come from onResume, state changes and the user
        // actions below.
        refreshList();

        // Debuggable builds can dump the names data when the system property asks for it.
        String debugMode = "";
        // The system property is read through reflection. Any failure, and every non-debuggable
        // build, leaves debugMode empty, so nothing runs.
        try {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String value = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class).invoke(null, "debug.names.verses", "");
                if (value != null) debugMode = value.trim();
            }
        } catch (Throwable ignored) {}
        if ("dump".equals(debugMode)) {
            Context appContext = getApplicationContext();
            // The dump runs on a new thread with the application context, off the main thread.
            new Thread(new DispatchRunnable(5, this, appContext)).start();
        }
        if (isTablet) {
            // The names_open extra, or today's index when the extra is absent, becomes both the
            // selected row and the pager's first page.
            int open = selectedIndex = getIntent().getIntExtra("names_open", NameOfDay.todayIndex(this));
            detailPanel.setBottomPad(UiHelper.dp(4f, this));
            // The pager always pages through all names (filter 0), whatever list filter is active.
            detailPanel.setPages(open, getFilteredIndices(this, 0));
        }

        // -1 marks that there is no deep link; unlike the tablet selection above, no today's-index
        // default applies here.
        int deep = getIntent().getIntExtra("names_open", -1);
        // b == null limits this to the first creation, so a rotation or other recreation does not
        // reopen the name or share it again.
        if (deep >= 0 && b == null) {
            boolean share = getIntent().getBooleanExtra("names_share", false);
            // On tablets the pager already shows the index, so only sharing is left to do. It is
            // posted to the root so it runs after onCreate returns.
            if (isTablet) { if (share) root.post(new ShareTask(this, deep)); }
            else {
                Intent i = new Intent(this, NamePagerActivity.class);
                i.putExtra("names_index", deep);
                i.putExtra("names_share", share);
                startActivity(i);
                // Zero animations let the pager screen replace this one with no visible
                // transition.
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Undoes onCreate's registration with the shared player and drops this screen's pending
     * handler work, so no callback reaches a destroyed activity.
     */
    @Override public final void onDestroy() {
        AudioPlayer.getInstance(this).listeners.remove(this);
        if (detailPanel != null) detailPanel.destroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Settings are reloaded on every return, so a purchase made elsewhere is picked up here: the
     * pager drops its ads, and the list and pager rebind.
     */
    @Override public final void onResume() {
        super.onResume();
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        refreshList();
        playerBar.updateUi();
        if (detailPanel != null) {
            if (PrayerSettings.purchased) detailPanel.removeAds();
            // Rebinds the pager pages so that favourite and learned marks show their current
            // values.
            detailPanel.adapter.notifyDataSetChanged();
        }
    }

    @Override public final void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        b.putInt("filter", filter);
    }

    /**
     * stopMode counts started screens. onStart raises it and cancels ap.stopTask; onStop lowers
     * it, never below 0, and posts a runnable on the player's handler 700 ms later. For example, a
     * count of 2 becomes 1 here, and 0 stays 0.
     */
    @Override public final void onStop() {
        AudioPlayer ap = AudioPlayer.getInstance(this);
        ap.stopMode = Math.max(0, ap.stopMode - 1);
        ap.handler.postDelayed(new DeferredActionRunnable2(ap, 6), 700L);
        super.onStop();
    }

    /**
     * An open search is closed first. Otherwise the back press is handed to
     * NativeAdHolder.runGated with an ActivityCallback instead of calling super.
     */
    @Override public final void onBackPressed() {
        if (searchActive) {
            clearSearch();
            return;
        }
        NativeAdHolder.runGated(this, new ActivityCallback(this, 14), true);
    }

    // ====================================================================== //
    // PLAYBACK
    // ====================================================================== //
    @Override public final void onStart() {
        super.onStart();
        AudioPlayer ap = AudioPlayer.getInstance(this);
        // Cancels ap.stopTask if it is still pending and raises the counter that onStop lowers.
        ap.stopMode++; ap.handler.removeCallbacks(ap.stopTask);
    }

    /**
     * Only states other than 1, 2 and 4 reach the play-all path below, which either starts
     * playback at once or first offers the rewarded-video dialog.
     */
    @Override public final void onPlayClicked() {
        AudioPlayer ap = AudioPlayer.getInstance(this);
        // State 1 pauses; states 2 and 4 resume.
        if (ap.state == 1) { ap.pause(); return; }
        if (ap.state == 2) { ap.resume(); return; }
        if (ap.state == 4) { ap.resume(); return; }

        boolean offerReward = false;
        // Any exception from the config or lock checks leaves offerReward false, so playback
        // starts directly rather than being blocked.
        try {
            offerReward = RemoteConfig.isRewardAdEnabled()
                    && !PrayerSettings.purchased
                    && !NamesDialogLock.isLocked(getApplicationContext());
        } catch (Throwable ignored) { }

        if (!offerReward) { startPlayback(); return; }

        RewardedAdHelper.preload(this);
        TaskRunner watch = new TaskRunner(this, 10);
        DeferredActionRunnable5 upgrade = new DeferredActionRunnable5(this, 7);
        try {
            // createDialog returns the dialog in slot 0 and its content column in slot 1. The
            // three buttons go into that column, and each button's listener receives the dialog.
            Object[] db = FontSizeDialogs.createDialog(this, R.drawable.ic_names_play);
            Dialog dialog = (Dialog) db[0];
            LinearLayout d = (LinearLayout) db[1];
            FontSizeDialogs.addHeader(this, d, getString(R.string.names_play_all_title));
            FontSizeDialogs.addCenteredText(this, d, getString(R.string.names_play_all_body));
            FontSizeDialogs.addPrimaryButton(this, d, getString(R.string.names_watch_video), 28)
                    .setOnClickListener(new DialogActionClickListener(6, dialog, watch));
            FontSizeDialogs.addSecondaryButton(this, d, getString(R.string.names_go_pro_no_videos))
                    .setOnClickListener(new OptionClickListener(8, dialog, upgrade));
            FontSizeDialogs.addSecondaryButton(this, d, getString(R.string.btn_not_now))
                    .setOnClickListener(new DialogDismissListener(dialog, 2));
            dialog.show();
        } catch (Throwable t) { }
    }

    @Override public final void onNextClicked() {
        AudioPlayer ap = AudioPlayer.getInstance(this);
        // Skipping is ignored in states 0 and 3, the same states in which onPlayClicked takes the
        // start path instead of pausing or resuming.
        if (ap.state != 0 && ap.state != 3) ap.next();
    }

    @Override public final void onPrevClicked() {
        AudioPlayer ap = AudioPlayer.getInstance(this);
        if (ap.state != 0 && ap.state != 3) ap.previous();
    }

    @Override public final void onRefresh() {
        // Only the tablet pager has neighbouring pages to prefetch; on phones this does nothing.
        if (detailPanel != null) detailPanel.prefetchNeighbors();
    }

    @Override public final void onAutoScrollToggled(boolean e) {
        autoScroll = e;
        // Persisted under the same key onCreate reads, so the choice holds on the next launch.
        getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isScroll", e).apply();
    }

    @Override public final void onAdClicked() {
        startActivity(new Intent(this, UpgradeInAppActivity.class));
    }

    /**
     * Builds the playlist from exactly what the list shows and starts the shared player on it with
     * repeat on. Example: on a tablet with filter 1, favourites [4, 10, 37] and page 10 open in
     * the pager, start is 1, so playback begins at name 10.
     */
    public final void startPlayback() {
        try {
            // Recording is best effort; a failure must not stop playback.
            MyDayTracker.recordAct(this, 4);
        } catch (Throwable ignored) {}

        // Play the same list the list pane shows; fall back to all names when it is empty.
        List list = searchActive ? getSearchResults()
                : getFilteredIndices(this, filter);
        // Example: with the favourites filter and no favourites, the playlist becomes all names.
        if (list.isEmpty()) list = getFilteredIndices(this, 0);
        int start = isTablet && detailPanel != null && list.contains(detailPanel.currentPageId())
                ? list.indexOf(detailPanel.currentPageId()) : 0;
        // Reset so onStateChanged scrolls to the first name of this run, even if that name equals
        // the one last scrolled to.
        scrolledIndex = -1;

        AudioPlayer player = AudioPlayer.getInstance(this);
        // The player is reset before the empty check, so even an empty playlist stops whatever was
        // playing.
        player.reset();
        if (list.isEmpty()) return;

        player.repeat = true;
        player.playlist = new ArrayList<>(list);
        // Clamped into 0..size-1; the list is known to be non-empty here, so the bounds never
        // cross.
        player.index = Math.max(0, Math.min(list.size() - 1, start));
        player.startPlayback();
    }

    /**
     * Called by the player on each state change. It rebinds every row, rebuilds items only when
     * the waiting row must appear or disappear, and follows the playing name when auto scroll is
     * on.
     */
    @Override
    public final void onStateChanged() {
        adapter.notifyDataSetChanged();
        AudioPlayer ap = AudioPlayer.getInstance(this);
        boolean hasRow = false;
        // hasRow says whether the list currently contains a waiting row, so the next test rebuilds
        // only on a mismatch with the player's state.
        for (Object o : items) if (((int[]) o)[0] == TYPE_PLAYER) { hasRow = true; break; }
        // State 3 shows the waiting row under the current name.
        if ((ap.state == 3) != hasRow) refreshList();
        // Following happens only while a repeat playlist is playing in state 1, such as the one
        // startPlayback sets up.
        if (autoScroll && ap.repeat && ap.state == 1) {
            if (ap.getCurrentIndex() != scrolledIndex) {
                scrolledIndex = ap.getCurrentIndex();
                for (int i = 0; i < items.size(); i++) {
                    // The playing name is looked up by value because header, chip, count and
                    // waiting rows shift its position. Its row is placed 60dp below the top of the
                    // list.
                    if (((int[]) items.get(i))[0] == TYPE_NAME && ((int[]) items.get(i))[1] == ap.getCurrentIndex()) {
                        ((LinearLayoutManager) namesList.getLayoutManager()).scrollToPositionWithOffset(i, UiHelper.dp(60f, this));
                        break;
                    }
                }

                // On tablets the pager also moves to the playing name, whether or not the list
                // found a row for it.
                if (isTablet && detailPanel != null) detailPanel.selectPage(ap.getCurrentIndex(), true);
            }
            return;
        }
    }

    /**
     * Supplies this activity as the detail listener for the pager's pages.
     */
    @Override
    public final NameDetailView.NameDetailListener getVerseCallbacks() {
        return this;
    }

    /**
     * A negative index leaves the selection unchanged but hides the player bar. A repeat of the
     * current index does not rebind the list.
     */
    @Override
    public final void onPageChanged(int index, boolean fromUser) {
        if (index >= 0 && index != selectedIndex) {
            selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
        playerBar.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
    }

    // ====================================================================== //
    // LIST / SEARCH / FILTERS
    // ====================================================================== //
    public final void onNameClicked(int pos) {
        // On tablets a tap only moves the selection and the pager; on phones it opens the pager
        // screen through NativeAdHolder.runGated.
        if (isTablet) {
            selectedIndex = pos;
            detailPanel.selectPage(pos, false);
            adapter.notifyDataSetChanged();
            return;
        }
        // Search results are always drawn from all names, so the opened pager gets filter 0 while
        // searching and the active filter otherwise.
        int contextFilter = searchActive ? 0 : filter;
        NativeAdHolder.runGated(this, new OpenPagerTask(this, pos, contextFilter), false);
    }

    @Override
    public final void onLansalorClicked(int index) {
        NativeAdHolder.runGated(this, new NameOpenTask(this, index, 2), false);
    }

    @Override
    public final void onShareClicked(int index) {
        NameShareStudio.open(this, index);
    }

    @Override
    public final void onVerseSelected(int index, int action) {
        Intent intent = LastRead.createIntent(this, index, action);
        // createIntent returns null for an invalid position. Then nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public final void onFavouriteChanged(int index) {
        // Toggles the stored value, so a repeated callback flips it back.
        FavoriteStore.setFavorite(index, this, !FavoriteStore.isFavorite(this, index));
        if (detailPanel != null) detailPanel.adapter.notifyDataSetChanged();
        // The rebuild also refreshes the favourites chip count and, under filter 1, adds or drops
        // the row.
        refreshList();
    }

    @Override
    public final void onKnownChanged(int index, boolean learned) {
        // Unlike favourites, learned state is set to the given value rather than toggled.
        LearnStore.saveLearnState(this, index, learned);
        if (detailPanel != null) detailPanel.adapter.notifyDataSetChanged();
        refreshList();
    }

    /**
     * Turns search off and hides the keyboard and the bar. refreshList then brings back the
     * header, learn and chip rows over the filtered list.
     */
    public final void clearSearch() {
        searchActive = false;
        query = "";
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when a manager exists.
        if (imm != null) imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        searchBar.setVisibility(View.GONE);
        refreshList();
    }

    /**
     * Rebuilds items from scratch. While searching, a count row is added only for non-blank query
     * text, followed by the matches. Otherwise the header with today's index, the learn row and
     * the chips come first, then the filtered names. Example: filter 0 with the player in state 3
     * on name 5 gives header, learn, chips, names 0 to 5, the waiting row for 5, then names 6
     * onward.
     */
    public final void refreshList() {
        items.clear();
        ArrayList list = getSearchResults();
        if (searchActive) {
            if (!query.trim().isEmpty()) items.add(new int[]{TYPE_COUNT, list.size()});
        } else {
            items.add(new int[]{TYPE_HEADER, NameOfDay.todayIndex(this)});
            items.add(new int[]{TYPE_LEARN, 0});
            items.add(new int[]{TYPE_CHIPS, 0});
        }
        AudioPlayer ap = AudioPlayer.getInstance(this);
        for (Object o : list) {
            Integer idx = (Integer) o;
            items.add(new int[]{TYPE_NAME, idx});
            if (ap.state == 3 && ap.getCurrentIndex() == idx.intValue())
                items.add(new int[]{TYPE_PLAYER, idx.intValue()});
        }
        // The empty favourites message appears only under filter 1 outside search; an empty
        // learned filter shows just the fixed rows above.
        if (!searchActive && list.isEmpty() && filter == 1)
            items.add(new int[]{TYPE_FAV_EMPTY, 0});
        adapter.notifyDataSetChanged();
    }

    /**
     * Outside search, or with a blank query, this returns the filtered list (all names while
     * search is open). With query text, NamesStore normalizes the query, and entries whose
     * searchKey contains it as a substring are returned as indices in store order.
     */
    public final ArrayList getSearchResults() {
        ArrayList base = getFilteredIndices(this, searchActive ? 0 : filter);
        if (!searchActive || query.trim().isEmpty()) return base;
        List<NamesStore.NameEntry> source = NamesStore.loadNames(this);
        String q = NamesStore.normalizeSearch(query);
        List<NamesStore.NameEntry> matches = new ArrayList<>();
        // If normalization leaves an empty string, every entry matches.
        for (NamesStore.NameEntry e : source) if (q.isEmpty() || e.searchKey.contains(q)) matches.add(e);
        ArrayList out = new ArrayList<>();
        // Results are entry.index values, not positions in the source list.
        for (NamesStore.NameEntry e : matches) out.add(Integer.valueOf(e.index));
        return out;
    }

    // ====================================================================== //
    // VIEW HELPERS
    // ====================================================================== //
    public final StyledTextView createChip(String text, boolean selected, int kind) {
        // Selected chips get the accent text, a soft fill and an accent border. kind is the filter
        // value handed to FilterClickListener.
        StyledTextView chip = UiHelper.makeText(this, text, 14f, selected ? UiHelper.colorAccentText : UiHelper.textPrimaryColor, true);
        UiHelper.applyTextSize(chip, 14f);
        chip.setGravity(Gravity.CENTER);
        chip.setMinHeight(UiHelper.dp(36f, this));
        chip.setPadding(UiHelper.dp(14f, this), 0, UiHelper.dp(14f, this), 0);
        chip.setBackground(UiHelper.ripple(
                UiHelper.roundedStroke(selected ? UiHelper.accentSoftColor : UiHelper.colorSurface, 20f,
                        selected ? UiHelper.colorAccent : UiHelper.strokeColor, 1.5f, this)));
        chip.setOnClickListener(new FilterClickListener(this, kind));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(UiHelper.dp(9f, this));
        chip.setLayoutParams(lp);
        return chip;
    }

    /**
     * Builds the header's pill buttons. filled picks the solid accent background, otherwise a
     * translucent one; iconRes 0 means text only.
     */
    public final StyledTextView createActionButton(int iconRes, Context ctx, String label, boolean filled) {
        StyledTextView button = UiHelper.makeText(ctx, label, 14f, 0xFFFFFFFF, true);
        UiHelper.applyTextSize(button, 14f);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(UiHelper.dp(40f, ctx));
        button.setPadding(UiHelper.dp(16f, ctx), 0, UiHelper.dp(16f, ctx), 0);
        button.setBackground(UiHelper.ripple(
                UiHelper.rounded(filled ? UiHelper.colorAccent : 0x24FFFFFF, 22f, ctx)));
        if (iconRes != 0) {
            // mutate gives this button its own drawable state, so the white tint does not spread
            // to other uses of the same resource.
            Drawable icon = getDrawable(iconRes).mutate();
            icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            int size = UiHelper.dp(14f, ctx);
            // Compound drawables need explicit bounds. The icon is 14dp square and sits at the
            // start edge, which flips in right-to-left layouts.
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawablesRelative(icon, null, null, null);
            button.setCompoundDrawablePadding(UiHelper.dp(6f, ctx));
        }
        return button;
    }

    /**
     * Toolbar icons get 12dp padding and a ripple on a transparent oval. In the 48dp slots
     * onCreate uses, that leaves a 24dp glyph.
     */
    public final ImageView createToolbarIcon(int iconRes) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        icon.setColorFilter(UiHelper.colorAccentText, PorterDuff.Mode.SRC_IN);
        int p = UiHelper.dp(12f, this);
        icon.setPadding(p, p, p, p);
        icon.setBackground(UiHelper.ripple(UiHelper.oval(0)));
        return icon;
    }

    // ====================================================================== //
    // ADAPTER + ROW VIEW CLASSES
    // ====================================================================== //
    public static void replaceContent(View v, FrameLayout frame) {
        // Non-name rows are rebuilt on every bind, so the old content is removed before the new
        // view is added.
        frame.removeAllViews();
        frame.addView(v);
    }

    /**
     * Returns name indices for a filter. Filter 1 returns the favourites list as FavoriteStore
     * gives it, filter 2 returns indices 0 to 98 marked learned in ascending order, and any other
     * value returns every index of the loaded names. Example: learned names 3 and 40 give [3, 40].
     */
    public static ArrayList getFilteredIndices(BaseActivity activity, int filterKind) {
        ArrayList result = new ArrayList<>();
        if (filterKind == 1) return FavoriteStore.getFavorites(activity);
        if (filterKind == 2) {
            ArrayList learned = new ArrayList<>();
            // The learned scan covers a fixed 99 indices rather than the loaded list's size.
            for (int i = 0; i < 99; i++) {
                if (LearnStore.loadLearnState(activity, i).learned)
                    learned.add(Integer.valueOf(i));
            }
            return learned;
        }
        int size = NamesStore.loadNames(activity).size();
        for (int i = 0; i < size; i++) result.add(Integer.valueOf(i));
        return result;
    }

    /**
     * Three-bar level indicator. While playing it animates by redrawing itself every 60 ms;
     * otherwise the bars stay at fixed heights.
     */
    public static final class PlayingBarsView extends View {
        public boolean playing;
        public final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The animation phase counts from the moment the view is constructed.
         */
        public final long start = System.currentTimeMillis();

        public PlayingBarsView(Context c) {
            super(c);
            p.setColor(UiHelper.accentColor);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            float width = getWidth();
            float height = getHeight();
            // Each bar is a fifth of the width, and the bars start at 0, 2 and 4 fifths, leaving
            // one-fifth gaps. At 16 pixels wide, each bar is 3.2 pixels.
            float barWidth = width / 5f;
            long elapsed = System.currentTimeMillis() - start;
            for (int i = 0; i < 3; i++) {
                // When playing, height is |sin| scaled into 0.35 to 1.0 of the view height; each
                // bar is phase-shifted by 1.3 rad, and the phase advances one radian every 180 ms.
                // Idle heights are 0.5, 0.7 and 0.9, and Math.min caps any height at the full
                // view.
                float barHeight = Math.min(1f, playing
                        ? (float) Math.abs(Math.sin(i * 1.3 + elapsed / 180.0)) * 0.65f + 0.35f
                        : 0.5f + i * 0.2f) * height;
                float left = i * 2 * barWidth;
                float radius = barWidth / 2f;
                canvas.drawRoundRect(left, height - barHeight, left + barWidth, height, radius, radius, p);
            }
            // Only a playing view keeps rescheduling itself. Setting playing to false and
            // invalidating ends the loop after one more frame.
            if (playing) postInvalidateDelayed(60L);
        }
    }

    /**
     * Reads the activity's items list directly, so any change to items must be followed by
     * notifyDataSetChanged, as refreshList does.
     */
    public final class NamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public final int getItemCount() { return items.size(); }

        @Override
        public final int getItemViewType(int pos) {
            return ((int[]) items.get(pos))[0];
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Only name rows get a holder with fixed children. Every other type gets an empty
            // FrameLayout that onBindViewHolder refills on each bind.
            View v = type == TYPE_NAME
                    ? new NameRowView(parent.getContext())
                    : new FrameLayout(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new NamesViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            View v = holder.itemView;
            NamesHomeActivity activity = NamesHomeActivity.this;
            int[] item = (int[]) items.get(pos);
            switch (item[0]) {
                // Header card for today's name: a gradient with a tiled star pattern, the name and
                // meaning, listen and read buttons, an optional widget prompt, and the name's
                // image at the top end. If the entry is missing, only the padded empty wrapper is
                // shown.
                case TYPE_HEADER: {
                    FrameLayout frame = (FrameLayout) v;
                    int number = item[1];
                    NamesStore.NameEntry entry = NamesStore.getNameAt(activity, number);
                    FrameLayout wrap = new FrameLayout(activity);
                    wrap.setPadding(UiHelper.dp(15f, activity), UiHelper.dp(12.5f, activity), UiHelper.dp(15f, activity),
                            UiHelper.dp(6f, activity));
                    if (entry != null) {
                        FrameLayout art = new FrameLayout(activity);
                        // Gradient card with a faint eight-point star tiled over it.
                        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                                new int[]{UiHelper.colorHeaderStart, UiHelper.colorHeaderEnd});
                        grad.setCornerRadius(UiHelper.dp(22f, activity));
                        // The pattern tile is 35dp square; the star is drawn centred in it, and
                        // the tile repeats across the card.
                        int s = UiHelper.dp(35f, activity);
                        Bitmap tile = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(tile);
                        Paint ptn = new Paint(Paint.ANTI_ALIAS_FLAG);
                        ptn.setStyle(Paint.Style.STROKE);
                        ptn.setStrokeWidth(Math.max(1f, UiHelper.dp(1f, activity)));
                        ptn.setColor(0x17FFFFFF);
                        // For a tile 35 pixels wide, rOut is 12.6 and rIn about 9.07.
                        float cx = s / 2f, cy = s / 2f, rOut = s * 0.36f, rIn = rOut * 0.72f;
                        android.graphics.Path star = new android.graphics.Path();
                        // Sixteen vertices spaced π/8 apart, starting straight up and alternating
                        // outer and inner radius, give an eight-point star.
                        for (int i = 0; i < 16; i++) {
                            double a = -Math.PI / 2 + i * Math.PI / 8;
                            float rr = (i % 2 == 0) ? rOut : rIn;
                            float px = cx + (float) (Math.cos(a) * rr), py = cy + (float) (Math.sin(a) * rr);
                            if (i == 0) star.moveTo(px, py); else star.lineTo(px, py);
                        }
                        star.close();
                        c.drawPath(star, ptn);
                        // Adds a square of side 1.2 × rOut, centred inside the star.
                        c.drawRect(cx - rOut * .6f, cy - rOut * .6f, cx + rOut * .6f, cy + rOut * .6f, ptn);
                        Drawable pattern = new BitmapDrawable(activity.getResources(), tile);
                        ((BitmapDrawable) pattern).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        Drawable[] layers = new Drawable[]{grad, pattern};
                        art.setBackground(new LayerDrawable(layers));
                        // Clipping to the outline keeps the tiled pattern inside the gradient's
                        // rounded corners.
                        art.setClipToOutline(true);
                        LinearLayout column = new LinearLayout(activity);
                        column.setOrientation(LinearLayout.VERTICAL);
                        column.setPadding(UiHelper.dp(17f, activity), UiHelper.dp(17f, activity),
                                UiHelper.dp(17f, activity), UiHelper.dp(17f, activity));
                        LinearLayout text = new LinearLayout(activity);
                        text.setOrientation(LinearLayout.VERTICAL);
                        text.setMinimumHeight(UiHelper.dp(80f, activity));
                        StyledTextView kicker = UiHelper.makeText(activity,
                                activity.getString(R.string.widget_chip_name_of_day).toUpperCase(
                                        LocaleUtils.getLocale()), 12f, UiHelper.colorKicker, true);
                        UiHelper.applyTextSize(kicker, 12f);
                        kicker.setLetterSpacing(UiHelper.isRtl() ? 0f : 0.1f);
                        text.addView(kicker);
                        StyledTextView name = UiHelper.makeText(activity, entry.getLabel(), 26f,
                                0xFFFFFFFF, true);
                        name.setTypeface(UiHelper.nameTypeface(activity), Typeface.BOLD);
                        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameLp.topMargin = UiHelper.dp(4f, activity);
                        text.addView(name, nameLp);
                        StyledTextView meaning = UiHelper.makeText(activity, entry.meaning, 15f,
                                0xD9FFFFFF, false);
                        meaning.setMaxLines(3);
                        text.addView(meaning);
                        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 133dp end margin keeps the text out of the end area where the 147dp
                        // image is laid over the card.
                        textLp.setMarginEnd(UiHelper.dp(133f, activity));
                        column.addView(text, textLp);
                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        AudioPlayer player = AudioPlayer.getInstance(activity);
                        // The listen button shows the pause icon only while this same name is
                        // playing in state 1.
                        StyledTextView listen = activity.createActionButton(
                                player.getCurrentIndex() == number && player.state == 1
                                        ? R.drawable.ic_names_pause : R.drawable.ic_names_play, activity,
                                activity.getString(R.string.names_listen), true);
                        listen.setOnClickListener(new NamesClickListener(activity, number, 1));
                        StyledTextView read = activity.createActionButton(0, activity,
                                activity.getString(R.string.read), false);
                        read.setOnClickListener(new ReadClickListener(activity, number, 1));
                        row.addView(listen);
                        LinearLayout.LayoutParams readLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        readLp.setMarginStart(UiHelper.dp(8f, activity));
                        row.addView(read, readLp);
                        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rowLp.topMargin = UiHelper.dp(12f, activity);
                        column.addView(row, rowLp);

                        // If a widget now exists and widget_link_tapped is stored, the flag is
                        // removed and a pin event is logged, so the event fires once per stored
                        // flag.
                        SharedPreferences widgetPrefs = activity.getSharedPreferences("names_v2", Context.MODE_PRIVATE);
                        boolean widgetExists = false;
                        // A failure asking the widget manager counts as no widget.
                        try {
                            int[] widgetIds = AppWidgetManager.getInstance(activity)
                                    .getAppWidgetIds(new ComponentName(activity, NNNmaesWidget.class));
                            widgetExists = widgetIds != null && widgetIds.length > 0;
                        } catch (Throwable ignored) {}
                        if (widgetExists && widgetPrefs.getBoolean("widget_link_tapped", false)) {
                            widgetPrefs.edit().remove("widget_link_tapped").apply();
                            try { FirebaseAnalytics.getInstance(activity).a("AND_Names_WidgetPinned", null); } catch (Throwable ignored) {}
                        }
                        // The prompt shows only when no widget is placed, the prompt has not been
                        // closed before, and MyDayWidget.isPinSupported is true.
                        boolean showWidgetLink = !widgetExists
                                && !widgetPrefs.getBoolean("widget_link_closed", false)
                                && MyDayWidget.isPinSupported(activity);
                        LinearLayout widgetCard = null;
                        if (showWidgetLink) {
                            widgetCard = new LinearLayout(activity);
                            widgetCard.setOrientation(LinearLayout.HORIZONTAL);
                            widgetCard.setGravity(Gravity.CENTER_VERTICAL);
                            // The chevron points the other way in right-to-left layouts.
                            StyledTextView widgetLink = UiHelper.makeText(activity,
                                    activity.getString(R.string.my_day_widget_add)
                                            + (UiHelper.isRtl() ? "  ‹" : "  ›"), 14f, 0xFF9FE0B6, true);
                            UiHelper.applyTextSize(widgetLink, 14f);
                            widgetLink.setMinHeight(UiHelper.dp(40f, activity));
                            widgetLink.setGravity(Gravity.CENTER_VERTICAL);
                            Drawable widgetIcon = activity.getDrawable(R.drawable.ic_names_widget).mutate();
                            widgetIcon.setColorFilter(0xFF9FE0B6, PorterDuff.Mode.SRC_IN);
                            int iconSize = UiHelper.dp(16f, activity);
                            widgetIcon.setBounds(0, 0, iconSize, iconSize);
                            widgetLink.setCompoundDrawablesRelative(widgetIcon, null, null, null);
                            widgetLink.setCompoundDrawablePadding(UiHelper.dp(8f, activity));
                            widgetLink.setOnClickListener(new ActionClickListener(1, activity, activity, widgetPrefs));
                            widgetCard.addView(widgetLink, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            ImageView widgetClose = new ImageView(activity);
                            widgetClose.setImageResource(R.drawable.ic_names_close);
                            widgetClose.setColorFilter(0x99FFFFFF, PorterDuff.Mode.SRC_IN);
                            int widgetClosePad = UiHelper.dp(12f, activity);
                            widgetClose.setPadding(widgetClosePad, widgetClosePad, widgetClosePad, widgetClosePad);
                            widgetClose.setContentDescription(activity.getString(R.string.btn_not_now));
                            widgetClose.setOnClickListener(new PrefsClickListener(3, activity, widgetPrefs));
                            widgetCard.addView(widgetClose, new LinearLayout.LayoutParams(UiHelper.dp(40f, activity), UiHelper.dp(40f, activity)));
                        }
                        if (widgetCard != null) {
                            LinearLayout.LayoutParams widgetLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            widgetLp.topMargin = UiHelper.dp(8f, activity);
                            column.addView(widgetCard, widgetLp);
                        }
                        art.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        ImageView image = new ImageView(activity);
                        // The name image is drawn as a white silhouette. With no bitmap, the
                        // ImageView stays empty but keeps its space.
                        Bitmap bitmap = ImageLoader.load(activity, entry.number);
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                            image.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF,
                                    PorterDuff.Mode.SRC_IN));
                        }
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(
                                UiHelper.dp(147f, activity), UiHelper.dp(88f, activity), Gravity.TOP | Gravity.END);
                        imageLp.setMarginEnd(UiHelper.dp(8f, activity));
                        imageLp.topMargin = UiHelper.dp(20f, activity);
                        art.addView(image, imageLp);
                        wrap.addView(art, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                    replaceContent(wrap, frame);
                    break;
                }
                // Learning progress row. It counts as started once the names_learn preferences
                // hold any key at all, even if the learned count is zero; before that, only the
                // invitation text shows.
                case TYPE_LEARN: {
                    FrameLayout frame = (FrameLayout) v;
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(UiHelper.dp(17f, activity), UiHelper.dp(4f, activity), UiHelper.dp(12f, activity),
                            UiHelper.dp(2f, activity));
                    boolean notStarted = activity.getApplicationContext().getSharedPreferences("names_learn", Context.MODE_PRIVATE).getAll()
                            .isEmpty();
                    int learnedCount = LearnStore.countLearned(activity);
                    if (!notStarted) {
                        // Progress bar of learned names out of 99.
                        FrameLayout track = new FrameLayout(activity);
                        track.setBackground(UiHelper.rounded(UiHelper.strokeColor, 4f, activity));
                        View fill = new View(activity);
                        fill.setBackground(UiHelper.rounded(UiHelper.accentColor, 4f, activity));
                        // Fill width scales 75dp by learnedCount/99, with a 4dp floor. Example: 33
                        // learned gives 25dp, and 0 learned gives 4dp.
                        int fillWidth = Math.max(UiHelper.dp(4f, activity),
                                Math.round(UiHelper.dp(75f, activity) * learnedCount / 99.0f));
                        track.addView(fill, new FrameLayout.LayoutParams(fillWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
                        LinearLayout.LayoutParams trackLp = new LinearLayout.LayoutParams(UiHelper.dp(75f, activity),
                                UiHelper.dp(7.5f, activity));
                        trackLp.setMarginEnd(UiHelper.dp(10f, activity));
                        row.addView(track, trackLp);
                    }
                    StyledTextView status = UiHelper.makeText(activity,
                            !notStarted
                                    ? activity.getString(R.string.names_learned_line,
                                            UiHelper.toLocalDigits(learnedCount), UiHelper.toLocalDigits(99))
                                    : activity.getString(R.string.names_learn_invite), 14f,
                            UiHelper.colorTextMuted, false);
                    UiHelper.applyTextSize(status, 14f);
                    row.addView(status, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    StyledTextView learn = UiHelper.makeText(activity,
                            activity.getString(R.string.names_learn) + (UiHelper.isRtl() ? "  ‹" : "  ›"),
                            14f, UiHelper.colorAccentText, true);
                    UiHelper.applyTextSize(learn, 14f);
                    learn.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    learn.setGravity(Gravity.CENTER);
                    learn.setMinHeight(UiHelper.dp(44f, activity));
                    learn.setPadding(UiHelper.dp(10f, activity), 0, UiHelper.dp(10f, activity), 0);
                    learn.setBackground(UiHelper.ripple(UiHelper.rounded(0, 12f, activity)));
                    // The whole row and the learn button share the same action, so a tap anywhere
                    // on the row does the same thing.
                    learn.setOnClickListener(new DispatchClickListener(activity, 16));
                    row.addView(learn);
                    row.setOnClickListener(new DispatchClickListener(activity, 16));
                    replaceContent(row, frame);
                    break;
                }
                case TYPE_CHIPS: {
                    FrameLayout frame = (FrameLayout) v;
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(UiHelper.dp(15f, activity), UiHelper.dp(5f, activity), UiHelper.dp(15f, activity),
                            UiHelper.dp(8f, activity));
                    // Counts are read on every bind, so the chip labels follow each refresh.
                    int favCount = FavoriteStore.getFavorites(activity).size();
                    int learnedCount = LearnStore.countLearned(activity);
                    row.addView(activity.createChip(
                            activity.getString(R.string.names_chip_all, UiHelper.toLocalDigits(99)),
                            activity.filter == 0, 0));
                    row.addView(activity.createChip(
                            activity.getString(R.string.names_chip_fav, UiHelper.toLocalDigits(favCount)),
                            activity.filter == 1, 1));
                    // The learned chip is hidden while nothing is learned, but stays while filter
                    // 2 is active, so the selected filter always has a chip.
                    if (learnedCount > 0 || activity.filter == 2)
                        row.addView(activity.createChip(
                                activity.getString(R.string.names_chip_learned,
                                        UiHelper.toLocalDigits(learnedCount)),
                                activity.filter == 2, 2));
                    // Scrolls sideways when the chips are wider than the screen.
                    HorizontalScrollView scroll = new HorizontalScrollView(activity);
                    scroll.setHorizontalScrollBarEnabled(false);
                    scroll.addView(row);
                    replaceContent(scroll, frame);
                    break;
                }
                case TYPE_NAME: {
                    final NameRowView rowView = (NameRowView) v;
                    int idx = item[1];
                    // Recorded before the entry lookup, so the row carries its new name index even
                    // when no entry is found.
                    rowView.boundPosition = idx;
                    Context ctx = rowView.getContext();
                    NamesStore.NameEntry entry = NamesStore.getNameAt(ctx, idx);
                    if (entry == null) break;
                    rowView.icon.setImageBitmap(ImageLoader.load(ctx, entry.number));
                    UiHelper.tintNameImage(rowView.icon);
                    rowView.icon.setContentDescription(entry.arabicName);
                    rowView.titleView.setText(entry.getLabel());
                    rowView.subtitleView.setText(entry.meaning);
                    rowView.checkIcon.setVisibility(
                            LearnStore.loadLearnState(ctx, idx).learned
                                    ? View.VISIBLE : View.GONE);
                    boolean fav = FavoriteStore.isFavorite(ctx, idx);
                    rowView.favouriteIcon.setImageResource(
                            fav ? R.drawable.ic_names_starf : R.drawable.ic_names_star);
                    rowView.favouriteIcon.setColorFilter(fav ? UiHelper.highlightColor : UiHelper.colorTextMuted, PorterDuff.Mode.SRC_IN);
                    rowView.favouriteIcon.setContentDescription(
                            activity.getString(R.string.names_favourite));
                    AudioPlayer player = AudioPlayer.getInstance(ctx);
                    // Active covers playing (1) and paused (2) on this name; only state 1 animates
                    // the bars and shows the pause icon. Example: paused on this name gives the
                    // accent card, still bars and a play icon.
                    boolean active = player.getCurrentIndex() == idx
                            && (player.state == 1 || player.state == 2);
                    boolean playing = active && player.state == 1;
                    // The selection highlight exists only in the two-pane layout; on phones
                    // selectedIndex is not drawn.
                    boolean selected = isTablet && selectedIndex == idx;
                    rowView.row.setBackground(
                            UiHelper.ripple(UiHelper.roundedStroke(active || selected ? UiHelper.accentSoftColor
                                            : UiHelper.colorSurface, 17f,
                                    active || selected ? UiHelper.colorAccent
                                            : UiHelper.strokeColor, 1f, ctx)));
                    rowView.equalizer.setVisibility(active ? View.VISIBLE : View.GONE);
                    rowView.equalizer.playing = playing;
                    // Invalidating restarts the bar loop when playing turns true.
                    rowView.equalizer.invalidate();
                    rowView.playIcon.setImageResource(playing
                            ? R.drawable.ic_names_pause : R.drawable.ic_names_play);
                    rowView.playIcon.setColorFilter(UiHelper.colorAccentText, PorterDuff.Mode.SRC_IN);
                    rowView.playIcon.setContentDescription(
                            activity.getString(R.string.names_listen));
                    break;
                }
                // Empty-favourites message with a star icon inlined into the body text and a
                // button below it.
                case TYPE_FAV_EMPTY: {
                    FrameLayout frame = (FrameLayout) v;
                    LinearLayout column = new LinearLayout(activity);
                    column.setOrientation(LinearLayout.VERTICAL);
                    column.setGravity(Gravity.CENTER_HORIZONTAL);
                    column.setPadding(UiHelper.dp(24f, activity), UiHelper.dp(70f, activity), UiHelper.dp(24f, activity),
                            UiHelper.dp(24f, activity));
                    FrameLayout circle = new FrameLayout(activity);
                    circle.setBackground(UiHelper.oval(UiHelper.accentSoftColor));
                    ImageView star = new ImageView(activity);
                    star.setImageResource(R.drawable.ic_names_star);
                    star.setColorFilter(UiHelper.accentColor, PorterDuff.Mode.SRC_IN);
                    FrameLayout.LayoutParams starLp = new FrameLayout.LayoutParams(
                            UiHelper.dp(30f, activity), UiHelper.dp(30f, activity), Gravity.CENTER);
                    circle.addView(star, starLp);
                    column.addView(circle, new LinearLayout.LayoutParams(UiHelper.dp(64f, activity),
                            UiHelper.dp(64f, activity)));
                    StyledTextView title = UiHelper.makeText(activity,
                            activity.getString(R.string.names_no_fav_title), 17f, UiHelper.textPrimaryColor,
                            true);
                    title.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titleLp.topMargin = UiHelper.dp(14f, activity);
                    column.addView(title, titleLp);
                    // The star character goes in as a format argument, so the inline icon can
                    // replace it wherever the translation places it.
                    String bodyText = activity.getString(R.string.names_no_fav_body, "★");
                    SpannableString body = new SpannableString(bodyText);
                    // Replace the star character with the star icon.
                    int starAt = bodyText.indexOf(9733);
                    // If the translation omits the argument, indexOf returns -1 and the text is
                    // shown without an icon.
                    if (starAt >= 0) {
                        Drawable s = activity.getDrawable(R.drawable.ic_names_star).mutate();
                        s.setColorFilter(UiHelper.highlightColor, PorterDuff.Mode.SRC_IN);
                        int sz = UiHelper.dp(15f, activity);
                        s.setBounds(0, 0, sz, sz);
                        body.setSpan(new ImageSpan(s, ImageSpan.ALIGN_BASELINE), starAt,
                                starAt + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    StyledTextView bodyView = UiHelper.makeText(activity, body, 14f, UiHelper.colorTextMuted,
                            false);
                    bodyView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    bodyLp.topMargin = UiHelper.dp(6f, activity);
                    column.addView(bodyView, bodyLp);
                    StyledTextView action = UiHelper.makeText(activity,
                            activity.getString(R.string.names_see_all), 15f, UiHelper.colorAccentText,
                            true);
                    action.setGravity(Gravity.CENTER);
                    action.setMinHeight(UiHelper.dp(44f, activity));
                    action.setPadding(UiHelper.dp(18f, activity), 0, UiHelper.dp(18f, activity), 0);
                    action.setBackground(UiHelper.ripple(
                            UiHelper.roundedStroke(UiHelper.colorSurface, 22f, UiHelper.colorAccent, 1.5f,
                                    activity)));
                    action.setOnClickListener(new ActionClickListener5(activity, 11));
                    LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    actionLp.topMargin = UiHelper.dp(18f, activity);
                    column.addView(action, actionLp);
                    replaceContent(column, frame);
                    break;
                }
                // item[1] is the match count refreshList stored. It is upper-cased in the app
                // locale, with letter spacing only for left-to-right layouts.
                case TYPE_COUNT: {
                    FrameLayout frame = (FrameLayout) v;
                    StyledTextView count = UiHelper.makeText(activity,
                            activity.getString(R.string.names_found, UiHelper.toLocalDigits(item[1]))
                                    .toUpperCase(LocaleUtils.getLocale()),
                            12f, UiHelper.textSecondaryColor, true);
                    count.setLetterSpacing(UiHelper.isRtl() ? 0f : 0.08f);
                    count.setPadding(UiHelper.dp(17f, activity), UiHelper.dp(10f, activity), UiHelper.dp(17f, activity),
                            UiHelper.dp(4f, activity));
                    replaceContent(count, frame);
                    break;
                }
                // Waiting row under the name the player holds in state 3. It shows
                // player.playStart both in a circle and in the message, plus a remove action.
                case TYPE_PLAYER: {
                    FrameLayout frame = (FrameLayout) v;
                    AudioPlayer player = AudioPlayer.getInstance(activity);
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    // Colours are chosen from UiHelper.isDark as read at bind time.
                    boolean dark = UiHelper.isDark;
                    row.setBackground(
                            UiHelper.roundedStroke(dark ? 0xFF2A2413 : 0xFFFFF8E6, 12f,
                                    dark ? 0xFF4A3F1E : 0xFFF1DDA6, 1f,
                                    activity));
                    row.setPadding(UiHelper.dp(10f, activity), UiHelper.dp(8f, activity), UiHelper.dp(10f, activity),
                            UiHelper.dp(8f, activity));
                    StyledTextView count = UiHelper.makeText(activity,
                            UiHelper.toLocalDigits(player.playStart), 12f, UiHelper.isDark
                                    ? 0xFFF1DDA6 : 0xFF3A2A00, true);
                    count.setGravity(Gravity.CENTER);
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(UiHelper.isDark ? 0xFF3A3120 : 0xFFF6E3A6);
                    circle.setStroke(UiHelper.dp(2f, activity), UiHelper.highlightColor);
                    count.setBackground(circle);
                    row.addView(count,
                            new LinearLayout.LayoutParams(UiHelper.dp(30f, activity), UiHelper.dp(30f, activity)));
                    LinearLayout column = new LinearLayout(activity);
                    column.setOrientation(LinearLayout.VERTICAL);
                    column.setPaddingRelative(UiHelper.dp(10f, activity), 0, UiHelper.dp(6f, activity), 0);
                    column.addView(
                            UiHelper.makeText(activity,
                                    activity.getString(R.string.names_playing_in,
                                            UiHelper.toLocalDigits(player.playStart)), 13f, UiHelper.isDark
                                            ? 0xFFF1DDA6 : 0xFF3A2A00, true));
                    column.addView(
                            UiHelper.makeText(activity,
                                    activity.getString(R.string.names_free_wait), 11.5f,
                                    UiHelper.isDark
                                            ? 0xFFC9BE9C : 0xFF5F5642, false));
                    row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    StyledTextView remove = UiHelper.makeText(activity,
                            activity.getString(R.string.names_remove_wait), 13f, UiHelper.colorAccentText,
                            true);
                    remove.setMinHeight(UiHelper.dp(44f, activity));
                    remove.setGravity(Gravity.CENTER);
                    remove.setPadding(UiHelper.dp(6f, activity), 0, UiHelper.dp(6f, activity), 0);
                    remove.setOnClickListener(new ActionClickListener4(activity, 9));
                    row.addView(remove);
                    FrameLayout wrapper = new FrameLayout(activity);
                    wrapper.setPadding(UiHelper.dp(12.5f, activity), 0, UiHelper.dp(12.5f, activity),
                            UiHelper.dp(4f, activity));
                    wrapper.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    replaceContent(wrapper, frame);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Name row built once per holder; onBindViewHolder only swaps its text, images and colours.
     * Its click listeners receive the row itself rather than an index.
     */
    public final class NameRowView extends FrameLayout {
        /** The screen that lists this row. */
        public final NamesHomeActivity activity = NamesHomeActivity.this;
        /**
         * Name index last bound into this row; NO_POSITION until the first bind.
         */
        public int boundPosition = RecyclerView.NO_POSITION;
        public final LinearLayout row;
        public final ImageView icon;
        public final StyledTextView titleView;
        public final ImageView checkIcon;
        public final PlayingBarsView equalizer;
        public final StyledTextView subtitleView;
        public final ImageView favouriteIcon;
        public final ImageView playIcon;

        public NameRowView(Context c) {
            super(c);
            // Outer padding spaces rows 7.5dp apart, 3.75dp above and below each row.
            setPadding(UiHelper.dp(12.5f, c), UiHelper.dp(3.75f, c), UiHelper.dp(12.5f, c),
                    UiHelper.dp(3.75f, c));
            row = new LinearLayout(c);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(UiHelper.dp(9f, c), UiHelper.dp(4f, c), UiHelper.dp(2f, c), UiHelper.dp(4f, c));
            icon = new ImageView(c);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The name image slot is 72 by 44dp, fitted without cropping.
            row.addView(icon, new LinearLayout.LayoutParams(UiHelper.dp(72f, c), UiHelper.dp(44f, c)));
            LinearLayout text = new LinearLayout(c);
            text.setOrientation(LinearLayout.VERTICAL);
            LinearLayout titleRow = new LinearLayout(c);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleView = UiHelper.makeText(c, "", 19f, UiHelper.textPrimaryColor, true);
            titleView.setTypeface(UiHelper.nameTypeface(c), Typeface.BOLD);
            titleView.setMaxLines(2);
            // Built with weight 1, then switched to weight 0 and wrap content, so the title takes
            // only its text width and the check mark and bars sit right after it.
            LinearLayout.LayoutParams titleLp = new RowLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            titleLp.weight = 0;
            titleLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            titleRow.addView(titleView, titleLp);
            checkIcon = new ImageView(c);
            checkIcon.setImageResource(R.drawable.ic_names_check);
            checkIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            checkIcon.setBackground(UiHelper.oval(UiHelper.colorAccent));
            int pad = UiHelper.dp(3f, c);
            checkIcon.setPadding(pad, pad, pad, pad);
            LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(UiHelper.dp(20f, c),
                    UiHelper.dp(20f, c));
            checkLp.setMarginStart(UiHelper.dp(6f, c));
            titleRow.addView(checkIcon, checkLp);
            equalizer = new PlayingBarsView(c);
            LinearLayout.LayoutParams barsLp = new LinearLayout.LayoutParams(UiHelper.dp(16f, c),
                    UiHelper.dp(16f, c));
            barsLp.setMarginStart(UiHelper.dp(6f, c));
            titleRow.addView(equalizer, barsLp);
            text.addView(titleRow);
            subtitleView = UiHelper.makeText(c, "", 14f, UiHelper.textSecondaryColor, false);
            subtitleView.setMaxLines(2);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            text.addView(subtitleView);
            // The text column takes the width left between the image and the actions column.
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            textLp.setMarginStart(UiHelper.dp(10f, c));
            row.addView(text, textLp);
            LinearLayout actions = new LinearLayout(c);
            actions.setOrientation(LinearLayout.VERTICAL);
            actions.setGravity(Gravity.CENTER_HORIZONTAL);
            favouriteIcon = new ImageView(c);
            int favPad = UiHelper.dp(12f, c);
            favouriteIcon.setPadding(favPad, UiHelper.dp(8f, c), favPad, UiHelper.dp(6f, c));
            favouriteIcon.setBackground(UiHelper.ripple(UiHelper.oval(0)));
            actions.addView(favouriteIcon,
                    new LinearLayout.LayoutParams(UiHelper.dp(48f, c), UiHelper.dp(38f, c)));
            FrameLayout playFrame = new FrameLayout(c);
            playIcon = new ImageView(c);
            playIcon.setBackground(UiHelper.oval(UiHelper.accentSoftColor));
            int playPad = UiHelper.dp(8f, c);
            playIcon.setPadding(playPad, playPad, playPad, playPad);
            FrameLayout.LayoutParams playIconLp = new FrameLayout.LayoutParams(UiHelper.dp(32f, c),
                    UiHelper.dp(32f, c), Gravity.CENTER);
            playFrame.addView(playIcon, playIconLp);
            playFrame.setBackground(UiHelper.ripple(UiHelper.oval(0)));
            actions.addView(playFrame,
                    new LinearLayout.LayoutParams(UiHelper.dp(48f, c), UiHelper.dp(40f, c)));
            row.addView(actions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The row, the star and the play button each pass this row view to their listener.
            row.setOnClickListener(new ActionClickListener5(this, 12));
            favouriteIcon.setOnClickListener(new FavouriteClickListener(this, 11));
            playFrame.setOnClickListener(new CardClickListener(this, 14));
        }
    }
}
