/*
 * Runs a card editor screen where the user picks a background design, writes a message and sender
 * line, and chooses lettering, text size, placement and card shape, then saves the card to the
 * gallery or shares it. onCreate reads the group, design and message from the intent, restores
 * lettering, size, shape and sender from preferences and the rest from saved state, then calls
 * refresh and buildPanel. refresh pushes the shared cardState into the preview, and buildPanel
 * rebuilds the bottom panel for the current tab from scratch. Saving and sharing first pass the
 * Pro-design checks, then hand a snapshot from copyCard to a new background thread. currentDesign
 * and copyCard both swap a locked Pro design for the group's first design.
 */
package com.Solnodex.v2;

import app.quran.ui.ClickActionListener;

import dramerex.ShapeAndPrefs;
import dramerex.FontVariantCallback;

import app.messaging.ActionRunner;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.credentials.playservices.n_2;
import androidx.credentials.playservices.q_2;
import androidx.credentials.playservices.r_2;

import app.listeners.ActivityClickListener;
import app.listeners.FeatureClickListener;

import app.quran.ui.CardClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunner;
import com.PriteDex.IndexClickListener;
import com.PriteDex.MultiClickListener;
import com.Garvalix.QuranDialogs;
import com.Garvalix.TranslationUtils;

import app.cards3.CardTextWatcher;
import app.cards3.FinishOrWidgetRunnable;
import app.cards3.FocusListener;
import app.cards3.MultiActionRunnable;
import app.cards3.MultiTaskRunnable;
import app.cards3.MultiTaskRunnable2;
import app.cards3.ScrollStyleCallback;
import app.cards3.ScrollOrShareRunnable;
import app.cards3.ActionListener;
import app.cards3.StarterCallback;
import app.cards3.StatusBarTheme;
import app.cards3.TextSizeCallback;

import app.format2.ReminderUtils;
import app.config.RemoteConfig;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;
import app.settings3.ThemeHelper;

import com.utils.InterstitialAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.widget.StyledTextView;

import androidx.core.widget.TextViewCompat;

// ─── Card Studio ─────────────────────────────────────────────────────────────
/**
 * One screen to pick the card design, edit the message, and place it on the
 * photo.
 */
public final class CardStudioActivity extends Activity {

    /**
     * Pool of two threads, created in onCreate and stopped with shutdownNow in onDestroy.
     */
    public ExecutorService executor;
    /**
     * Live card settings shared by the preview and the panel. refresh writes cardId, showWatermark
     * and subtitle into it. onSaveInstanceState and savePrefs persist parts of it. copyCard
     * snapshots it before any save or share thread starts.
     */
    public final CardRenderer.CardOptions cardState = new CardRenderer.CardOptions();
    public CardPreviewView stageView;

    /**
     * Occasion group from the intent. It falls back to "quran" when it is missing or CardMessages
     * does not know it. It selects the design catalogue and the locked-Pro fallback design, and it
     * is embedded in saved file names.
     */
    public String group;
    /** Current background design. */
    public String design;
    /** When set, this design is used as is and saving or sharing asks to unlock it first. */
    public String designOverride;
    /**
     * Sender name, persisted under "from". When it is non-blank after trimming, refresh turns it
     * into the card's subtitle line.
     */
    public String fromName = "";
    /** Design catalogue for the current group. */
    public ArrayList<CardArt.Design> designs;
    /**
     * Set when the screen is at least 600dp wide. It switches the body to a side-by-side layout,
     * makes the panel fill its column, and makes computeCellSize assume a 420dp-wide panel.
     */
    public boolean isTablet;
    /** The tab the studio opens on. */
    public static final int INITIAL_TAB = 0;

    /**
     * Panel index: 0 is the design grid, 1 is the text options, 2 is the card shape. buildPanel
     * also shows the grid for any value other than 1 or 2.
     */
    public int tab = INITIAL_TAB;
    /** Set while a card is being saved or shared; blocks a second overlapping run. */
    public boolean saveInProgress;
    /** True once the card was shared — then leaving shows an interstitial before closing. */
    public boolean wasShared;
    /**
     * The "cards_studio" preferences holding the shape, letters, tsize and from keys, which
     * savePrefs writes and onCreate reads back.
     */
    public SharedPreferences prefs;
    /** Bitmap cache, sized in kilobytes. */
    public BitmapCache bitmapCache;
    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so resources and formatted strings resolve in the app's chosen
        // language, not the device language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        StatusBarTheme.applyTheme(this);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.cards_studio);
        // Settings are loaded before languageType is copied into the card style further down, so
        // the value reflects the stored settings.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        StatusBarTheme.applyStatusBar(this);
        prefs = getSharedPreferences("cards_studio", Activity.MODE_PRIVATE);
        executor = Executors.newFixedThreadPool(2);
        // Cache budget of 12 × 1024 = 12288 KB, about 12 MB.
        bitmapCache = new BitmapCache(12 * 1024);

