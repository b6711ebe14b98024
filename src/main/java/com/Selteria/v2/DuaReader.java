/*
 * Drives a paged dua reader screen: openDua builds a progress strip, a ViewPager2 and a sticky
 * control bar inside the supplied container, and each page move made by this code ends in
 * showPage, which updates the strip, hands the dua to the host's onPageBound and rebuilds the bar.
 * Pages are 1-based everywhere except the pager's own 0-based item index, and duas are read lazily
 * through getPage into a per-category cache that openDua clears. The shared audio player calls
 * onPlaybackChanged, which keeps the pager on the playing track and switches the bar between
 * navigation and audio modes. Listening, sharing, text size and favourites open sheets or dialogs
 * from here, and destroy unregisters from the player and stops background work.
 */
package com.Selteria.v2;

import app.quran.ui.ActionClickListener4;
import app.listeners.CardClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.MultiClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.TertiaryActionClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.TrackerOrQuranClickListener;
import app.cards3.MultiTaskRunnable2;
import app.config.RemoteConfig;
import app.dua.VerseRepository;
import app.format2.ReminderUtils;
import app.handlers.CopyTextClickListener;
import app.handlers.DialogCloseListener;
import app.handlers.DialogDismissListener;
import app.handlers.DuaScreenStyle;
import app.handlers.PageChangeCallback;
import app.handlers.ShareImageClickListener;
import app.handlers.ShareTextClickListener;
import app.handlers.StartDownloadClickListener;
import app.handlers.TextSizePreviewTask;
import app.handlers.TranslitToggleListener;
import app.handlers.WatchVideoClickListener;
import app.ramadan.listeners.TrackerStore;
import app.scheduling.LocaleUtils;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionRunnable2;
import com.PriteDex.DeferredActionRunnable;
import com.PriteDex.DeferredActionRunnable2;
import com.PriteDex.SwitchClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dua reader: owns the paged ViewPager2, the progress bar, the sticky
 * control bar (navigation bar / audio bar), the text-size sheet and the
 * page-share sheet, plus the audio and listen-gating logic those UI
 * pieces drive.
 *
 * [host] receives every bound page through [PageListener].
 */
public final class DuaReader implements DuaAudioPlayer.PlaybackListener {

  /** Per-page binder implemented by the host. */
  public interface PageListener {
    /**
     * Called with the 1-based page number and the current category's page count; showPage calls it
     * on page moves and toggleBookmark calls it again after a favourite change.
     */
    void onPageBound(DuaDatabase.Dua dua, int page, int total);
  }

  /** Quran font for the "verses around" preview, loaded on first use. */
  public static Typeface quranTypeface;

  /**
   * Context used for every view, string, preference and database call made by the reader.
   */
  public final Activity activity;
  public final DuaScreenStyle ui;
  public final FrameLayout pagerContainer;
  /**
   * The same object passed to the constructor as the PageListener, kept as an Activity and cast
   * back to PageListener whenever a page is bound.
   */
  public final Activity host;
  /**
   * Process-wide player obtained from DuaAudioPlayer.getInstance; this reader registers itself as
   * a listener on it in the constructor.
   */
  public final DuaAudioPlayer player;

  // Language type captured when the reader is created.
  public final int flags;

  /**
   * Created once per category by openDua; null until the first openDua, which is why
   * getCurrentPage falls back to page 1.
   */
  public ViewPager2 pager;
  public PageAdapter adapter;
  public ProgressBarView progressBar;
  public FrameLayout controlsContainer;
  /**
   * True only while this class moves the pager programmatically, so anything consulting it during
   * that setCurrentItem call can tell the move from a user swipe.
   */
  public boolean suppressPageCallback;
  /**
   * Set by destroy; once true, onPlaybackChanged ignores further player notifications.
   */
  public boolean destroyed;
  public ProgressDialog progressDialog;
  public boolean ready;
  /**
   * Key of the category currently shown; compared with the player's category to decide whether the
   * audio bar belongs to this reader.
   */
  public String currentDuaKey;
  /**
   * Number of pages in the current category, from the database row count or a fixed fallback when
   * that count is zero or less.
   */
  public int pageCount;

  /**
   * Main-looper handler; destroy clears every callback and message queued on it.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Single background thread; destroy calls shutdownNow, so it cannot take new work afterwards and
   * the reader is not reusable.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  /** pos (1-based) -> Dua, current category only. */
  public final SparseArray<DuaDatabase.Dua> pageCache =
      new SparseArray<>();
  /** duaId -> resolved verse group. */
  public final SparseArray<VerseRepository.VerseResult> verseGroups =
      new SparseArray<>();
  /** duaId -> expanded "verses around" preview. */
  public final HashSet<Integer> expandedVerses = new HashSet<>();
  public final HashSet<Integer> pendingVerses = new HashSet<>();

  // Sticky audio-bar views.
  public ImageView playIcon;
  /**
   * Built together with playIcon and repeatLabel by rebuildControls in audio mode, and only
   * written by updateAudioLabels after its playIcon check passes.
   */
  public ProgressBarView audioProgress;
  public TextView repeatLabel;

  /**
   * The host argument must be an Activity that also implements PageListener, because it is cast to
   * Activity here and cast back to PageListener on every page bind.
   */
  public DuaReader(Activity activity, DuaScreenStyle ui,
      FrameLayout pagerContainer, PageListener host) {
    this.activity = activity;
    this.ui = ui;
    this.pagerContainer = pagerContainer;
    this.host = (Activity) host;
    // Read once here; share actions read PrayerSettings.languageType again at the time of sharing.
    this.flags = PrayerSettings.languageType;
    this.player = DuaAudioPlayer.getInstance(activity);
    // Registration pairs with the removal in destroy; without destroy the singleton player keeps a
    // reference to this reader and its activity.
    player.listeners.add(this);
  }

  public static SharedPreferences pref(Context ctx) {
    return ctx.getSharedPreferences("dua_v2", Context.MODE_PRIVATE);
  }

  /**
   * Runs on each player state change. It either moves the pager to the playing track or updates
   * the control bar, rebuilding the bar only when its mode has to change and otherwise just
   * refreshing icons and progress.
   */
  @Override
  public final void onPlaybackChanged() {
    // After destroy the views may be gone, so notifications are dropped entirely.
    if (destroyed) return;
    // Keep the pager on the playing track, and only rebuild when the
    // control bar actually needs to appear/disappear.
    if (isActiveDua() && pager != null
        && player.getCurrentTrack() != getCurrentPage()) {
      // Tracks are 1-based like pages, so track 5 while page 3 is shown gives pager item 4, which
      // the pager then animates to.
      int pos = player.getCurrentTrack() - 1;
      // The flag is raised only around the programmatic move; showPage below then binds the page
      // and rebuilds the bar itself.
      suppressPageCallback = true;
      pager.setCurrentItem(pos, true);
      suppressPageCallback = false;
      showPage(pos);
      return;
    }
    // The audio bar counts as visible only if playIcon exists, the container has children and the
    // icon's parent is still attached to a window, which rules out an icon left over from a
    // detached bar.
    boolean barWasVisible = playIcon != null
        && controlsContainer != null
        && controlsContainer.getChildCount() > 0
        && playIcon.getParent() != null
        && ((View) playIcon.getParent()).isAttachedToWindow();
    // A rebuild happens only when the active state and the bar state disagree, for example
    // playback of this category starting while the navigation bar is shown.
    if (isActiveDua() != barWasVisible) {
      // Clearing playIcon when playback is no longer ours makes later updateAudioLabels calls
      // return early until a new audio bar is built.
      if (!isActiveDua()) playIcon = null;
      rebuildControls();
    } else {
      updateAudioLabels();
    }
  }

