/*
 * Builds themed Quran dialogs and bottom sheets on one shared layout. createDialog inflates the
 * layout, finds its views and colours them into a DialogViews holder. Each show method then fills
 * the title, body, rows and buttons it needs through the setter helpers, sets isSheet when it
 * wants bottom-sheet placement, and ends with showWindow, which sizes the window and shows it. The
 * static pendingTheme lets two builders force a theme mode for the next createDialog call, and
 * they reset it afterwards. Layout direction follows PrayerSettings.languageType.
 */
package com.Garvalix;

import app.quran.ui.ActionRunnable;
import ui.CappedScrollView;
import app.quran.ui.DismissRunnableListener;
import app.quran.ui.PostOnDismissListener;
import app.quran.ui.ReciterChoiceListener;
import app.quran.ui.ThemeUtils;

import app.settings3.PrayerSettings;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public final class QuranDialogs {

    /**
     * Theme mode override read by createDialog; a value of 0 or more replaces the activity's theme
     * mode. It is shared static state, so showSelectableSheet and showIconHeaderDialog set it just
     * before createDialog and restore -1 in a finally block, which keeps a failed creation from
     * leaking the override into later dialogs.
     */
    public static int pendingTheme = -1;

    /**
     * Holder for one dialog and the views found in its layout, so the helpers and show methods can
     * pass a single object between them instead of looking views up again.
     */
    public static final class DialogViews {
        public Dialog dialog;
        public View card;
        public TextView titleView;
        public TextView bodyView;
        public LinearLayout rowsContainer;
        public TextView secondaryButton;
        public TextView tertiaryButton;
        public TextView primaryButton;
        /**
         * Holds a theme mode rather than a colour; it is the argument every ThemeUtils colour
         * getter receives.
         */
        public int themeColor;
        /**
         * Set by the sheet builders before showWindow; it selects the bottom-anchored, full-width
         * layout there instead of the centred card.
         */
        public boolean isSheet;
    }

    /**
     * Returns null when the activity is null, finishing or destroyed, or when any step throws, so
     * every caller must check for null before using the result. On success all view fields are
     * filled, and the title and body are already coloured for the chosen theme mode.
     */
    public static DialogViews createDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        try {
            DialogViews views = new DialogViews();
            // pendingTheme wins over the activity's own mode only while a builder has set it;
            // otherwise it is -1 and ThemeUtils decides.
            views.themeColor = pendingTheme >= 0 ? pendingTheme
                    : ThemeUtils.getThemeMode(activity);
            views.dialog = new Dialog(activity,
                    R.style.TransparentBatteryDialog);
            views.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            views.dialog.setContentView(R.layout.dialog_quran_house);
            views.card = views.dialog.findViewById(R.id.llQuranDialogCard);
            // Bordered card: a theme-surface panel with a 1dp Card-colour ring
            GradientDrawable card = new GradientDrawable();
            // The radius is 20dp converted to pixels; at density 2.0 that is 40px.
            card.setCornerRadius(20 * activity.getResources()
                    .getDisplayMetrics().density);
            card.setColor(ThemeUtils.getBorderColor(views.themeColor));
            // The ring is one dp rounded to whole pixels, so 2px at density 2.0 and 3px at density
            // 2.75.
            card.setStroke(Math.round(activity.getResources()
                            .getDisplayMetrics().density),
                    ThemeUtils.getCardColor(views.themeColor));
            views.card.setBackground(card);
            // Language types 1, 8 and 9 are laid out right-to-left
            int languageType = PrayerSettings.languageType;
            views.card.setLayoutDirection(
                    languageType != 1 && languageType != 8 && languageType != 9
                            ? View.LAYOUT_DIRECTION_LTR
                            : View.LAYOUT_DIRECTION_RTL);
            views.titleView = views.dialog.findViewById(
                    R.id.tvQuranDialogTitle);
            views.bodyView = views.dialog.findViewById(
                    R.id.tvQuranDialogBody);
            views.rowsContainer = views.dialog.findViewById(
                    R.id.llQuranDialogRows);
            views.primaryButton = views.dialog.findViewById(
                    R.id.btnQuranDialogPrimary);
            views.tertiaryButton = views.dialog.findViewById(
                    R.id.btnQuranDialogTertiary);
            views.secondaryButton = views.dialog.findViewById(
                    R.id.btnQuranDialogSecondary);

            views.titleView.setTextColor(
                    ThemeUtils.getSelectedColor(views.themeColor));
            views.bodyView.setTextColor(
                    ThemeUtils.getHintColor(views.themeColor));
            return views;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Acts only on non-empty text: null or empty text returns without touching the view, so it
     * keeps whatever visibility the layout gave it. Non-empty text is set and the view is made
     * visible.
     */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (text == null || text.length() <= 0) {
            return;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null label leaves the primary button untouched. Otherwise it gets a 26dp accent pill, text
     * and visibility, and its click is handed to ButtonClickListener with the holder and the
     * action, which may be null.
     */
    public static void setPrimaryButton(DialogViews views, CharSequence text,
                                        final Runnable action) {
        if (text == null) {
            return;
        }
        // Primary action is a rounded accent pill
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(26 * views.primaryButton.getResources()
                .getDisplayMetrics().density);
        pill.setColor(ThemeUtils.getAccentColor(views.themeColor));
        views.primaryButton.setBackground(pill);
        views.primaryButton.setTextColor(
                ThemeUtils.getOnSurfaceColor(views.themeColor));
        views.primaryButton.setText(text);
        views.primaryButton.setVisibility(View.VISIBLE);
        views.primaryButton.setOnClickListener(
                new ButtonClickListener(views, action));
    }

    /**
     * Returns without change when the label is null or the layout has no tertiary view.
     */
    public static void setTertiaryButton(DialogViews views, CharSequence text,
                                         final Runnable action) {
        if (text == null || views.tertiaryButton == null) {
            return;
        }
        // Tertiary action: outlined accent pill
        float density = views.tertiaryButton.getResources()
                .getDisplayMetrics().density;
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(26 * density);
        pill.setColor(Color.TRANSPARENT);
        // The outline is 1.5dp rounded, but never thinner than 1px; at density 1.0 it is
        // round(1.5) = 2px, and at density 0.5 it is round(0.75) = 1px.
        pill.setStroke(Math.max(1, Math.round(1.5f * density)),
                ThemeUtils.getAccentColor(views.themeColor));
        views.tertiaryButton.setBackground(pill);
        views.tertiaryButton.setTextColor(
                ThemeUtils.getAccentColor(views.themeColor));
        views.tertiaryButton.setText(text);
        views.tertiaryButton.setVisibility(View.VISIBLE);
        views.tertiaryButton.setOnClickListener(
                new ButtonClickListener(views, action));
    }

    /**
     * Plain text button in the hint colour with no background of its own. A null label returns
     * early, and callers that pass a null action still get a ButtonClickListener.
     */
    public static void setSecondaryButton(DialogViews views,
                                          CharSequence text,
                                          final Runnable action) {
        if (text == null) {
            return;
        }
        views.secondaryButton.setTextColor(
                ThemeUtils.getHintColor(views.themeColor));
        views.secondaryButton.setText(text);
        views.secondaryButton.setVisibility(View.VISIBLE);
        views.secondaryButton.setOnClickListener(
                new ButtonClickListener(views, action));
    }

    /**
     * Must be called last, after every view is filled and isSheet is set, because it reads isSheet
     * and may repaint the card. Any exception is swallowed, and the dialog then may not appear.
     */
    public static void showWindow(DialogViews views) {
        try {
            Window window = views.dialog.getWindow();
            if (window != null) {
                // The transparent window background lets only the drawn card show, so its rounded
                // corners are not boxed in by the theme's window background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = views.dialog.getContext().getResources()
                        .getDisplayMetrics();
                if (views.isSheet) {
                    // Bottom-anchored, full-width sheet with animated entry,
                    // rounded top corners and a small bottom gap.
                    window.setWindowAnimations(
                            R.style.QuranSheetAnimation);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                    // Re-paint the card with rounded TOP corners only
                    GradientDrawable sheet = new GradientDrawable();
                    float r = 22 * dm.density;
                    // GradientDrawable takes eight radii as x/y pairs for top-left, top-right,
                    // bottom-right and bottom-left, so the first four values round only the top
                    // corners. This replaces the bordered card from createDialog, so sheets have
                    // no outline ring.
                    sheet.setCornerRadii(new float[]{
                            r, r, r, r, 0, 0, 0, 0});
                    sheet.setColor(ThemeUtils.getBorderColor(views.themeColor));
                    views.card.setBackground(sheet);
                    // The 12dp gap is added on top of the card's existing bottom padding; at
                    // density 3.0 that adds 36px.
                    int bottomGap = Math.round(12 * dm.density);
                    views.card.setPadding(views.card.getPaddingStart(),
                            views.card.getPaddingTop(),
                            views.card.getPaddingEnd(),
                            views.card.getPaddingBottom() + bottomGap);
                } else {
                    // The centred card is 88% of the shorter screen side, so it has the same width
                    // in portrait and landscape; for 1080x2400 it is (int)(1080 * 0.88) = 950px.
                    window.setLayout((int) (Math.min(
                            dm.widthPixels, dm.heightPixels) * 0.88),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            views.dialog.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Receives the zero-based position of the tapped row in the items array.
     */
    public interface RowSelectedListener {
        void onRowSelected(int which);
    }

    /**
     * Bottom-sheet list of inflated rows with optional leading icons; tapping
     * a row reports its index to the listener.
     */
    public static void showIconListSheet(Activity activity, String title,
                                         CharSequence[] items,
                                         int[] iconResIds,
                                         RowSelectedListener listener,
                                         final ActionRunnable onDismiss) {
        // Returns silently when the dialog cannot be created or items is null; an empty items
        // array still shows a sheet with no rows.
        DialogViews views = createDialog(activity);
        if (views == null || items == null) {
            return;
        }
        views.isSheet = true;
        View handle = views.dialog.findViewById(R.id.vQuranDialogHandle);
        if (handle != null) {
            handle.setVisibility(View.VISIBLE);
            GradientDrawable handleDrawable = new GradientDrawable();
            // The radius is 100 raw pixels with no density scaling, large enough to round the ends
            // of a thin handle fully.
            handleDrawable.setCornerRadius(100);
            handleDrawable.setColor(
                    ThemeUtils.getCardColor(views.themeColor));
            handle.setBackground(handleDrawable);
        }
        setTextOrHide(views.titleView, title);
        // The title is restyled after setTextOrHide: it gets the smaller hint colour, the nd13dp
        // size and a normal weight instead of createDialog's selected colour, so it reads as a
        // caption above the rows.
        views.titleView.setTextColor(ThemeUtils.getHintColor(views.themeColor));
        views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.nd13dp));
        views.titleView.setTypeface(null, Typeface.NORMAL);
        int languageType = PrayerSettings.languageType;
        views.titleView.setLayoutDirection(
                languageType != 1 && languageType != 8 && languageType != 9
                        ? View.LAYOUT_DIRECTION_LTR
                        : View.LAYOUT_DIRECTION_RTL);
        views.titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        views.titleView.setGravity(Gravity.START);
        views.rowsContainer.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Icons are shown for all rows as soon as any row has a non-zero icon id, so the labels
        // start at the same position. A row whose own id is missing or 0 gets an empty icon. When
        // no row has an icon, the icon views keep their layout visibility.
        boolean useRadio = false;
        for (int i = 0; i < items.length; i++) {
            if (iconResIds != null && i < iconResIds.length && iconResIds[i] != 0) {
                useRadio = true;
                break;
            }
        }
        for (int i = 0; i < items.length; i++) {
            View row = inflater.inflate(R.layout.dialog_quran_house_row,
                    views.rowsContainer, false);
            TextView label = row.findViewById(R.id.tvQuranDialogRowLabel);
            label.setText(items[i]);
            label.setTextColor(ThemeUtils.getSelectedColor(views.themeColor));
            ImageView icon = row.findViewById(R.id.imgQuranDialogRowIcon);
            if (icon != null) {
                if (useRadio) {
                    icon.setVisibility(View.VISIBLE);
                    if (iconResIds != null && i < iconResIds.length && iconResIds[i] != 0) {
                        icon.setImageResource(iconResIds[i]);
                        // SRC_IN keeps the icon's shape but paints it in the selected colour, so
                        // one drawable works in every theme.
                        icon.setColorFilter(ThemeUtils.getSelectedColor(views.themeColor),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        icon.setImageDrawable(null);
                    }
                }
            }
            // Each row gets its own index i, which OptionClickListener passes on to the
            // RowSelectedListener.
            row.setOnClickListener(new OptionClickListener(views, listener, i));
            views.rowsContainer.addView(row);
        }
        if (onDismiss != null) {
            // The dismiss listener is set only when a callback is given; it wraps the
            // ActionRunnable in PostOnDismissListener.
            views.dialog.setOnDismissListener(new PostOnDismissListener(onDismiss));
        }
        showWindow(views);
    }

    /** Themed text dialog — OK + optional Cancel. Returns the body TextView. */
    public static TextView showMessageDialog(Activity activity, String title,
                                             CharSequence message,
                                             CharSequence positiveText,
                                             final Runnable positiveAction,
                                             CharSequence negativeText,
                                             final Runnable negativeAction) {
        // Returns null without showing anything when createDialog fails, so a caller that styles
        // the returned body must check for null.
        DialogViews views = createDialog(activity);
        if (views == null) {
            return null;
        }
        setTextOrHide(views.titleView, title);
        setTextOrHide(views.bodyView, message);
        setPrimaryButton(views, positiveText, positiveAction);
        setSecondaryButton(views, negativeText, negativeAction);
        // The dialog can be closed with back or an outside tap only when a negative label exists,
        // so a dialog with one button can only be left through that button.
        views.dialog.setCancelable(negativeText != null);
        views.dialog.setCanceledOnTouchOutside(negativeText != null);
        showWindow(views);
        return views.bodyView;
    }

    /**
     * Variant of {@link #showMessageDialog} for long, multi-line content —
     * the body scrolls inside a view capped at half the window height, with a
     * single secondary button and no other action.
     */
    public static void showScrollableMessage(Activity activity, String title,
                                             String body, String okLabel) {
        DialogViews views = createDialog(activity);
        if (views == null) {
            return;
        }
        setTextOrHide(views.titleView, title);

        // The long text is placed in the rows container rather than the built-in body view, so it
        // can sit inside a scroll view with a capped height.
        views.rowsContainer.setVisibility(View.VISIBLE);
        int avail = 0;
        try {
            // The content view reports height 0 before its first layout, and a missing view
            // throws, which the catch absorbs. Both cases fall back to the full screen height in
            // pixels.
            avail = activity.findViewById(android.R.id.content).getHeight();
        } catch (Throwable ignored) {
        }
        if (avail <= 0) avail = activity.getResources()
                .getDisplayMetrics().heightPixels;
        // The cap is half the available height; for a 2000px content area the text scrolls once it
        // is taller than 1000px.
        int maxH = avail / 2;

        ScrollView scroll = new CappedScrollView(activity, maxH);
        TextView messageView = new TextView(activity);
        messageView.setText(body);
        messageView.setTextColor(ThemeUtils.getSelectedColor(
                views.themeColor));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
                .getResources().getDimension(R.dimen.nd14dp));
        messageView.setLineSpacing(0f, 1.25f);
        messageView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        scroll.addView(messageView);
        views.rowsContainer.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The OK button closes the dialog through its click listener with no action of its own,
        // and back or an outside tap always closes it too.
        setSecondaryButton(views, okLabel, null);
        views.dialog.setCancelable(true);
        views.dialog.setCanceledOnTouchOutside(true);
        showWindow(views);
    }

    /**
     * Selectable single-choice list — tap a row to act. The selected row is
     * highlighted with an accent border + ripple and a "Selected" badge.
     */
    public static void showSelectableSheet(int themeMode,
                                           Activity activity,
                                           String title,
                                           CharSequence[] primary,
                                           CharSequence[] secondary,
                                           int checked,
                                           String selectedBadge,
                                           String cancelText,
                                           ReciterChoiceListener listener) {
        // The caller's theme mode is forced for this one createDialog call, and the finally block
        // restores -1 even when creation throws.
        pendingTheme = themeMode;
        DialogViews views;
        try {
            views = createDialog(activity);
        } finally {
            pendingTheme = -1;
        }
        if (views == null) {
            return;
        }
        views.isSheet = true;

        float density = activity.getResources().getDisplayMetrics().density;

        // Bottom-sheet drag handle
        View handle = views.dialog.findViewById(R.id.vQuranDialogHandle);
        GradientDrawable handleDrawable = new GradientDrawable();
        // Unlike showIconListSheet's fixed 100px, this handle's radius scales with density (3dp).
        handleDrawable.setCornerRadius(3 * density);
        handleDrawable.setColor(ThemeUtils.getCardColor(views.themeColor));
        handle.setBackground(handleDrawable);
        handle.setVisibility(View.VISIBLE);

        setTextOrHide(views.titleView, title);
        views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * density);

        // Wide screens: widen the card's side padding so its content is at
        // most 560dp wide and centred.
        int side = Math.round((activity.getResources().getDisplayMetrics()
                .widthPixels - 560 * density) / 2f);
        if (side > views.card.getPaddingStart()) {
            views.card.setPaddingRelative(side, views.card.getPaddingTop(),
                    side, views.card.getPaddingBottom());
        }

        // Scrollable, height-capped list (60% of the window) — sheet stays
        // anchored at the bottom.
        int availH = 0;
        try {
            availH = activity.findViewById(android.R.id.content).getHeight();
        } catch (Throwable ignored) {
        }
        if (availH <= 0) {
            availH = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // For a 2000px content area the list scrolls once it is taller than 1200px.
        int maxH = Math.round(availH * 0.60f);
        com.Garvalix.MaxHeightScrollView scroll =
                new com.Garvalix.MaxHeightScrollView(activity, maxH);
        // The list is placed in its own vertical column inside the capped scroll view, and the
        // column goes into rowsContainer, so the sheet grows with its rows only up to maxH.
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout listColumn = new LinearLayout(activity);
        listColumn.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listColumn);
        views.rowsContainer.setVisibility(View.VISIBLE);
        views.rowsContainer.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int accent = ThemeUtils.getAccentColor(views.themeColor);

        // checked selects the row with the same index; a value outside 0 to primary.length - 1,
        // such as -1, leaves every row unselected.
        for (int i = 0; i < primary.length; i++) {
            final boolean isSelected = (i == checked);

            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setMinimumHeight(Math.round(60 * density));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int hp = Math.round(16 * density);
            int vp = Math.round(10 * density);
            row.setPadding(hp, vp, hp, vp);

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * density);
            bg.setColor(ThemeUtils.getPanelColor(views.themeColor));
            // The selected row gets a 1.5dp accent outline and the others a 1dp card-colour
            // outline, each at least 1px wide.
            bg.setStroke(Math.max(1, Math.round((isSelected ? 1.5f : 1f)
                            * density)),
                    isSelected ? accent
                            : ThemeUtils.getCardColor(views.themeColor));
            row.setBackground(new RippleDrawable(
                    ColorStateList.valueOf((accent & 0x00FFFFFF) | 0x33000000),
                    bg, null));

            LinearLayout topLine = new LinearLayout(activity);
            topLine.setOrientation(LinearLayout.HORIZONTAL);
            topLine.setGravity(Gravity.CENTER_VERTICAL);

            TextView label = new TextView(activity);
            label.setText(primary[i]);
            label.setTextColor(ThemeUtils.getSelectedColor(views.themeColor));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setTypeface(null, Typeface.BOLD);
            label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            topLine.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // "Selected" badge — tinted pill after the label.
            if (isSelected && selectedBadge != null) {
                TextView badge = new TextView(activity);
                badge.setText(selectedBadge);
                badge.setTextColor(ThemeUtils.getIconColor(views.themeColor));
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                badge.setTypeface(null, Typeface.BOLD);
                int bp = Math.round(9 * density);
                int bv = Math.round(2 * density);
                badge.setPadding(bp, bv, bp, bv);
                GradientDrawable badgeBg = new GradientDrawable();
                badgeBg.setCornerRadius(99 * density);
                badgeBg.setColor(ThemeUtils.getSurfaceColor(
                        views.themeColor));
                badge.setBackground(badgeBg);
                LinearLayout.LayoutParams badgeLp = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeLp.setMarginStart(Math.round(10 * density));
                topLine.addView(badge, badgeLp);
            }
            row.addView(topLine);

            // secondary may be shorter than primary; rows past its end, or with a null entry, get
            // no subtitle line.
            if (i < secondary.length && secondary[i] != null) {
                TextView sub = new TextView(activity);
                sub.setText(secondary[i]);
                sub.setTextColor(ThemeUtils.getHintColor(views.themeColor));
                sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
                sub.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                slp.topMargin = Math.round(2 * density);
                row.addView(sub, slp);
            }

            // Each row captures its own index for DismissAndSelectListener, which reports it to
            // the ReciterChoiceListener.
            row.setOnClickListener(new DismissAndSelectListener(
                    views, listener, i));
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.bottomMargin = Math.round(8 * density);
            listColumn.addView(row, rlp);
        }

        // The cancel label has no action; back and an outside tap always close this sheet as well.
        setSecondaryButton(views, cancelText, null);
        views.dialog.setCancelable(true);
        views.dialog.setCanceledOnTouchOutside(true);
        showWindow(views);
    }

    /**
     * Bottom-sheet dialog with an optional icon tile, title, message and
     * optional second body, then a filled primary action and a muted
     * secondary action.
     */
    public static void showIconHeaderDialog(int themeMode,
                                            Activity activity,
                                            int iconResId,
                                            CharSequence title,
                                            CharSequence message,
                                            String secondaryMessage,
                                            CharSequence primaryText,
                                            Runnable primaryAction,
                                            String secondaryText,
                                            Runnable secondaryAction,
                                            Runnable onDismissAction) {
        // Same forced theme mode as in showSelectableSheet; the finally block restores -1.
        pendingTheme = themeMode;
        DialogViews views;
        try {
            views = createDialog(activity);
        } finally {
            pendingTheme = -1;
        }
        if (views == null) {
            return;
        }
        if (onDismissAction != null) {
            // Notified on every dismiss (system back included).
            views.dialog.setOnDismissListener(
                    new DismissRunnableListener(onDismissAction));
        }
        views.isSheet = true;

        float density = activity.getResources().getDisplayMetrics().density;

        // Bottom-sheet drag handle.
        View handle = views.dialog.findViewById(R.id.vQuranDialogHandle);
        GradientDrawable handleDrawable = new GradientDrawable();
        handleDrawable.setCornerRadius(3 * density);
        handleDrawable.setColor(ThemeUtils.getCardColor(views.themeColor));
        handle.setBackground(handleDrawable);
        handle.setVisibility(View.VISIBLE);

        // Icon tile at the top: rounded square on the surface colour with an
        // accent-tinted icon.
        if (iconResId != 0) {
            View medallion = views.dialog.findViewById(R.id.flQuranDialogIcon);
            GradientDrawable ring = new GradientDrawable();
            ring.setCornerRadius(16 * density);
            ring.setColor(ThemeUtils.getSurfaceColor(views.themeColor));
            medallion.setBackground(ring);
            medallion.setVisibility(View.VISIBLE);
            ImageView icon = views.dialog.findViewById(R.id.imgQuranDialogIcon);
            icon.setImageResource(iconResId);
            icon.setColorFilter(ThemeUtils.getAccentColor(views.themeColor),
                    PorterDuff.Mode.SRC_IN);
        }

        setTextOrHide(views.titleView, title);
        setTextOrHide(views.bodyView, message);
        TextView blurb = views.dialog.findViewById(R.id.tvQuranDialogBody2);
        // The colour is set before setTextOrHide, so it applies whether or not the second body
        // becomes visible.
        blurb.setTextColor(ThemeUtils.getHintColor(views.themeColor));
        setTextOrHide(blurb, secondaryMessage);
        setPrimaryButton(views, primaryText, primaryAction);
        setSecondaryButton(views, secondaryText, secondaryAction);

        // Larger, relaxed type so the message is comfortable to read.
        views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * density);
        views.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.5f * density);
        blurb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.5f * density);
        views.bodyView.setLineSpacing(6 * density, 1.0f);
        blurb.setLineSpacing(6 * density, 1.0f);
        views.secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.5f * density);
        // Changing the height on the existing layout params takes effect at the next layout pass,
        // which showWindow triggers by showing the dialog.
        views.secondaryButton.getLayoutParams().height = Math.round(52 * density);

        // Chunky accent primary action.
        GradientDrawable primaryBg = new GradientDrawable();
        primaryBg.setCornerRadius(13 * density);
        primaryBg.setColor(ThemeUtils.getAccentColor(views.themeColor));
        views.primaryButton.setBackground(primaryBg);
        views.primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * density);
        views.primaryButton.getLayoutParams().height = Math.round(56 * density);

        views.dialog.setCancelable(true);
        views.dialog.setCanceledOnTouchOutside(true);
        showWindow(views);
    }

    /**
     * Confirm dialog with a filled primary action, an optional outlined
     * tertiary action and an optional secondary (cancel) action.
     */
    public static void showConfirmDialog(Activity activity,
                                         String title,
                                         CharSequence message,
                                         String deleteLabel,
                                         final Runnable deleteAction,
                                         String tertiaryText,
                                         final Runnable tertiaryAction,
                                         String cancelLabel) {
        // Returns without showing anything when createDialog fails.
        DialogViews views = createDialog(activity);
        if (views == null) {
            return;
        }

        setTextOrHide(views.titleView, title);
        setTextOrHide(views.bodyView, message);

        // Filled Delete action.
        setPrimaryButton(views, deleteLabel, deleteAction);
        // Neutral outlined optional action.
        setTertiaryButton(views, tertiaryText, tertiaryAction);
        // Neutral secondary at the bottom (e.g. "Cancel").
        setSecondaryButton(views, cancelLabel, null);

        // Dismissible only when an explicit secondary (Cancel) action is
        // provided.
        views.dialog.setCancelable(cancelLabel != null);
        views.dialog.setCanceledOnTouchOutside(cancelLabel != null);
        showWindow(views);
    }
}