        group = getIntent().getStringExtra("group");
        if (group == null || CardMessages.indexOfOccasion(group) < 0) group = "quran";
        // Design list for the grid. It is built once here and is not rebuilt when the design
        // changes.
        designs = CardArt.sortDesigns(this, group);
        String designArg = getIntent().getStringExtra("design");
        // A design named in the intent is kept only if CardArt can find it. Otherwise pickDesignId
        // chooses one for the group and the current dark or light theme.
        design = designArg != null && CardArt.findDesign(this, designArg) != null
                ? designArg : CardArt.pickDesignId(this, group, StatusBarTheme.isDarkTheme);

        // Card text is always the app's own language setting.
        cardState.styleId = PrayerSettings.languageType;
        cardState.rightToLeft = TranslationUtils.isRtlLanguage();
        cardState.title = getIntent().getStringExtra("message");
        // A null message becomes empty, so the trim and isEmpty calls later never see null.
        if (cardState.title == null) cardState.title = "";

        // Stored choices are clamped to their ranges: shape 0–2, letters 0–3, size 0–2. A stored
        // shape of 5 becomes 2 and -1 becomes 0, so each one always maps to an existing pill.
        cardState.aspectRatio = Math.max(0, Math.min(2, prefs.getInt("shape", 0)));
        cardState.fontVariant = Math.max(0, Math.min(3, prefs.getInt("letters", 0)));
        cardState.sizeLevel = Math.max(0, Math.min(2, prefs.getInt("tsize", 1)));
        fromName = prefs.getString("from", "");

        // Saved state overrides the intent and preference values. Offsets default to NaN when no
        // value was saved, and the anchor is stored as an int and cast back to a char.
        if (saved != null) {
            cardState.title = saved.getString("message", cardState.title);
            design = saved.getString("design", design);
            tab = saved.getInt("tab", tab);
            cardState.enabled = saved.getBoolean("show", true);
            cardState.offsetX = saved.getFloat("cx", Float.NaN);
            cardState.offsetY = saved.getFloat("cy", Float.NaN);
            cardState.scale = saved.getFloat("scale", 1f);
            cardState.anchor = (char) saved.getInt("anchor", cardState.anchor);
            wasShared = saved.getBoolean("shared", false);
        }
        // Without a message, open on the text tab.
        if (saved == null && cardState.title.isEmpty()) tab = 1;