  // Dismiss dialog methods
  public final void dismissProgress() {
    // Dismissal failures, for example when the dialog's window has gone, are swallowed so the
    // reference is still cleared below.
    try {
      if (progressDialog != null) progressDialog.dismiss();
    } catch (Throwable ignored) {}
    progressDialog = null;
  }
  /** Current visible page, 1-based. */
  public final int getCurrentPage() {
    // Pager items are 0-based, so item 0 is page 1; before the pager exists the answer is page 1.
    return pager == null ? 1 : pager.getCurrentItem() + 1;
  }

  // =======================================================
  // Page cache
  // =======================================================

  public final DuaDatabase.Dua getPage(int pos) {
    // Keyed by the 1-based page number; the cache holds only the current category because openDua
    // clears it on a switch.
    DuaDatabase.Dua dua = pageCache.get(pos);
    if (dua == null) {
      dua = DuaDatabase.getDua(pos, flags, activity, currentDuaKey);
      // Only found duas are stored, so a missing page is looked up in the database again on every
      // request.
      if (dua != null) pageCache.put(pos, dua);
    }
    return dua;
  }

  // =======================================================
  // Audio
  // =======================================================

  public final void onListenClicked() {
    // Access is decided for the page showing when the button is pressed, not for the playing
    // track.
    int page = getCurrentPage();
    // Purchase or an active reward unlock or streak for "dua" skips the unlock sheet and goes
    // straight to the download check.
    boolean unlockedOrStreak = PrayerSettings.purchased
        || RewardUnlocks.isUnlockedOrStreak(activity, "dua");
    if (!unlockedOrStreak) {
      // Dua 1 always listens free; other duas show an unlock sheet
      // offering a rewarded video (when enabled) and Pro.
      if (page == 1) {
        // Without an unlock only page 1 plays, and it starts here before the all-files download
        // check below is reached.
        player.play(1, pageCount, currentDuaKey, true);
        player.notifyListeners();
        return;
      }
      // Handed to the watch-video row so the rewarded result can call back into this reader.
      DeferredActionRunnable2 onRewarded =
          new DeferredActionRunnable2(this, 2);

      String title = activity.getString(R.string.dr_listen_every);
      DuaViewHelper.SheetBuilder sheet = new DuaViewHelper.SheetBuilder(
          activity, ui, title);

      TextView intro = ui.createTextView(
          activity.getString(R.string.dr_dua1_free,
              ReminderUtils.formatNumberByLocale(1)),
          11.5f, ui.subtitleColor, false);
      intro.setPadding(ui.dp(16), ui.dp(2), ui.dp(16), 0);
      sheet.content.addView(intro, DuaScreenStyle.fullWidthParams());

      // Any failure while reading remote config leaves the video row hidden; purchasers never see
      // it.
      boolean rewardAdsLive = false;
      try {
        rewardAdsLive = RemoteConfig.isRewardAdEnabled()
            && !PrayerSettings.purchased;
      } catch (Throwable ignored) {}
      if (rewardAdsLive) {
        // Shown as the unlock duration in the video row's subtitle; 60 is kept when remote config
        // throws.
        int minutes = 60;
        try {
          minutes = RemoteConfig.getDuaUnlockMinutes();
        } catch (Throwable ignored) {}
        sheet.content.addView(DuaViewHelper.createIconRow(sheet,
            R.drawable.dv2_ic_eye, ui.iconTint,
            activity.getString(R.string.dr_watch_video),
            activity.getString(R.string.dr_listen_minutes,
                ReminderUtils.formatNumberByLocale(minutes)),
            new WatchVideoClickListener(0, sheet, onRewarded)));
      }

      // The Pro row is added on every locked path, with or without the video row above it.
      sheet.content.addView(DuaViewHelper.createIconRow(sheet,
          R.drawable.dv2_ic_lock, 0xFFB98C22,
          activity.getString(R.string.dr_go_pro),
          activity.getString(R.string.dr_go_pro_sub),
          new MultiClickListener(2, sheet, activity)));

      // Bottom spacer.
      View spacer = new View(ui.activity);
      spacer.setLayoutParams(new LinearLayout.LayoutParams(1, ui.dp(6)));
      sheet.content.addView(spacer);
      sheet.show();
      return;
    }
    // Ensure all audio files for this category are downloaded
    if (!DuaAudioPlayer.hasAllAudioFiles(currentDuaKey)) {
      // A missing file with no network ends in an error dialog and nothing plays.
      if (!AppUtils.isNetworkAvailable(activity)) {
        new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.str_fail))
            .setMessage(activity.getString(R.string.nointernet))
            .setPositiveButton(activity.getString(R.string.ok),
                new DialogCloseListener())
            .show();
        return;
      }
      // With network available the user is asked first; only the positive button starts the
      // download, via StartDownloadClickListener bound to this reader.
      new AlertDialog.Builder(activity)
          .setTitle(activity.getString(top.defaults.colorpicker.R.string.app_name))
          .setMessage(activity.getString(R.string.want_to_download_msg))
          .setPositiveButton(activity.getString(R.string.yes),
              new StartDownloadClickListener(this))
          .setNegativeButton(activity.getString(R.string.no),
              new DialogDismissListener())
          .show();
      return;
    }
    // Reached only when playback is unlocked and every audio file of the category is present;
    // playback starts at the current page and runs over the whole category.
    player.play(page, pageCount, currentDuaKey, false);
    player.notifyListeners();
  }

  public final void setTopMargin(LinearLayout.LayoutParams lp, float dpValue) {
    lp.topMargin = ui.dp(dpValue);
  }

  /**
   * True only while the player reports playing and its category equals this reader's key; a null
   * key is never active.
   */
  public final boolean isActiveDua() {
    return player.playing
        && currentDuaKey != null
        && currentDuaKey.equals(player.category);
  }

  /** Rounded chevron button for prev/next navigation. */
  public final FrameLayout createNavButton(boolean next, boolean enabled) {
    // Builds one round prev or next button; its click listener is bound to this reader and to the
    // direction.
    Context ctx = activity;
    FrameLayout btn = new FrameLayout(ctx);
    GradientDrawable bg = ui.createRoundedBackground(ui.cardColor, 99);
    // The stroke is at least one pixel, so very low densities still show a border.
    bg.setStroke(Math.max(1, ui.dp(0.8f)), ui.strokeColor);
    btn.setBackground(bg);
    ImageView iv = new ImageView(ctx);
    iv.setImageResource(R.drawable.dv2_ic_chev);
    iv.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
    // Screen-absolute arrow direction (RTL mirrors screen positions).
    iv.setScaleX((next != ui.isRtl) ? 1f : -1f);
    FrameLayout.LayoutParams ivLp =
        new FrameLayout.LayoutParams(ui.dp(18), ui.dp(18), Gravity.CENTER);
    btn.addView(iv, ivLp);
    btn.setLayoutParams(new LinearLayout.LayoutParams(ui.dp(42), ui.dp(42)));
    btn.setContentDescription(activity.getString(next ? R.string.dv2_next : R.string.dv2_previous));
    // Disabled buttons are dimmed to 0.35 and made non-clickable, so the listener below does not
    // fire at the first or last page.
    btn.setAlpha(enabled ? 1f : 0.35f);
    btn.setEnabled(enabled);
    btn.setClickable(enabled);
    btn.setOnClickListener(new SwitchClickListener(this, next, 1));
    return btn;
  }

  /**
   * Teardown order matters: the destroyed flag goes first so a callback arriving mid-teardown is
   * ignored, then the listener is removed, audio is optionally stopped and queued or background
   * work is dropped.
   */
  public final void destroy(boolean stopAudio) {
    destroyed = true;
    player.listeners.remove(this);
    if (stopAudio) player.stop();
    dismissProgress();
    // A null token removes every pending callback and message on the handler.
    mainHandler.removeCallbacksAndMessages(null);
    // shutdownNow interrupts running work and drops queued tasks; nothing can be submitted
    // afterwards.
    executor.shutdownNow();
  }

  /** Updates audio bar state from current player state. */
  public final void updateAudioLabels() {
    // Also serves as the guard for audioProgress and repeatLabel, which exist exactly when
    // playIcon was built by the audio-mode rebuild.
    if (playIcon == null || !isActiveDua()) return;
    playIcon.setImageResource(player.paused
        ? R.drawable.dv2_ic_audio : R.drawable.dv2_ic_pause);
    ((View) playIcon.getParent()).setContentDescription(activity.getString(
        player.paused ? R.string.dr_play : R.string.dr_pause));
    // Progress is position over duration: {30000, 120000} gives 0.25; a null array or zero
    // duration gives 0, and the ratio is clamped into 0 to 1.
    long[] p = DuaAudioPlayer.getProgress();
    float audioProg = (p != null && p[1] > 0)
        ? Math.max(0f, Math.min(1f, p[0] / (float) p[1])) : 0f;
    audioProgress.progress = Math.max(0f, Math.min(1f, audioProg));
    audioProgress.rtl = ui.isRtl;
    audioProgress.invalidate();
    // Repeat value 6 shows the keep-playing label, 0 shows the plain repeat label and any other
    // value is shown as a localised count.
    int repeat = DuaAudioPlayer.getRepeatPreference(activity);
    repeatLabel.setText(repeat == 6
        ? activity.getString(R.string.strkeep_play)
        : repeat == 0 ? activity.getString(R.string.repeat)
            : activity.getString(R.string.dr_repeat_n, ReminderUtils.formatNumberByLocale(repeat)));
    repeatLabel.setContentDescription(
        activity.getString(R.string.str_Repeat_Duas) + ": " + repeatLabel.getText());
  }

  /**
   * Replaces the sticky bar's content with either the audio bar (this category is playing) or the
   * prev, listen, next row. It returns early before openDua has created the container.
   */
  public final void rebuildControls() {
    if (controlsContainer == null) return;
    // Views are rebuilt from scratch each time, so every reference to the old bar's views is
    // replaced below.
    controlsContainer.removeAllViews();
    if (isActiveDua()) {
      // Audio-bar card.
      ViewGroup outer = ui.createVerticalLayout();

      LinearLayout audioBar = ui.createHorizontalLayout();
      audioBar.setBackground(ui.createRoundedBackground(0xFF1F7A48, 99));
      audioBar.setPadding(ui.dp(8), ui.dp(6), ui.dp(8), ui.dp(6));

      FrameLayout iconCircle = new FrameLayout(activity);
      iconCircle.setBackground(ui.createRoundedBackground(0x2EFFFFFF, 99));
      // Re-assigned on each audio-mode rebuild; onPlaybackChanged uses its attachment state to
      // tell whether the bar is on screen.
      playIcon = new ImageView(activity);
      playIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
      iconCircle.addView(playIcon, new FrameLayout.LayoutParams(
          ui.dp(16), ui.dp(16), Gravity.CENTER));
      iconCircle.setClickable(true);
      iconCircle.setFocusable(true);
      // Tapping the circle around the icon, not the icon alone, triggers the action bound to this
      // reader.
      iconCircle.setOnClickListener(new MainActionClickListener(this, 6));
      audioBar.addView(iconCircle, new LinearLayout.LayoutParams(
          ui.dp(32), ui.dp(32)));

      audioProgress = new ProgressBarView(activity, 0x40FFFFFF, 0xFFFFFFFF);
      audioProgress.rounded = true;
      LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(
          0, ui.dp(4), 1f);
      progressLp.setMarginStart(ui.dp(8));
      progressLp.setMarginEnd(ui.dp(8));
      audioBar.addView(audioProgress, progressLp);

      // Text and description are empty until updateAudioLabels fills them at the end of this
      // branch.
      repeatLabel = ui.createBadge(10.5f, 0xFFFFFFFF, 0xFF1F7A48, "");
      repeatLabel.setPadding(ui.dp(9), ui.dp(4), ui.dp(9), ui.dp(4));
      repeatLabel.setOnClickListener(new TertiaryActionClickListener(this, 4));
      audioBar.addView(repeatLabel, DuaScreenStyle.wrapParams());
      outer.addView(audioBar, DuaScreenStyle.fullWidthParams());

      // "Then next" toggle row.
      LinearLayout nextRow = ui.createHorizontalLayout();
      nextRow.setPadding(ui.dp(6), ui.dp(6), ui.dp(6), 0);
      // The "then next" preference defaults to true when never stored; it only sets how the check
      // and label look here.
      boolean then = pref(activity).getBoolean("listen_next", true);
      LinearLayout nextToggle = ui.createHorizontalLayout();
      ImageView check = new ImageView(activity);
      check.setImageResource(R.drawable.dv2_ic_check);
      check.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
      // Off is shown by fading the check to 0.25 rather than hiding it, so the row keeps its
      // layout.
      check.setAlpha(then ? 1f : 0.25f);
      nextToggle.addView(check,
          new LinearLayout.LayoutParams(ui.dp(14), ui.dp(14)));
      TextView nextLabel = ui.createTextView(
          activity.getString(R.string.dr_then_next), 10.5f,
          then ? ui.accentColor : ui.subtitleColor, true);
      LinearLayout.LayoutParams nextLabelLp = DuaScreenStyle.wrapParams();
      nextLabelLp.setMarginStart(ui.dp(4));
      nextToggle.addView(nextLabel, nextLabelLp);
      nextToggle.setClickable(true);
      nextToggle.setFocusable(true);
      nextToggle.setMinimumHeight(ui.dp(30));
      nextToggle.setContentDescription(
          activity.getString(R.string.dr_then_next));
      // The toggle's click handler is bound to this reader; the row only reads the preference when
      // it is rebuilt.
      nextToggle.setOnClickListener(new QuaternaryActionClickListener(this, 7));
      nextRow.addView(nextToggle, new LinearLayout.LayoutParams(
          0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
      TextView close = ui.createTextView(
          activity.getString(R.string.upgrade_close), 10.5f,
          ui.subtitleColor, true);
      close.setPadding(ui.dp(8), ui.dp(6), 0, ui.dp(6));
      // The close text's click listener is bound to this reader.
      close.setOnClickListener(new ShortcutClickListener(this, 3));
      nextRow.addView(close, DuaScreenStyle.wrapParams());
      outer.addView(nextRow, DuaScreenStyle.fullWidthParams());

      controlsContainer.addView(outer,
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      // Fills the icon, progress and repeat label immediately so the new bar does not show blank
      // values.
      updateAudioLabels();
      return;
    }

    // Navigation bar: prev · listen · next.
    LinearLayout controls = ui.createHorizontalLayout();
    // Read from the pager, so callers must move the pager before rebuilding for the button states
    // to be right.
    int page = getCurrentPage();

    // Previous is enabled from page 2 on, and next below is enabled before the last page, so a
    // single-page category has both disabled.
    controls.addView(createNavButton(false, page > 1));
    // Two weight-1 spacers on either side keep the listen button centred between the nav buttons.
    View centerSpacer = new View(activity);
    controls.addView(centerSpacer, new LinearLayout.LayoutParams(
        0, 1, 1f));

    LinearLayout centerBtn = ui.createHorizontalLayout();
    centerBtn.setBackground(ui.createRoundedBackground(0xFF3EA564, 99));
    centerBtn.setPadding(ui.dp(26), ui.dp(11), ui.dp(26), ui.dp(11));
    centerBtn.setGravity(Gravity.CENTER);
    ImageView centerIcon = new ImageView(activity);
    centerIcon.setImageResource(R.drawable.dv2_ic_audio);
    centerIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
    centerIcon.setScaleX(1f);
    centerBtn.addView(centerIcon, new LinearLayout.LayoutParams(
        ui.dp(17), ui.dp(17)));
    TextView centerLabel = ui.createTextView(
        activity.getString(R.string.dv2_listen), 13f, 0xFFFFFFFF, true);
    LinearLayout.LayoutParams labelLp = DuaScreenStyle.wrapParams();
    labelLp.setMarginStart(ui.dp(7));
    centerBtn.addView(centerLabel, labelLp);
    centerBtn.setClickable(true);
    centerBtn.setFocusable(true);
    centerBtn.setContentDescription(activity.getString(R.string.dv2_listen));
    centerBtn.setOnClickListener(new ActionClickListener4(this, 4));
    controls.addView(centerBtn, DuaScreenStyle.wrapParams());

    View centerSpacer2 = new View(activity);
    controls.addView(centerSpacer2, new LinearLayout.LayoutParams(
        0, 1, 1f));
    // With pageCount 40, next is enabled through page 39 and disabled on page 40.
    controls.addView(createNavButton(true, page < pageCount));

    controlsContainer.addView(controls,
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Takes a 0-based pager position, updates the progress strip, binds the page on the host and
   * rebuilds the control bar.
   */
  public final void showPage(int pos) {
    // 1-based page for display + mapping.
    int page = pos + 1;
    // Progress is page over count: position 4 of 40 is page 5, giving 0.125; a zero count gives 0
    // instead of dividing by zero.
    float value = pageCount <= 0 ? 0f : page / (float) pageCount;
    progressBar.progress = Math.max(0f, Math.min(1f, value));
    progressBar.rtl = ui.isRtl;
    progressBar.invalidate();
    // A page that cannot be loaded skips the host bind, but the bar is still rebuilt.
    DuaDatabase.Dua dua = getPage(page);
    if (dua != null) {
      ((PageListener) host).onPageBound(dua, page, pageCount);
    }
    // The rebuild reads the pager's current item, which callers in this class set before calling
    // here.
    rebuildControls();
  }

  // =======================================================
  // Share
  // =======================================================

  /** Sheet for sharing the current dua: Image · Text · Copy. */
  public final void sharePage() {
    // Nothing opens when the current page's dua cannot be loaded.
    DuaDatabase.Dua dua = getPage(getCurrentPage());
    if (dua == null) return;
    DuaViewHelper.SheetBuilder sheet = new DuaViewHelper.SheetBuilder(
        activity, ui, activity.getString(R.string.dv2_share_dua));
    LinearLayout actions = ui.createHorizontalLayout();
    actions.setPadding(ui.dp(14), ui.dp(12), ui.dp(14), 0);
    // Read at share time, so it can differ from the flags value captured at construction.
    int mode = PrayerSettings.languageType;
    actions.addView(DuaViewHelper.createIconButton(sheet, R.drawable.dv2_ic_image,
        activity.getString(R.string.cards_tab_picture),
        new ShareImageClickListener(sheet, activity, dua, mode)),
        DuaViewHelper.createWeightParams(ui, false));
    actions.addView(DuaViewHelper.createIconButton(sheet, R.drawable.dv2_ic_share,
        activity.getString(R.string.quran_share_tab_text),
        new ShareTextClickListener(
            sheet, activity, dua, mode)), DuaViewHelper
                .createWeightParams(ui, true));
    actions.addView(DuaViewHelper.createIconButton(sheet, R.drawable.dv2_ic_copy,
        activity.getString(R.string.dr_copy),
        new CopyTextClickListener(
            sheet, activity, dua, mode)),
        DuaViewHelper.createWeightParams(ui, true));
    // The three actions share one row; each listener gets the sheet, the activity, the dua and the
    // language mode.
    sheet.content.addView(actions, DuaScreenStyle.fullWidthParams());
    // Bottom spacer.
    View spacer = new View(ui.activity);
    spacer.setLayoutParams(new LinearLayout.LayoutParams(1, ui.dp(6)));
    sheet.content.addView(spacer);
    sheet.show();
  }

  // =======================================================
  // Load controller
  // =======================================================

  /** Opens (or switches to) a dua category and shows page [pos]
   *  (1-based). */
  public final void openDua(int pos, String categoryKey) {

    // The pager and bar are built only on the first call or on a category change; reopening the
    // same category just moves to the page. categoryKey must not be null. Playback is stopped only
    // when a different category is playing, so opening the category already playing keeps its
    // audio.
    if (!categoryKey.equals(currentDuaKey) || pager == null) {
      // Stop playback only when another category is playing.
      if (player.playing
          && !categoryKey.equals(player.category))
        player.stop();
      currentDuaKey = categoryKey;
      pageCache.clear();
      verseGroups.clear();
      expandedVerses.clear();
      // The cached pages, verse groups and expanded flags belonged to the old category and were
      // cleared above; the row count is read fresh.
      pageCount = DuaDatabase.countRows(activity, categoryKey);
      // A zero or negative count falls back to 40 for the tbl_data key and 102 for any other key,
      // so the pager never has zero pages.
      if (pageCount <= 0)
        pageCount = "tbl_data".equals(categoryKey)
            ? 40
            : 102;

      // Build UI.
      pagerContainer.removeAllViews();

      LinearLayout root = ui.createVerticalLayout();
      pagerContainer.addView(root,
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

      // Progress bar.
      progressBar = new ProgressBarView(activity, ui.isDark ? 0xFF2A2E2B : 0xFFE3E8E5, 0xFF3EA564);
      root.addView(progressBar, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, ui.dp(3)));

      // Pager.
      pager = new ViewPager2(activity);
      // Keeps one neighbouring page on each side built off screen.
      pager.setOffscreenPageLimit(1);
      adapter = new PageAdapter();
      pager.setAdapter(adapter);
      // Page changes made by swiping reach this reader through the callback, which holds a
      // reference to it.
      pager.registerOnPageChangeCallback(new PageChangeCallback(this));
      root.addView(pager, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

      // Sticky control bar.
      controlsContainer = new FrameLayout(activity);
      controlsContainer.setPadding(
          ui.dp(12), ui.dp(10), ui.dp(12), ui.dp(12));
      root.addView(controlsContainer, DuaScreenStyle.fullWidthParams());

      // Builds the initial bar before any page is shown; showPage below rebuilds it again for the
      // chosen page.
      rebuildControls();
    }

    // Converts the 1-based request to a pager item and clamps it: 0 becomes item 0, and 500 in a
    // 102-page category becomes item 101.
    int surahPage = Math.max(0, Math.min(pageCount - 1, pos - 1));
    // The jump is immediate and flagged as programmatic; showPage is then called directly instead
    // of relying on the page-change callback.
    suppressPageCallback = true;
    pager.setCurrentItem(surahPage, false);
    suppressPageCallback = false;
    showPage(surahPage);
  }

  // =======================================================
  // Text size
  // =======================================================

  public final void showTextSizeDialog() {
    // The dua may be null; the preview then shows empty text.
    DuaDatabase.Dua dua = getPage(getCurrentPage());
    // Callback for the size sliders and the transliteration toggle.
    DeferredActionRunnable onChanged = new DeferredActionRunnable(this, 3);
    DuaViewHelper.SheetBuilder sheet = new DuaViewHelper.SheetBuilder(
        activity, ui, activity.getString(R.string.dv2_text_size));

    // Same file and keys that the page adapter reads, so sizes chosen here apply to pages bound
    // afterwards.
    SharedPreferences sp =
        activity.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE);
    // Index 0 is the Arabic default and index 1 the translation default, matching the two sliders
    // below.
    int[] defaults = DuaViewHelper.getTextSizes(activity);

    // Preview card (Arabic + translation), refreshed by updatePreview.
    LinearLayout preview = ui.createVerticalLayout();
    preview.setBackground(sheet.createBackground(12f));
    preview.setPadding(ui.dp(8), ui.dp(8), ui.dp(8), ui.dp(8));

    String arabicText = dua == null ? "" : dua.arabic;
    TextView previewArabic = ui.createCenteredText(
        19f, ui.isDark ? 0xFFE8ECE9 : 0xFF111111, arabicText);
    previewArabic.setMaxLines(3);
    previewArabic.setEllipsize(TextUtils.TruncateAt.END);
    preview.addView(previewArabic, DuaScreenStyle.fullWidthParams());

    // The preview prefers the translation and falls back to the transliteration when the
    // translation is empty.
    TextView previewTranslation =
        ui.createTextView(dua == null ? "" : (!dua.translation.isEmpty()
            ? dua.translation : dua.transliteration),
            11f, ui.accentColor, false);
    previewTranslation.setGravity(Gravity.CENTER_HORIZONTAL);
    previewTranslation.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    previewTranslation.setMaxLines(3);
    previewTranslation.setEllipsize(TextUtils.TruncateAt.END);
    preview.addView(previewTranslation, DuaScreenStyle.fullWidthParams());

    LinearLayout.LayoutParams prevLp2 = DuaScreenStyle.fullWidthParams();
    prevLp2.setMargins(ui.dp(14), ui.dp(8), ui.dp(14), 0);
    sheet.content.addView(preview, prevLp2);

    // The preview task holds the preference file, defaults and both preview views, and is run once
    // here so the preview starts at the stored sizes.
    TextSizePreviewTask updatePreview = new TextSizePreviewTask(
      sp, defaults, previewArabic, ui, previewTranslation);
    updatePreview.run();

    // Arabic text size slider.
    sheet.content.addView(DuaViewHelper.createFontSizeRow(activity, ui,
        activity.getString(R.string.arabic), "textSize", defaults[0], sp,
        new MultiTaskRunnable2(3, updatePreview, onChanged)));
    // Translation text size slider.
    sheet.content.addView(DuaViewHelper.createFontSizeRow(activity, ui,
        activity.getString(R.string.translation), "normaltextsize",
        defaults[1], sp, new ActionRunnable2(1, updatePreview, onChanged)));

    // Transliteration toggle.
    LinearLayout transRow = ui.createHorizontalLayout();
    transRow.setPadding(ui.dp(16), ui.dp(10), ui.dp(16), 0);
    TextView transLabel = ui.createTextView(
        activity.getString(R.string.dv2_show_translit), 11.5f, ui.titleColor, true);
    transRow.addView(transLabel,
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    Switch swt = new Switch(activity);
    swt.setThumbTintList(new ColorStateList(
        new int[][] {new int[] {android.R.attr.state_checked}, new int[] {}},
        new int[] {0xFF3EA564, 0xFFFAFAFA}));
    swt.setTrackTintList(new ColorStateList(
        new int[][] {new int[] {android.R.attr.state_checked}, new int[] {}},
        new int[] {0x803EA564, 0xFF9AA39C}));
    // Same file and key as pref() and the page adapter, with the same default of true, so the
    // switch matches what pages show.
    swt.setChecked(activity.getSharedPreferences("dua_v2", Context.MODE_PRIVATE)
        .getBoolean("reader_translit", true));
    swt.setContentDescription(activity.getString(R.string.dv2_show_translit));
    swt.setOnCheckedChangeListener(new TranslitToggleListener(activity, onChanged));
    transRow.addView(swt);
    sheet.content.addView(transRow, DuaScreenStyle.fullWidthParams());

    // Done button.
    TextView done = ui.createBadge(13.5f, 0xFF3EA564, 0xFFFFFFFF,
        activity.getString(R.string.dv2_done));
    done.setPadding(0, ui.dp(11), 0, ui.dp(11));
    done.setBackground(ui.createRoundedBackground(0xFF3EA564, 26));
    // The done button's listener receives only the sheet.
    done.setOnClickListener(new app.quran.ui.CardClickListener(sheet, 5));
    LinearLayout.LayoutParams doneLp2 = DuaScreenStyle.fullWidthParams();
    doneLp2.setMargins(ui.dp(14), ui.dp(12), ui.dp(14), 0);
    sheet.content.addView(done, doneLp2);

    sheet.show();
  }

  // =======================================================
  // Favourites
  // =======================================================

  public final void toggleBookmark() {
    // The favourite change applies to the page currently shown.
    DuaDatabase.Dua dua = getPage(getCurrentPage());
    if (dua == null) return;
    boolean wasFav = dua.favorite;
    boolean newState = !wasFav;
    // The database returns the resulting state, which may differ from the requested one if the
    // change did not take.
    boolean saved = DuaDatabase.setFavourite(dua.duaId, activity, currentDuaKey, newState);
    // The cached dua object is updated in place, so later getPage calls return the new state.
    dua.favorite = saved;
    // The toast appears only when the stored state equals what was asked for.
    if (saved == newState) {
      Toast.makeText(activity, activity.getString(
          newState ? R.string.dv2_saved_toast : R.string.dv2_removed_toast),
          Toast.LENGTH_SHORT).show();
    }
    ((PageListener) host).onPageBound(dua, getCurrentPage(), pageCount);
  }

  // =======================================================
  // Adapter
  // =======================================================

  public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sized by pageCount, which openDua sets before creating the adapter.
     */
    @Override
    public final int getItemCount() {
      return pageCount;
    }

    /**
     * Each holder is a bare full-size frame; all page content is created during binding.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FrameLayout container = new FrameLayout(activity);
      container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
      return new PageViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Pager positions are 0-based and pages 1-based, so position 0 binds page 1.
      int pagePos = position + 1;
      FrameLayout container = (FrameLayout) holder.itemView;
      // Holders are recycled between pages, so content from the previous binding is removed first.
      container.removeAllViews();

      DuaDatabase.Dua dua = getPage(pagePos);
      // A page that cannot be loaded stays an empty frame.
      if (dua == null) return;

      // Scrollable content.
      ScrollView scroll = new ScrollView(activity);
      // fillViewport stretches short pages to the pager's height.
      scroll.setFillViewport(true);

      LinearLayout page = ui.createVerticalLayout();
      page.setPadding(ui.dp(12), ui.dp(10), ui.dp(12), ui.dp(10));
      scroll.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

      // Card.
      LinearLayout card = ui.createVerticalLayout();
      card.setPadding(
          ui.dp(14), ui.dp(14), ui.dp(14), ui.dp(12));
      card.setBackground(ui.createCardBackground(18));
      page.addView(card, DuaScreenStyle.fullWidthParams());

      // Text sizes scale with the reader's user-adjustable size.
      int[] arabicDefaults = DuaViewHelper.getTextSizes(activity);
      SharedPreferences spr =
          activity.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE);
      // Stored sizes are clamped to 12 to 40 and divided by the default: with a default of 24 and
      // a stored 30 the scale is 1.25, making the 21 Arabic size 26.25.
      float arabicScale =
          (float) Math.max(12, Math.min(40,
              spr.getInt("textSize", arabicDefaults[0]))) / (float) arabicDefaults[0];
      int[] transDefaults = DuaViewHelper.getTextSizes(activity);
      // The translation scale uses the translation default at index 1 and scales the title,
      // transliteration, translation, notes and verses.
      float transScale =
          (float) Math.max(12, Math.min(40,
              spr.getInt("normaltextsize", transDefaults[1]))) / (float) transDefaults[1];

      // Title.
      TextView title = ui.createTextView(
          dua.isDataTable()
              ? activity.getString(R.string.dv2_quran_ref,
                  "\u2014 " + dua.getChapterRef(activity, flags))
              : dua.localTitle,
          10f * transScale, ui.isDark ? 0xFFE7B550 : 0xFF8A6A10, true);
      LocaleUtils.applyLocaleText(title);
      title.setGravity(Gravity.CENTER_HORIZONTAL);
      title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
      card.addView(title, DuaScreenStyle.fullWidthParams());

      // Arabic.
      TextView ar = ui.createCenteredText(
          21f * arabicScale, ui.isDark ? 0xFFE8ECE9 : 0xFF111111, dua.arabic);
      ar.setLineSpacing(0, 1.05f);
      ar.setTextIsSelectable(false);
      LinearLayout.LayoutParams arLp = DuaScreenStyle.fullWidthParams();
      setTopMargin(arLp, 6);
      card.addView(ar, arLp);

      // Transliteration — hidden when turned off or when the dua has
      // none.
      SharedPreferences ppr = activity.getSharedPreferences(
          "dua_v2", Context.MODE_PRIVATE);
      // Transliteration needs both the reader preference, on by default, and non-empty text.
      if (ppr.getBoolean("reader_translit", true)
          && !dua.transliteration.isEmpty()) {
        TextView latin = ui.createTextView(
            dua.transliteration, 10.5f * transScale, ui.subtitleColor, false);
        latin.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        latin.setTextDirection(View.TEXT_DIRECTION_LTR);
        latin.setGravity(Gravity.CENTER_HORIZONTAL);
        latin.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams latinLp = DuaScreenStyle.fullWidthParams();
        setTopMargin(latinLp, 6);
        card.addView(latin, latinLp);
      }

      // Translation.
      if (!dua.translation.isEmpty()) {
        TextView trans = ui.createTextView(dua.translation,
            11.5f * transScale, ui.isDark ? 0xFFE8ECE9 : ui.titleColor, false);
        trans.setGravity(Gravity.CENTER_HORIZONTAL);
        trans.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams transLp = DuaScreenStyle.fullWidthParams();
        setTopMargin(transLp, 6);
        card.addView(trans, transLp);
      }

      // Footnote.
      if (!dua.notes.isEmpty()) {
        // The notes are converted with toLocalDigits before display.
        TextView foot = ui.createTextView(TrackerStore.toLocalDigits(
            dua.notes), 10f * transScale, ui.newBadgeColor, false);
        foot.setPadding(
            ui.dp(8), ui.dp(6), ui.dp(8), ui.dp(6));
        foot.setBackground(ui.createRoundedBackground(ui.buttonColor, 10));
        LinearLayout.LayoutParams footLp = DuaScreenStyle.fullWidthParams();
        setTopMargin(footLp, 8);
        card.addView(foot, footLp);
      }

      // Book chips + grade badge.
      LinearLayout chips = ui.createHorizontalLayout();
      chips.setGravity(Gravity.CENTER);

      // Data-table (Quran) duas have no grade.
      DuaGrades.Grade grade =
          dua.isDataTable() ? null : DuaGrades.getGrade(activity, dua.duaId);
      // Quran data-table duas use their source text; others use book names from the grade when
      // found, otherwise the stored reference.
      String book = dua.isDataTable()
          ? dua.getSourceText(activity, flags)
          : grade != null ? DuaGrades.buildBookNames(activity, grade, flags) : dua.reference;
      // A null or empty book adds no chip, so the row may hold only the grade chip or nothing.
      if (book != null && !book.isEmpty()) {
        TextView bookChip = ui.createBadge(9f,
            dua.isDataTable() ? ui.shadowColor : ui.dividerColor,
            dua.isDataTable() ? ui.chipColor : ui.navigationColor, book);
        bookChip.setMaxLines(2);
        bookChip.setPadding(
            ui.dp(8), ui.dp(2), ui.dp(8), ui.dp(2));
        chips.addView(bookChip);
      }

      // Grade badge.
      if (grade != null) {
        // Colours come as a pair: index 0 and index 1 go to the badge as its two colour arguments.
        int[] gc = DuaGrades.gradeColors(grade.name);
        String label = activity.getString(
            DuaGrades.gradeLabelRes(grade.name));
        TextView gradeChip = ui.createBadge(9f, gc[0], gc[1], label);
        gradeChip.setPadding(
            ui.dp(7), ui.dp(1), ui.dp(7), ui.dp(1));
        LinearLayout.LayoutParams gradeLp =
            DuaScreenStyle.wrapParams();
        gradeLp.setMarginStart(ui.dp(6));
        chips.addView(gradeChip, gradeLp);
      }

      LinearLayout.LayoutParams chipsLp = DuaScreenStyle.fullWidthParams();
      setTopMargin(chipsLp, 8);
      card.addView(chips, chipsLp);

      // Grade-type footnote.
      if (!dua.isDataTable()) {
        // The grade is looked up again here for the footnote under the chips.
        DuaGrades.Grade g =
            DuaGrades.getGrade(activity, dua.duaId);
        String txt = "";
        if (g != null) {
          StringBuilder typeBuilder = new StringBuilder();
          // A zero resource id means no suffix for this grade name.
          int gradeSuffix = DuaGrades.gradeSuffixRes(g.name);
          if (gradeSuffix != 0) typeBuilder.append(activity.getString(gradeSuffix));
          int fnRes = 0;
          // Only the three known footnote types add text; any other value adds nothing.
          switch (g.footnoteType) {
            case "mawquf": fnRes = R.string.dg_f_mawquf; break;
            case "extra": fnRes = R.string.dg_f_extra; break;
            case "meaning": fnRes = R.string.dg_f_meaning; break;
            default: break;
          }
          if (fnRes != 0) {
            // Suffix and footnote are joined by one space only when both exist; an empty result
            // hides the footnote line.
            if (typeBuilder.length() > 0) typeBuilder.append(" ");
            typeBuilder.append(activity.getString(fnRes));
          }
          txt = typeBuilder.toString();
        }
        if (!txt.isEmpty()) {
          TextView foot2 = ui.createTextView(txt, 10f * transScale, ui.subtitleColor, false);
          foot2.setGravity(Gravity.CENTER_HORIZONTAL);
          foot2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
          LinearLayout.LayoutParams foot2Lp = DuaScreenStyle.fullWidthParams();
          setTopMargin(foot2Lp, 5);
          card.addView(foot2, foot2Lp);
        }
      } else {
        // ── "Verses around" a Quran dua (data-table category) ─
        // An expandable in-place preview of the surrounding verses,
        // with an option to open the range in the Quran reader.
        int aroundId = dua.duaId;
        // Expansion is tracked per dua id, so it survives rebinding and is cleared by openDua on a
        // category switch.
        boolean expanded = expandedVerses.contains(aroundId);

        LinearLayout verseHeader = ui.createHorizontalLayout();
        verseHeader.setPadding(0, ui.dp(8), 0, ui.dp(2));

        // Hairline divider above the "verses around" block.
        GradientDrawable divBg = new GradientDrawable();
        divBg.setColor(ui.isDark ? 0xFF2A2E2B : 0xFFEEF1EF);
        View divider = new View(activity);
        divider.setBackground(divBg);
        LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, ui.dp(0.8f)));
        setTopMargin(divLp, 10);
        card.addView(divider, divLp);

        // Info icon leads the header.
        ImageView info = new ImageView(activity);
        info.setImageResource(R.drawable.dv2_ic_info);
        info.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
        verseHeader.addView(info, new LinearLayout.LayoutParams(
            ui.dp(15), ui.dp(15)));

        TextView verseTitle = ui.createTextView(
            activity.getString(R.string.dr_verses_around),
            11f * transScale, ui.iconTint, true);
        LinearLayout.LayoutParams verseTitleLp = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        verseTitleLp.setMarginStart(ui.dp(5));
        verseHeader.addView(verseTitle, verseTitleLp);

        ImageView chev = new ImageView(activity);
        chev.setImageResource(R.drawable.dv2_ic_chev);
        chev.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
        // The chevron points one way when expanded and the opposite way when collapsed.
        chev.setRotation(expanded ? -90f : 90f);
        verseHeader.addView(chev, new LinearLayout.LayoutParams(
            ui.dp(15), ui.dp(15)));
        verseHeader.setClickable(true);
        verseHeader.setFocusable(true);
        verseHeader.setMinimumHeight(ui.dp(34));
        verseHeader.setContentDescription(activity.getString(
            R.string.dr_verses_around));
        // The header's click listener is bound to this reader and the dua.
        verseHeader.setOnClickListener(new CardClickListener(
            1, DuaReader.this, dua));
        card.addView(verseHeader, DuaScreenStyle.fullWidthParams());

        if (expanded) {
          VerseRepository.VerseResult vg =
              verseGroups.get(aroundId);
          // When expanded but no verse group is cached for this id, only the header is shown.
          if (vg != null) {

            ArrayList<VerseRepository.Verse> verses = vg.verses;
        final int verseColor = ui.accentColor;
        // One row per verse: reference badge, then the verse text;
        // rows after the first are separated by a hairline unless
        // highlighted.
        ViewGroup vBox = ui.createVerticalLayout();
        for (int i = 0; i < verses.size(); i++) {
          VerseRepository.Verse v = verses.get(i);
          // When the group's hasMatch flag is set, every verse is rendered in the Quran font at
          // the larger size; otherwise as plain text with local digits.
          boolean usedFallback = vg.hasMatch;
          boolean hand = v.highlighted;

          LinearLayout row = ui.createHorizontalLayout();
          row.setGravity(Gravity.TOP);
          // Highlighted verses get a tinted rounded background and wider side padding.
          if (hand) {
            row.setBackground(ui.createRoundedBackground(
                ui.isDark ? 0xFF16301F : 0xFFEEF8F2, 10));
            row.setPadding(ui.dp(6), ui.dp(7),
                ui.dp(6), ui.dp(7));
          } else {
            row.setPadding(ui.dp(2), ui.dp(7),
                ui.dp(2), ui.dp(7));
          }

          // The sura:aya pair is wrapped in the Unicode left-to-right isolate and pop-isolate
          // marks, so it keeps its order inside right-to-left text.
          String refLabel = "\u2066"
              + TrackerStore.toLocalDigits(v.sura + ":" + v.aya)
                  + "\u2069";
          TextView refNum = ui.createBadge(9.5f,
              hand ? 0xFF3EA564 : (ui.isDark ? 0xFF2A2412 : 0xFFFBF6E6),
              hand ? 0xFFFFFFFF
                  : (ui.isDark ? 0xFFE9C46A : 0xFF8A6A10), refLabel);
          refNum.setPadding(
              ui.dp(7), ui.dp(1), ui.dp(7), ui.dp(1));
          refNum.setTypeface(Typeface.DEFAULT_BOLD);
          row.addView(refNum, DuaScreenStyle.wrapParams());

          // Carriage returns are removed and the text trimmed before display.
          String verseText = v.text.replace("\r", "").trim();
          TextView verseTv;
          if (usedFallback) {
            verseTv = ui.createTextView(verseText,
                13f * transScale, verseColor, false);
            // The font is loaded once and shared by all readers; if loading fails, the default
            // typeface is stored so loading is not tried again.
            if (DuaReader.quranTypeface == null) {
              try {
                DuaReader.quranTypeface =
                    Typeface.createFromAsset(
                        activity.getAssets(), "fonts/me_quran2.ttf");
              } catch (Throwable ignored) {
                DuaReader.quranTypeface = Typeface.DEFAULT;
              }
            }
            verseTv.setTypeface(DuaReader.quranTypeface);
            verseTv.setTextDirection(View.TEXT_DIRECTION_RTL);
          } else {
            verseTv = ui.createTextView(
                TrackerStore.toLocalDigits(verseText),
                10.5f * transScale, verseColor, false);
          }
          verseTv.setLineSpacing(0, 1.12f);
          LinearLayout.LayoutParams vLp =
              new LinearLayout.LayoutParams(
                  0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
          vLp.setMarginStart(ui.dp(8));
          row.addView(verseTv, vLp);

          // Each non-highlighted row after the first is wrapped with a hairline above it;
          // highlighted rows and the first row have none.
          if (i > 0 && !hand) {
            LinearLayout wrap = ui.createVerticalLayout();
            View line = new View(activity);
            line.setBackgroundColor(
                ui.isDark ? 0xFF2A2E2B : 0xFFEEF1EF);
            wrap.addView(line,
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, ui.dp(0.8f))));
            wrap.addView(row, DuaScreenStyle.fullWidthParams());
            row = wrap;
          }
          vBox.addView(row);
        }
        LinearLayout.LayoutParams vBoxLp = DuaScreenStyle.fullWidthParams();
        setTopMargin(vBoxLp, 4);
        card.addView(vBox, vBoxLp);

        // Jump to this range in the full Quran reader, when the
        // group has a start verse.
        int jumpStart = vg.startVerse;
        // The open-Quran button appears only when the group's start verse is greater than zero.
        if (jumpStart > 0) {
          int jumpEnd = vg.endVerse;
          LinearLayout openQuran = ui.createHorizontalLayout();
          openQuran.setGravity(Gravity.CENTER);
          // One-line bordered pill.
          GradientDrawable pill = ui.createRoundedBackground(
              ui.cardColor, 99);
          pill.setStroke(ui.dp(1.5f),
              ui.isDark ? 0xFF2F4A3A : 0xFFCFE6D8);
          openQuran.setBackground(pill);
          openQuran.setPadding(0, ui.dp(8), 0, ui.dp(8));
          openQuran.setMinimumHeight(ui.dp(36));

          ImageView bookIcon = new ImageView(activity);
          bookIcon.setImageResource(R.drawable.dv2_ic_book);
          bookIcon.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
          openQuran.addView(bookIcon, new LinearLayout.LayoutParams(
              ui.dp(16), ui.dp(16)));

          // The trailing angle quote points with the reading direction: the left-pointing one in
          // right-to-left layouts.
          TextView openLabel = ui.createTextView(
              activity.getString(R.string.names_open_quran)
                  + (ui.isRtl ? " \u2039" : " \u203a"),
              12f, ui.iconTint, true);
          LinearLayout.LayoutParams openLabelLp = DuaScreenStyle.wrapParams();
          openLabelLp.setMarginStart(ui.dp(6));
          openQuran.addView(openLabel, openLabelLp);

          openQuran.setClickable(true);
          openQuran.setFocusable(true);
          openQuran.setContentDescription(
              activity.getString(R.string.names_open_quran));
          // The button's listener gets this reader and the start and end verses.
          openQuran.setOnClickListener(new TrackerOrQuranClickListener(
              DuaReader.this, jumpStart, jumpEnd, 1));
          LinearLayout.LayoutParams openLp = DuaScreenStyle.fullWidthParams();
          setTopMargin(openLp, 8);
          card.addView(openQuran, openLp);
        }
          }
        }
      }

      // The scroll view is added last, so a page that returned early above leaves the container
      // empty.
      container.addView(scroll,
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    final class PageViewHolder extends RecyclerView.ViewHolder {
      PageViewHolder(View itemView) { super(itemView); }
    }
  }

  // =======================================================
  // Custom ProgressBar view
  // =======================================================

  public static final class ProgressBarView extends View {

    /**
     * Paints are fixed at construction; only progress, rounding and direction change afterwards.
     */
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not clamped here; callers in this class keep it within 0 to 1 before invalidating.
     */
    public float progress;
    public boolean rounded;
    public boolean rtl;

    public ProgressBarView(Activity activity, int bgColor, int progressColor) {
      super(activity);
      bgPaint.setColor(bgColor);
      progressPaint.setColor(progressColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
      float w = getWidth();
      float h = getHeight();
      // Rounded bars use half the height as the radius, giving pill-shaped ends.
      float r = rounded ? h / 2f : 0f;
      canvas.drawRoundRect(0, 0, w, h, r, r, bgPaint);
      // Filled width is width times progress: 200 pixels at 0.25 gives 50.
      float pw = w * progress;
      // At zero progress only the background track is drawn.
      if (pw <= 0) return;
      // Right-to-left fills from the right edge: with width 200 and 50 filled, the fill spans 150
      // to 200.
      if (rtl) {
        canvas.drawRoundRect(w - pw, 0, w, h, r, r, progressPaint);
      } else {
        canvas.drawRoundRect(0, 0, pw, h, r, r, progressPaint);
      }
    }
  }

}