        // Mirrors the whole screen for right-to-left card text, independent of the device
        // direction.
        View root = findViewById(R.id.llStudioRoot);
        root.setLayoutDirection(cardState.rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((android.widget.ImageView) findViewById(R.id.imgStudioClose)).setColorFilter(StatusBarTheme.colorPrimary, android.graphics.PorterDuff.Mode.SRC_IN);
        root.setBackgroundColor(StatusBarTheme.colorBackground);
        findViewById(R.id.llStudioHeader).setBackgroundColor(StatusBarTheme.colorBackground);
        findViewById(R.id.vStudioRuleTop).setBackgroundColor(StatusBarTheme.colorBorder);
        findViewById(R.id.vStudioRuleTabs).setBackgroundColor(StatusBarTheme.colorBorder);
        findViewById(R.id.flStudioStage).setBackgroundColor(StatusBarTheme.colorDivider);
        findViewById(R.id.llStudioSide).setBackgroundColor(StatusBarTheme.colorBackground);
        ((TextView) findViewById(R.id.tvStudioTitle)).setTextColor(StatusBarTheme.colorPrimary);
        ((TextView) findViewById(R.id.tvStudioShareTop)).setTextColor(StatusBarTheme.colorText);

        findViewById(R.id.imgStudioClose).setOnClickListener(new ActivityClickListener(this, 3));
        findViewById(R.id.tvStudioShareTop).setOnClickListener(new ClickActionListener(this, 2));
        findViewById(R.id.tvStudioShare).setOnClickListener(new CardClickListener(this, 3));
        findViewById(R.id.tvStudioSave).setOnClickListener(new MultiClickListener(this, 2));
        // The save button is an outlined pill in the theme colors, while the share button below is
        // a filled green pill.
        android.widget.TextView saveButton = findViewById(R.id.tvStudioSave);
        android.graphics.drawable.GradientDrawable saveBackground = new android.graphics.drawable.GradientDrawable();
        saveBackground.setCornerRadius(dpToPx(15));
        saveBackground.setColor(StatusBarTheme.colorOnPrimary);
        saveBackground.setStroke(dpToPx(1.5f), StatusBarTheme.colorHighlight);
        saveButton.setBackground(saveBackground);
        saveButton.setTextColor(StatusBarTheme.colorPrimary);
        android.widget.TextView shareButton = findViewById(R.id.tvStudioShare);
        android.graphics.drawable.GradientDrawable shareBackground = new android.graphics.drawable.GradientDrawable();
        shareBackground.setCornerRadius(dpToPx(15));
        shareBackground.setColor(0xFF3EA564);
        shareButton.setBackground(shareBackground);
        android.graphics.drawable.Drawable shareArrow = getDrawable(R.drawable.ic_quran_share);
        if (shareArrow != null) {
            // The drawable is mutated before tinting so the white tint stays on this copy and does
            // not change other users of the same resource.
            android.graphics.drawable.Drawable tintedShareArrow = shareArrow.mutate();
            tintedShareArrow.setTint(0xFFFFFFFF);
            tintedShareArrow.setBounds(0, 0, dpToPx(20), dpToPx(20));
            shareButton.setCompoundDrawablesRelative(tintedShareArrow, null, null, null);
        }
        // The download arrow comes from the layout's start compound drawable and is tinted only in
        // the dark theme. The bounds must be set because setCompoundDrawablesRelative uses the
        // drawable's existing bounds.
        android.graphics.drawable.Drawable downloadArrow = saveButton.getCompoundDrawablesRelative()[0];
        if (downloadArrow != null) {
            if (StatusBarTheme.isDarkTheme) {
                downloadArrow = downloadArrow.mutate();
                downloadArrow.setTint(StatusBarTheme.colorPrimary);
            }
            downloadArrow.setBounds(0, 0, dpToPx(20), dpToPx(20));
            saveButton.setCompoundDrawablesRelative(downloadArrow, null, null, null);
        }
        // The loop index is the tab number, so the listener for tab n receives n.
        int[] tabIds = {R.id.tvStudioTabPicture, R.id.tvStudioTabText, R.id.tvStudioTabSize};
        for (int index = 0; index < tabIds.length; index++) {
            findViewById(tabIds[index]).setOnClickListener(new FeatureClickListener(this, index, 2));
        }

        // 600dp is the width treated as a tablet.
        isTablet = getResources().getConfiguration().screenWidthDp >= 600;

        // The preview fills the stage frame; the drag hint and listener are set before it is
        // attached.
        stageView = new CardPreviewView(this);
        stageView.setHint(getString(R.string.cards_drag_hint));
        stageView.setListener(new n_2(this, 1));
        ((android.widget.FrameLayout) findViewById(R.id.flStudioStage)).addView(
                stageView, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));

        // Tablets show the preview and the panel side by side.
        if (isTablet) {
            ((android.widget.LinearLayout) findViewById(R.id.llStudioBody))
                    .setOrientation(android.widget.LinearLayout.HORIZONTAL);
            // On tablets the stage takes all remaining width by weight, while the side column is
            // fixed at 420dp, the same width computeCellSize assumes.
            findViewById(R.id.flStudioStage).setLayoutParams(
                    new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            findViewById(R.id.llStudioSide).setLayoutParams(
                    new android.widget.LinearLayout.LayoutParams(dpToPx(420), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            stageView.setSidePadding(dpToPx(32));
        }

        // refresh runs first so the preview and the share buttons reflect the loaded state before
        // the panel is built.
        refresh();
        buildPanel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a purchase or reward unlock made elsewhere
        // changes the rendered design. Only the grid shows lock state, so only tab 0 is rebuilt.
        refresh();
        if (tab == 0) buildPanel();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones onCreate reads back. Shape, letters and size are not saved
        // here; they come from the preferences instead.
        super.onSaveInstanceState(outState);
        outState.putString("message", cardState.title);
        outState.putString("design", design);
        outState.putInt("tab", tab);
        outState.putBoolean("show", cardState.enabled);
        outState.putFloat("cx", cardState.offsetX);
        outState.putFloat("cy", cardState.offsetY);
        outState.putFloat("scale", cardState.scale);
        outState.putInt("anchor", cardState.anchor);
        outState.putBoolean("shared", wasShared);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts any running pool task, and the cache is emptied before the
        // activity goes.
        if (executor != null) executor.shutdownNow();
        if (bitmapCache != null) bitmapCache.evictAll();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // After a share, leaving tries to show an interstitial first.
        if (!wasShared) { finish(); return; }
        // One-element arrays let FinishOrWidgetRunnable share a done flag and see the callback
        // that is stored into closed on the next lines, even though the runnable is created first.
        final boolean[] done = {false};
        InterstitialAdManager.AdClosedCallback[] closed = new InterstitialAdManager.AdClosedCallback[1];
        FinishOrWidgetRunnable finish = new FinishOrWidgetRunnable(0, this, closed, done);
        InterstitialAdManager.pendingCloseCallback = closed[0] = new q_2(finish, 2);
        boolean wantAd = false;
        // Any throwable from the ad manager is logged and treated as no ad shown.
        try { wantAd = InterstitialAdManager.tryShowOnBackPress(this, this); }
        catch (Throwable error) { Log.e("CardStudio", "interstitial", error); }
        if (!wantAd) {
            // No ad was shown, so the callback would never be consumed — drop it
            // and finish right away.
            InterstitialAdManager.pendingCloseCallback = null;
            finish.run();
        }
    }

    // ── Preview ──────────────────────────────────────────────────────────────

    public final void refresh() {
        // The design actually rendered may differ from design when a Pro design is locked or an
        // override is set.
        String underreviewDesignId = currentDesign();
        cardState.cardId = underreviewDesignId;
        CardArt.Design selectedDesign = CardArt.findDesign(this, cardState.cardId);
        // Condolence cards stay watermark-free.
        cardState.showWatermark = selectedDesign == null || !"condolence".equals(selectedDesign.groupName);
        // The sender is trimmed first. For example, "  Sam " yields the from line built with
        // "Sam", and a blank name yields an empty subtitle.
        cardState.subtitle = fromName.trim().isEmpty() ? "" : getString(R.string.cards_from_line, fromName.trim());
        stageView.setContent(cardState);
        updateShareButtons();
    }

    /** The design a card is actually rendered with — Pro falls back when locked. */
    public final String currentDesign() {
        // An override wins even when it is a locked Pro design. startSave and startShare send it
        // to the Pro dialog instead of saving.
        if (designOverride != null) return designOverride;
        // A locked Pro design falls back to the first design in the group, or to "E1" when the
        // group has none.
        if (CardArt.isProDesign(this, design) && !isProUnlocked()) {
            ArrayList<CardArt.Design> photos = CardArt.getDesignsInGroup(this, group);
            return photos.isEmpty() ? "E1" : photos.get(0).designId;
        }
        return design;
    }

    /** A copy of the card as it should actually be saved, with locked Pro designs swapped out. */
    public final CardRenderer.CardOptions copyCard() {
        // Copied field by field. Any field added to CardOptions must also be copied here, or saved
        // and shared cards will lose it.
        CardRenderer.CardOptions copied = new CardRenderer.CardOptions();
        copied.cardId = cardState.cardId;
        copied.aspectRatio = cardState.aspectRatio;
        copied.title = cardState.title;
        copied.subtitle = cardState.subtitle;
        copied.enabled = cardState.enabled;
        copied.fontVariant = cardState.fontVariant;
        copied.sizeLevel = cardState.sizeLevel;
        copied.offsetX = cardState.offsetX;
        copied.offsetY = cardState.offsetY;
        copied.scale = cardState.scale;
        copied.anchor = cardState.anchor;
        copied.styleId = cardState.styleId;
        copied.rightToLeft = cardState.rightToLeft;
        copied.showWatermark = cardState.showWatermark;
        // The lock is checked again on the snapshot, so a reward unlock that lapsed after the last
        // refresh still yields the fallback design in the saved image.
        if (CardArt.isProDesign(this, copied.cardId) && !isProUnlocked()) {
            ArrayList<CardArt.Design> photos = CardArt.getDesignsInGroup(this, group);
            copied.cardId = photos.isEmpty() ? "E1" : photos.get(0).designId;
        }
        return copied;
    }

    public final boolean canShare() {
        // Sharing is allowed when the message is hidden, the message is non-blank, or a from line
        // exists. With the message shown, a title of "  " and no sender, it returns false.
        return !cardState.enabled || !cardState.title.trim().isEmpty() || !cardState.subtitle.isEmpty();
    }

    public final void updateShareButtons() {
        boolean enabled = canShare();
        View shareTop = findViewById(R.id.tvStudioShareTop);
        View share = findViewById(R.id.tvStudioShare);
        shareTop.setEnabled(enabled);
        // A disabled top button fades to 0.4 alpha, and the bottom one to 0.5.
        shareTop.setAlpha(enabled ? 1f : 0.4f);
        share.setEnabled(enabled);
        share.setAlpha(enabled ? 1f : 0.5f);
    }

    // ── Panels ───────────────────────────────────────────────────────────────

    public final void buildPanel() {
        int[] tabIds = {R.id.tvStudioTabPicture, R.id.tvStudioTabText, R.id.tvStudioTabSize};
        for (int index = 0; index < tabIds.length; index++) {
            android.widget.TextView tabView = findViewById(tabIds[index]);
            boolean active = index == tab;
            tabView.setTextColor(active ? StatusBarTheme.colorText : StatusBarTheme.colorAccent);
            if (active) {
                // Accent bar along the top edge of the active tab.
                android.graphics.drawable.GradientDrawable accentBar = ShapeAndPrefs.filledShape(0xFF3EA564);
                android.graphics.drawable.LayerDrawable tabBackground = new android.graphics.drawable.LayerDrawable(
                        new android.graphics.drawable.Drawable[]{accentBar});
                tabBackground.setLayerHeight(0, dpToPx(3));
                tabBackground.setLayerGravity(0, android.view.Gravity.TOP);
                tabView.setBackground(tabBackground);
            } else tabView.setBackground(null);
        }

        android.widget.FrameLayout panel = findViewById(R.id.flStudioPanel);
        // The panel is rebuilt from new views on every call, so earlier fields, listeners and
        // scroll positions are discarded.
        panel.removeAllViews();
        View content = null;
        if (tab != 1 && tab != 2) {
            androidx.recyclerview.widget.RecyclerView grid = new androidx.recyclerview.widget.RecyclerView(this, null);
            grid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 5));
            grid.setPadding(dpToPx(15) - dpToPx(4), dpToPx(14) - dpToPx(4), dpToPx(15) - dpToPx(4), dpToPx(10));
            grid.setClipToPadding(false);
            // Computed once per pass, never per card.
            int cellSize = computeCellSize();
            // Unlock state and the rendered design are passed to the adapter once, so the grid
            // must be rebuilt when either changes.
            boolean proUnlocked = isProUnlocked();
            String selectedDesign = currentDesign();
            grid.setAdapter(new CardListAdapter(this, cellSize, proUnlocked, selectedDesign));
            // Bring the chosen design into view.
            int selectedPosition = 0;
            for (int position = 0; position < designs.size(); position++) {
                if (designs.get(position).designId.equals(selectedDesign)) {
                    selectedPosition = position;
                    break;
                }
            }
            grid.scrollToPosition(selectedPosition);
            content = grid;
        } else if (tab == 1) {
            ScrollView scroll = new ScrollView(this);
            scroll.setFillViewport(false);
            android.widget.LinearLayout column = newPanelLayout();
            scroll.addView(column);
            column.addView(createLabel(R.string.cards_message));
            // The starter rows are filled before the text watcher is attached, and addStarters
            // adds nothing when the message already has text.
            EditText message = createTextField(cardState.title, true, R.string.cards_type_message);
            column.addView(message);
            android.widget.LinearLayout starters = new android.widget.LinearLayout(this);
            starters.setOrientation(android.widget.LinearLayout.VERTICAL);
            column.addView(starters);
            addStarters(starters, message);
            message.addTextChangedListener(new MessageTextWatcher(this, starters, message));

            column.addView(createLabel(R.string.cards_from));
            EditText from = createTextField(fromName, false, R.string.cards_from_hint);
            from.addTextChangedListener(new CardTextWatcher(this));
            column.addView(from);

            column.addView(createLabel(R.string.cards_letters));
            column.addView(createChoiceRow(new CharSequence[]{getString(R.string.cards_letters_clear), getString(R.string.cards_letters_elegant),
                    getString(R.string.cards_letters_handwritten), getString(R.string.cards_letters_bold)}, cardState.fontVariant,
                    new FontVariantCallback(this, scroll)));

            column.addView(createLabel(R.string.quran_share_text_size));
            column.addView(createChoiceRow(new CharSequence[]{"A−", "A", "A+"}, cardState.sizeLevel,
                    new TextSizeCallback(this, scroll)));

            column.addView(createLabel(R.string.cards_where));
            // Maps the anchor letter to a pill: 't' is 0, 'm' is 1, 'b' is 2. Any other anchor
            // gives -1, so no pill is highlighted.
            int placement = cardState.anchor == 't' ? 0 : cardState.anchor == 'm' ? 1 : cardState.anchor == 'b' ? 2 : -1;
            column.addView(createChoiceRow(new CharSequence[]{getString(R.string.cards_top), getString(R.string.cards_middle), getString(R.string.cards_bottom)},
                    placement, new ScrollStyleCallback(this, scroll)));

            column.addView(createLabel(R.string.cards_show_message));
            // Index 0 means the message is shown on the picture, and 1 means the picture only.
            column.addView(createChoiceRow(new CharSequence[]{getString(R.string.cards_on), getString(R.string.cards_off_picture)}, cardState.enabled ? 0 : 1,
                    new ActionListener(this, scroll)));
            content = scroll;
        } else {
            android.widget.LinearLayout column = newPanelLayout();
            column.setPadding(dpToPx(16), dpToPx(18), dpToPx(16), dpToPx(18));
            // The pill index is the aspectRatio value itself, which onCreate clamped to 0–2.
            column.addView(createChoiceRow(new CharSequence[]{getString(R.string.quran_share_square) + "  1:1", getString(R.string.quran_share_portrait) + "  4:5",
                    getString(R.string.quran_share_story) + "  9:16"}, cardState.aspectRatio,
                    new r_2(this)));
            content = column;
        }

        int panelHeight;
        if (isTablet) {
            panelHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (tab == 0) {
            // Fit the grid exactly two rows deep.
            int cell = computeCellSize();
            // The grid height is the cell size for two rows plus 37dp. For example, a 1080px-wide
            // screen at density 3 gives a cell of (1080 − 90 − 108) / 5 = 176, so the height is 27
            // + 352 + 84 = 463px.
            panelHeight = dpToPx(9) + 2 * cell + dpToPx(28);
        } else if (tab == 1) {
            // The text tab takes 40% of the screen height, for example 960px on a 2400px-tall
            // screen, and its content scrolls inside that.
            panelHeight = Math.round(getResources().getDisplayMetrics().heightPixels * 0.40f);
        } else {
            panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // On tablets the panel height is ignored and the panel takes the remaining height of the
        // side column by weight.
        if (isTablet)
            panel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        else
            panel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, panelHeight));
        panel.addView(content, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Rebuilds the panel and puts the new scroll view back at the old scroll position. */
    public final void restoreScroll(ScrollView scroll) {
        // The offset is read before buildPanel throws the old scroll view away. It is reapplied
        // through post so it lands after the new view has been laid out.
        int scrollY = scroll.getScrollY();
        buildPanel();
        ViewGroup panel = findViewById(R.id.flStudioPanel);
        // Only a ScrollView child gets the offset back, so calling this on the grid or shape tab
        // just rebuilds the panel.
        if (panel.getChildCount() > 0 && panel.getChildAt(0) instanceof ScrollView) {
            ScrollView rebuilt = (ScrollView) panel.getChildAt(0);
            rebuilt.post(new ScrollOrShareRunnable(rebuilt, scrollY, 0));
        }
    }

    /** Cell size of the five-column design grid, never below 44dp. */
    public final int computeCellSize() {
        // On a tablet at density 2: 840 − 60 − 72 = 708, and 708 / 5 = 141px. That is above the
        // 88px minimum, so 141 is returned.
        int screenWidth = isTablet ? dpToPx(420) : getResources().getDisplayMetrics().widthPixels;
        int leftRight = dpToPx(15) * 2;
        int spacing = dpToPx(9) * 4;
        // The 44dp floor keeps cells usable on very narrow screens where the division would give
        // less.
        return Math.max(dpToPx(44), (screenWidth - leftRight - spacing) / 5);
    }

    /** A panel text field: multi-line for the message, single-line otherwise. */
    public final EditText createTextField(String text, boolean multiline, int hint) {
        EditText field = new EditText(this);
        field.setText(text);
        field.setHint(hint);
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        field.setTextColor(StatusBarTheme.colorPrimary);
        field.setHintTextColor(StatusBarTheme.colorMuted);
        field.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
        field.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        field.setInputType(multiline
                ? android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The message grows to at most four lines before scrolling inside the field; other fields
        // stay on one line.
        if (multiline) field.setMaxLines(4);
        else field.setSingleLine(true);
        // Fields start unselected, and the focus listener attached next presumably switches the
        // outline.
        styleField(field, false);
        field.setOnFocusChangeListener(new FocusListener(this));
        return field;
    }

    /** Offers starter messages as a row of choices while the message is empty. */
    public final void addStarters(android.widget.LinearLayout starters, EditText message) {
        starters.removeAllViews();
        // Cleared first so it can be called again as the message changes. Starters appear only
        // while the trimmed message is empty.
        if (!cardState.title.trim().isEmpty()) return;
        int mood = cardState.styleId;
        String[] keys = CardMessages.occasionKeys;
        ArrayList<CharSequence> messages = new ArrayList<>();
        JSONArray lines = CardMessages.loadMessages(this).optJSONArray("starters");
        if (lines != null) {
            for (int index = 0; index < lines.length(); index++) {
                JSONObject line = lines.optJSONObject(index);
                if (line == null) continue;
                // The starter text is picked by the card's language style, and styles 1 and 9 get
                // an extra localization pass through ReminderUtils.
                String text = CardMessages.localizedText(line, mood);
                if (mood == 1 || mood == 9) text = ReminderUtils.localizeText(text);
                messages.add(text);
            }
        }
        // When no starters load, nothing is added, not even the label.
        if (messages.isEmpty()) return;
        starters.addView(createLabel(R.string.cards_start_from));
        CharSequence[] options = messages.toArray(new CharSequence[0]);
        // Passing -1 leaves every starter unhighlighted, since none is the current choice.
        starters.addView(createChoiceRow(options, -1, new StarterCallback(message, options)));
    }

    /** Outlines a field, in the accent color when it is selected. */
    public final void styleField(EditText field, boolean selected) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setCornerRadius(dpToPx(12));
        shape.setColor(StatusBarTheme.colorCard);
        // The selected outline is the same green used for the active tab and the chosen pill.
        shape.setStroke(dpToPx(1.5f), selected ? 0xFF3EA564 : StatusBarTheme.colorHighlight);
        field.setBackground(shape);
    }

    // ── Pro designs ──────────────────────────────────────────────────────────

    /** Shows the Pro dialog when the chosen design is locked; returns whether it did. */
    public final boolean handleLockedDesign() {
        // True only when the preview still holds the locked design, since refresh normally swaps
        // it for the fallback. This happens when an unlock lapsed after the last refresh. The
        // refresh and rebuild then show the fallback and the lock before the dialog opens.
        if (CardArt.isProDesign(this, design) && !isProUnlocked() && design.equals(cardState.cardId)) {
            refresh();
            buildPanel();
            showProDialog(design);
            return true;
        }
        return false;
    }

    public final void showProDialog(String pendingDesign) {
        boolean videoOffered;
        try {
            // The video option needs reward ads enabled in remote config and no purchase. Any
            // failure reading these hides the option.
            videoOffered = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
        } catch (Throwable ignored) {
            videoOffered = false;
        }
        // The duration text is shared by the body message and the video button label so they
        // always agree.
        String duration = rewardDurationText();
        QuranDialogs.showIconHeaderDialog(ThemeHelper.isDarkTheme(this) ? 2 : 0, this, 0, getString(R.string.cards_pro_title),
                videoOffered ? getString(R.string.cards_pro_body, duration) : getString(R.string.cards_pro_body_no_video), null,
                getString(R.string.quran_unlock_pro), new ActionRunner(this, 2),
                videoOffered ? getString(R.string.cards_unlock_video, duration) : null,
                new MultiTaskRunnable2(0, this, pendingDesign), new DeferredActionRunner(this, 1));
    }

    /** How long a rewarded background stays unlocked, as localized text. */
    public final String rewardDurationText() {
        int minutes = 60;
        try {
            // Defaults to 60 minutes, and zero, negative or unreadable values also become 60.
            minutes = RemoteConfig.getInt(60, "reward_cards_bg_minutes");
        } catch (Throwable ignored) {
        }
        if (minutes <= 0) minutes = 60;
        Resources resources = getResources();
        // The unit is the largest one that divides evenly. For example, 2880 gives 2 days, 120
        // gives 2 hours, 1500 gives 25 hours, and 90 gives 90 minutes.
        if (minutes >= 1440 && minutes % 1440 == 0) {
            int days = minutes / 1440;
            return resources.getQuantityString(R.plurals.cards_time_days, days, ReminderUtils.formatNumberByLocale(days));
        }
        if (minutes % 60 == 0) {
            int hours = minutes / 60;
            return resources.getQuantityString(R.plurals.cards_time_hours, hours, ReminderUtils.formatNumberByLocale(hours));
        }
        return resources.getQuantityString(R.plurals.cards_time_minutes, minutes, ReminderUtils.formatNumberByLocale(minutes));
    }

    public final boolean isProUnlocked() {
        try {
            // Unlocked by a purchase or an active "cards_bg" reward. Any error counts as locked.
            return PrayerSettings.purchased || RewardUnlocks.isUnlockActive(this, "cards_bg");
        } catch (Throwable ignored) {
            return false;
        }
    }

    // ── Saving ───────────────────────────────────────────────────────────────

    public final void startSave() {
        // The guards run in order: a run already in progress, nothing to share, an override (opens
        // the dialog), then a locked design (opens the dialog). Before Android 10, storage
        // permission is also needed.
        if (saveInProgress || !canShare()) return;
        if (designOverride != null) { showProDialog(designOverride); return; }
        if (handleLockedDesign()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 4251 is matched in onRequestPermissionsResult, which calls startSave
            // again once the permission is granted.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4251);
            return;
        }
        // Set on the main thread before the worker starts, so a second tap stops at the first
        // guard.
        saveInProgress = true;
        // The worker gets a snapshot and the application context, so later edits to cardState
        // during the save do not reach it.
        CardRenderer.CardOptions copy = copyCard();
        Context appContext = getApplicationContext();
        Thread saveThread = new Thread(new MultiActionRunnable(this, appContext, copy, 0));
        saveThread.start();
    }

    public final void startShare() {
        // Same guards as startSave without the storage permission step, and the share worker gets
        // its own snapshot.
        if (saveInProgress || !canShare()) return;
        if (designOverride != null) { showProDialog(designOverride); return; }
        if (handleLockedDesign()) return;
        saveInProgress = true;
        CardRenderer.CardOptions copy = copyCard();
        Context appContext = getApplicationContext();
        Thread shareThread = new Thread(new MultiTaskRunnable(0, this, appContext, copy));
        shareThread.start();
    }

    public final boolean saveBitmap(Bitmap bitmap) throws IOException {
        // Names look like "Card_quran_<millis>.png". Two saves in the same millisecond would
        // produce the same name.
        String filename = "Card_" + group + "_" + System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Islamic Calendar");
            // IS_PENDING 1 keeps the entry hidden from other apps until the write finishes.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri destination = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns false without writing anything.
            if (destination == null) return false;
            boolean saved = false;
            try (OutputStream stream = resolver.openOutputStream(destination)) {
                if (stream != null) saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                // The finally block runs on success, on a false compress and on an exception. The
                // entry is either published by clearing IS_PENDING or deleted, so no half-written
                // image is left. Exceptions still propagate to the caller.
                if (saved) {
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(destination, values, null, null);
                } else {
                    resolver.delete(destination, null, null);
                }
            }
            return saved;
        }
        // Before Android 10 the file goes directly into the public Pictures folder, which needs
        // the storage permission checked in startSave.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Islamic Calendar");
        // A missing folder that cannot be created returns false.
        if (!directory.exists() && !directory.mkdirs()) return false;
        File file = new File(directory, filename);
        boolean saved;
        try (FileOutputStream stream = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Scans only a successfully written file, so it shows up in the gallery.
        if (saved) MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return saved;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode != 4251) return;
        // Granting the permission retries the save, which passes the permission check this time; a
        // denial only shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startSave();
        else Toast.makeText(this, getString(R.string.allow_permission_storage_access), Toast.LENGTH_SHORT).show();
    }

    public final void savePrefs() {
        // The keys match the ones onCreate reads and clamps, and apply writes them asynchronously.
        prefs.edit()
                .putInt("shape", cardState.aspectRatio)
                .putInt("letters", cardState.fontVariant)
                .putInt("tsize", cardState.sizeLevel)
                .putString("from", fromName)
                .apply();
    }

    // ── Widgets ──────────────────────────────────────────────────────────────

    public final android.widget.LinearLayout newPanelLayout() {
        android.widget.LinearLayout column = new android.widget.LinearLayout(this);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Base padding for panel columns. The shape tab overrides it with 16dp sides and 18dp top
        // and bottom.
        column.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(12));
        return column;
    }

    public final TextView createLabel(int text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(StatusBarTheme.colorAccent);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        label.setPadding(dpToPx(2), dpToPx(10), dpToPx(2), dpToPx(6));
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return label;
    }

    /** A row of options as equal-width pills. */
    public final android.widget.LinearLayout createChoiceRow(CharSequence[] labels, int selected, IndexCallback callback) {
        // Builds one pill per label. selected is the highlighted index, and -1 highlights none.
        android.widget.LinearLayout row = new android.widget.LinearLayout(this);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        for (int index = 0; index < labels.length; index++) {
            // Labels with a space may wrap onto a second line.
            StyledTextView chip = new StyledTextView(this, null);
            chip.setText(labels[index]);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
            chip.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            chip.setGravity(android.view.Gravity.CENTER);
            // The check runs on the trimmed label, so only an inner space allows two lines. For
            // example, "Square  1:1" may wrap, while "A+" stays on one line.
            chip.setMaxLines(labels[index].toString().trim().contains(" ") ? 2 : 1);
            chip.setMinHeight(dpToPx(40));
            // Shrink the text to fit, between 9sp and 14sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    chip, 9, 14, 1, TypedValue.COMPLEX_UNIT_SP);
            chip.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
            boolean isSelected = index == selected;
            android.graphics.drawable.GradientDrawable pill = new android.graphics.drawable.GradientDrawable();
            pill.setCornerRadius(dpToPx(11));
            // A selected pill gets the hint color fill, a green outline and the main text color.
            // The others use the secondary text color with the highlight outline.
            pill.setColor(isSelected ? StatusBarTheme.colorHint : StatusBarTheme.colorOnPrimary);
            pill.setStroke(dpToPx(1.5f), isSelected ? 0xFF3EA564 : StatusBarTheme.colorHighlight);
            chip.setBackground(pill);
            chip.setTextColor(isSelected ? StatusBarTheme.colorText : StatusBarTheme.colorSecondary);
            chip.setSelected(isSelected);
            // Width 0 with weight 1 gives every pill an equal share of the row, and the 8dp start
            // margin goes between pills only.
            android.widget.LinearLayout.LayoutParams chipParams = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            if (index > 0) chipParams.setMarginStart(dpToPx(8));
            // The listener reports the tapped pill's position to the callback.
            chip.setOnClickListener(new IndexClickListener(callback, index, 1));
            row.addView(chip, chipParams);
        }
        return row;
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel. For example, 1.5dp is 3px at density 2 and 4px at density
        // 2.75, since 4.125 rounds down.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Receives the position of the tapped option in a choice row.
     */
    public interface IndexCallback { void onSelected(int index); }
}
