/*
 * Builds and drives the home screen's side rail and its slide-in feature menu, all as views
 * created in code. buildRail fills the rail with a menu button and an "all" item, and the rail
 * width it records later sets item label sizes and the panel's offset. open runs ensureViews, then
 * buildDrawer, then layoutPanel, before sliding the drawer in over a fading scrim. close, the
 * scrim, the close button and a swipe toward the rail slide the drawer out and hide the panel.
 * isOpen, the panel's blocking flag and the accessibility state of the first two target views are
 * switched together in open, close and open's failure path.
 */
package app.home3;

import crypto.WeightedLayoutHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.account.AccountUtils;
import app.backup.CloudBackup;

import app.listeners.MainActionClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.moon.NotifyTask;
import app.scheduling.LocaleUtils;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.NightThemeUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.view.ViewCompat;

/**
 * Side rail of the home screen holding a menu button. Tapping it opens a
 * slide-in drawer that lists the app's features grouped by section, with an
 * optional account row on top. The rail and drawer are mirrored under RTL.
 */
public final class HomeMenuPanel {
    /**
     * Fixed set of section keys; Arrays.asList returns a fixed-size list, so add or remove calls
     * on it throw.
     */
    public static final List<String> SECTIONS = Arrays.asList(new String[]{"quran", "times", "qibla", "calendar",
            "dua", "tracker"});
    /**
     * Full-screen overlay created lazily by ensureViews; null until the first open, which close
     * and ensureViews both check for.
     */
    public BlockingFrameLayout panel;
    public View scrim;
    public SwipeLinearLayout drawer;
    /**
     * Set in buildRail from a dimension resource; stays 0 until buildRail runs, which gives
     * buildItem no lane to fit and layoutPanel a zero offset.
     */
    public int railWidth;
    /**
     * Flipped to true in open and back to false in close or on a failed open; close's
     * end-of-animation callback reads it to decide whether to hide the panel.
     */
    public boolean isOpen;
    /**
     * Time of the last call isDebounced let through, on the elapsedRealtime clock.
     */
    public long lastToggleMillis;
    public final HomeScreen screen;
    public final RelativeLayout container;
    public final View anchor;
    /**
     * open and close read the first two entries only, hiding them from accessibility while the
     * menu is up.
     */
    public final View[] targets;
    public final boolean rtl;
    public final boolean nightMode;
    public final int cardColor;
    public final int titleColor;
    public final int subColor;
    public final int softColor;
    public final int greenColor;
    /**
     * Refreshed on each open, because layoutPanel stops the panel above the anchor only while the
     * anchor is showing.
     */
    public boolean anchorVisible;

    /**
     * Colors and direction are read once here, so a later change to NightThemeUtils.nightMode does
     * not reach an existing panel.
     */
    public HomeMenuPanel(HomeScreen screen, RelativeLayout container,
                         View anchor, View... targets) {
        this.screen = screen;
        this.container = container;
        this.anchor = anchor;
        this.targets = targets;
        // RTL is taken from the configuration's layout direction and later mirrors the drawer's
        // side, corners, shadow, chevron and swipe direction.
        rtl = screen.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        nightMode = NightThemeUtils.nightMode;
        //Night colors are fixed values; day colors come from resources.
        cardColor = nightMode ? 0xff1c1f1d : screen.getResources().getColor(R.color.home_v3_card);
        titleColor = nightMode ? 0xffe0e0e0 : screen.getResources().getColor(R.color.home_v3_title);
        subColor = nightMode ? 0xff9aa39c : screen.getResources().getColor(R.color.home_v3_sub);
        softColor = nightMode ? 0xff23372b : screen.getResources().getColor(R.color.home_v3_soft);
        greenColor = screen.getResources().getColor(R.color.home_v3_green);
        // A null anchor counts as not visible.
        anchorVisible = anchor != null && anchor.getVisibility() == View.VISIBLE;
    }

    /**
     * A null bar is ignored. The rail replaces the bar's content: existing children are hidden,
     * not removed, and the new shell is added on top.
     */
    public final void buildRail(RelativeLayout bar) {
        if (bar == null) {
            return;
        }
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setVisibility(View.GONE);
        }
        // Recorded before buildItem runs below, because buildItem fits its label to this width.
        railWidth = screen.getResources().getDimensionPixelSize(R.dimen.home_rail_width);
        int panelColor = nightMode
                ? 0xff2a2e2b
                : screen.getResources().getColor(R.color.home_v3_line);
        LinearLayout shell = new LinearLayout(screen);
        shell.setOrientation(LinearLayout.VERTICAL);
        shell.setGravity(Gravity.CENTER_HORIZONTAL);
        //Excluded from the night re-skin walk.
        shell.setTag(R.id.home_night_skip, Boolean.TRUE);
        shell.setPadding(0, dp(8), 0, dp(12));
        shell.setBackgroundColor(cardColor);
        //The bar's color shows as a hairline at the shell's end edge.
        bar.setBackgroundColor(panelColor);

        FrameLayout menuBtn = new FrameLayout(screen);
        menuBtn.setContentDescription(screen.getString(R.string.hv3_all_title));
        menuBtn.setBackground(pressableBackground());
        ImageView menuIcon = new ImageView(screen);
        menuIcon.setImageResource(R.drawable.ic_hv3_menu);
        HomeV3Flags.applyIconTint(menuIcon);
        menuBtn.addView(menuIcon, new FrameLayout.LayoutParams(
                dp(24), dp(24), Gravity.CENTER));
        menuBtn.setOnClickListener(new MainActionClickListener(this, 13));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(dp(56), dp(48));
        btnLp.bottomMargin = dp(6);
        shell.addView(menuBtn, btnLp);

        LinearLayout spacerLayout = new LinearLayout(screen);
        spacerLayout.setOrientation(LinearLayout.VERTICAL);
        shell.addView(spacerLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        spacerLayout.post(new NotifyTask(2, this, spacerLayout));
        View spacer = new View(screen);
        // Zero height with weight 1 takes all spare height, pushing the "all" item to the bottom
        // of the rail.
        shell.addView(spacer,
                new LinearLayout.LayoutParams(1, 0, 1f));
        shell.addView(buildItem(R.drawable.ic_hv3_grid,
                screen.getString(R.string.hv3_all), new QuaternaryActionClickListener(this, 12)));
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // At least one pixel, even where dp(1) rounds to 0, so the bar color always shows past the
        // shell.
        lp.setMarginEnd(Math.max(1, dp(1)));
        bar.addView(shell, lp);
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the menu is not open or was never built, so repeated close calls are
     * harmless.
     */
    public final void close(boolean animate) {
        if (!isOpen || panel == null) return;
        isOpen = false;
        // Set before the slide-out, so touches are dropped while the drawer animates away and
        // after it is hidden.
        panel.blocking = true;
        // Restores the two targets that open hid from accessibility.
        for (int i = 0; i < 2; i++) {
            View t = targets[i];
            if (t != null) t.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Cancelling first stops a running slide-in from fighting the slide-out.
        drawer.animate().cancel();
        scrim.animate().cancel();
        if (!animate) {
            panel.setVisibility(View.GONE);
            return;
        }
        // The measured width is used when known; before the first layout it falls back to
        // drawerWidth(), which leaves out the 8dp band. LTR slides by the negative width, RTL by
        // the positive width.
        float off = (rtl ? 1f : -1f)
                * (drawer.getWidth() > 0 ? drawer.getWidth() : drawerWidth());
        scrim.animate().alpha(0f).setDuration(220L).start();
        drawer.animate().translationX(off).setDuration(220L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator a) {
                        drawer.animate().setListener(null);
                        // If open ran again before the slide finished, isOpen is true and the
                        // panel stays visible.
                        if (!isOpen && panel != null) {
                            panel.setVisibility(View.GONE);
                        }
                    }
                }).start();
    }

    /**
     * Example: at density 2.625, dpFloat(8) gives 21.0 px.
     */
    public final float dpFloat(float v) {
        return v * screen.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, dp(1.5f) is round(2.25) = 2.
     */
    public final int dp(float v) {
        return Math.round(dpFloat(v));
    }

    /**
     * Creates the panel, the scrim and the empty drawer container once;
     * buildDrawer() fills the drawer on every open.
     */
    public final void ensureViews() {
        // Every later call returns at once; only the drawer's content is rebuilt per open.
        if (panel != null) return;
        panel = new BlockingFrameLayout(screen);
        panel.setVisibility(View.GONE);
        panel.setTag(R.id.home_night_skip, Boolean.TRUE);
        // Forcing the panel's direction makes Gravity.START on the drawer mean left in LTR and
        // right in RTL.
        panel.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL
                : View.LAYOUT_DIRECTION_LTR);

        scrim = new View(screen);
        scrim.setBackgroundColor(0x61000000);
        scrim.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        //Backdrop tap closes the menu.
        scrim.setOnClickListener(new MenuCloseListener(this));
        panel.addView(scrim, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Horizontal so the card and the shadow band that buildDrawer adds sit side by side.
        drawer = new SwipeLinearLayout(screen);
        drawer.setOrientation(LinearLayout.HORIZONTAL);
        drawer.setClickable(true);
        // Card width plus 8dp for the shadow band; layoutPanel recomputes this on each open.
        panel.addView(drawer, new FrameLayout.LayoutParams(
                drawerWidth() + dp(8), FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.START));

        // Added last, so it draws over the container's earlier children.
        container.addView(panel, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs ensureViews first, since it fills the drawer field. Everything is rebuilt on each
     * call, so account state, backup status and the item list are read fresh on every open.
     */
    public final void buildDrawer() {
        // Clears the previous open's content before adding the new views.
        drawer.removeAllViews();

        LinearLayout inner = new LinearLayout(screen);
        inner.setOrientation(LinearLayout.VERTICAL);
        //Only the two corners away from the screen edge are rounded.
        GradientDrawable panelShape = new GradientDrawable();
        float radius = dpFloat(20f);
        // GradientDrawable takes x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. So LTR rounds the two right corners and RTL rounds the two left ones.
        float[] corners = rtl
                ? new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius}
                : new float[]{0f, 0f, radius, radius, radius, radius, 0f, 0f};
        panelShape.setCornerRadii(corners);
        panelShape.setColor(cardColor);
        inner.setBackground(panelShape);
        drawer.addView(inner, new LinearLayout.LayoutParams(
                drawerWidth(), FrameLayout.LayoutParams.MATCH_PARENT));

        //Shadow band along the drawer's outer edge, fading away from it.
        View band = new View(screen);
        // The gradient starts on the side touching the card and runs outward, flipped under RTL.
        band.setBackground(new GradientDrawable(
                rtl ? GradientDrawable.Orientation.RIGHT_LEFT
                        : GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x2e000000, 0x00000000}));
        LinearLayout.LayoutParams bandLp = new LinearLayout.LayoutParams(
                dp(8), LinearLayout.LayoutParams.MATCH_PARENT);
        bandLp.topMargin = dp(20);
        bandLp.bottomMargin = dp(20);
        drawer.addView(band, bandLp);

        //header: title + close button
        LinearLayout header = new LinearLayout(screen);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPaddingRelative(dp(20), dp(10),
                dp(10), dp(2));
        TextView title = new TextView(screen);
        title.setText(R.string.hv3_all_title);
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        ViewCompat.setAccessibilityHeading(title, true);
        header.addView(title, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        //48dp tap area around a 36dp round plate holding the X icon.
        FrameLayout closeBtn = new FrameLayout(screen);
        closeBtn.setContentDescription(screen.getString(R.string.hv2_close));
        closeBtn.setOnClickListener(new MenuCloseListener(this));
        FrameLayout closeCircle = new FrameLayout(screen);
        GradientDrawable closePlate = new GradientDrawable();
        closePlate.setShape(GradientDrawable.OVAL);
        closePlate.setColor(softColor);
        closeCircle.setBackground(closePlate);
        ImageView closeIcon = new ImageView(screen);
        closeIcon.setImageResource(R.drawable.ic_hv3_x);
        HomeV3Flags.applyIconTint(closeIcon);
        closeCircle.addView(closeIcon, new FrameLayout.LayoutParams(
                dp(18), dp(18), Gravity.CENTER));
        closeBtn.addView(closeCircle, new FrameLayout.LayoutParams(
                dp(36), dp(36), Gravity.CENTER));
        header.addView(closeBtn, new LinearLayout.LayoutParams(
                dp(48), dp(48)));
        inner.addView(header, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        String header_desc
                = screen.getString(R.string.hv3_all_title);
        ViewCompat.setAccessibilityPaneTitle(inner, header_desc);

        NestedScrollView scroll
                = new NestedScrollView(screen, null);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setOverScrollMode(
                View.OVER_SCROLL_NEVER);
        LinearLayout list = new LinearLayout(screen);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the scroll area fill whatever height the header leaves.
        inner.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        //Account row, first in the list when the account feature is on;
        //shows a sign-in prompt when no user is signed in.
        boolean accountEnabled = AccountUtils.isAccountEnabled();
        if (accountEnabled) {
            // A null result means no user is signed in and drives every signed-out branch below.
            AccountUtils.UserInfo me = AccountUtils.currentUserInfo();
            LinearLayout ac = new LinearLayout(screen);
            ac.setOrientation(LinearLayout.HORIZONTAL);
            ac.setGravity(Gravity.CENTER_VERTICAL);
            ac.setMinimumHeight(dp(56));
            ac.setPaddingRelative(dp(12), dp(8),
                    dp(12), dp(8));
            GradientDrawable acPlate = new GradientDrawable();
            acPlate.setCornerRadius(dpFloat(16f));
            acPlate.setColor(nightMode ? 0xff222724 : 0xfff5f8f6);
            acPlate.setStroke(Math.max(1, dp(1)),
                    nightMode ? 0xff2a2e2b : 0xffe6eae7);
            GradientDrawable acPressed = new GradientDrawable();
            acPressed.setCornerRadius(dpFloat(16f));
            acPressed.setColor(nightMode ? 0xff2a302c : 0xffeaf0ec);
            StateListDrawable acBg = new StateListDrawable();
            acBg.addState(new int[]{android.R.attr.state_pressed}, acPressed);
            acBg.addState(new int[]{}, acPlate);
            ac.setBackground(acBg);
            FrameLayout avatar = new FrameLayout(screen);
            GradientDrawable aBg = new GradientDrawable();
            aBg.setShape(GradientDrawable.OVAL);
            if (me == null) {
                aBg.setColor(nightMode ? 0xff1c1f1d : 0xffffffff);
                // Dashed ring: 3dp dashes with 2dp gaps, at least one pixel wide.
                aBg.setStroke(Math.max(1, dp(1.5f)),
                        0xff9ac9ae, dpFloat(3f), dpFloat(2f));
                ImageView aIcon = new ImageView(screen);
                aIcon.setImageResource(R.drawable.acc_ic_user);
                aIcon.setColorFilter(nightMode ? 0xff6fd39a : greenColor,
                        PorterDuff.Mode.SRC_IN);
                avatar.addView(aIcon, new FrameLayout.LayoutParams(
                        dp(20), dp(20), Gravity.CENTER));
                //software layer so the dashed stroke is drawn
                avatar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                aBg.setColor(nightMode ? 0xff2e7d4f : 0xff1f7a48);
                TextView aTxt = new TextView(screen);
                aTxt.setText(me.initial());
                aTxt.setTextColor(0xffffffff);
                aTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                aTxt.setTypeface(Typeface.DEFAULT_BOLD);
                aTxt.setGravity(Gravity.CENTER);
                avatar.addView(aTxt, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams
                                .MATCH_PARENT,
                        FrameLayout.LayoutParams
                                .MATCH_PARENT));
            }
            avatar.setBackground(aBg);
            ac.addView(avatar, new LinearLayout.LayoutParams(
                    dp(40), dp(40)));
            LinearLayout txtCol = new LinearLayout(screen);
            txtCol.setOrientation(LinearLayout.VERTICAL);
            TextView tName = new TextView(screen);
            tName.setTextColor(titleColor);
            tName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            tName.setTypeface(Typeface.DEFAULT_BOLD);
            tName.setMaxLines(1);
            tName.setEllipsize(TextUtils.TruncateAt.END);
            tName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            TextView tMeta = new TextView(screen);
            tMeta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            tMeta.setMaxLines(2);
            tMeta.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            if (me == null) {
                tName.setText(
                        screen.getString(R.string.acc_menu_signin));
                tMeta.setText(R.string.acc_menu_line);
                tMeta.setTextColor(subColor);
            } else {
                String email = me.email;
                String dname = me.name;
                // An empty display name falls back to the email address.
                tName.setText(dname.isEmpty() ? email : dname);
                long bk  = CloudBackup.lastBackupTime(screen);
                // Only a positive timestamp that falls on today counts. Otherwise the meta line
                // shows the email and keeps the plain sub color.
                boolean bkToday = bk > 0 && DateUtils.isToday(bk);
                tMeta.setText(bkToday
                        ? screen.getString(R.string.acc_menu_backed_today)
                        : email);
                tMeta.setTextColor(nightMode
                        ? (bkToday ? 0xff6fd39a : subColor)
                        : (bkToday ? 0xff1f7a48 : subColor));
                if (bkToday) {
                    tMeta.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            LinearLayout nameLine = new LinearLayout(screen);
            nameLine.setOrientation(LinearLayout.HORIZONTAL);
            nameLine.setGravity(Gravity.CENTER_VERTICAL);
            WeightedLayoutHelper.addWeighted(-2, -2, 0f, nameLine, tName);
            if (me == null) {
                TextView badge = new TextView(screen);
                // Upper-cased with the locale from LocaleUtils rather than the system default.
                badge.setText(screen.getString(R.string.zv2_new).toUpperCase(
                        LocaleUtils.getLocale()));
                badge.setTextColor(0xff5b3a00);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                badge.setTypeface(Typeface.DEFAULT_BOLD);
                badge.setPaddingRelative(dp(6), dp(1),
                        dp(6), dp(1));
                GradientDrawable bBg = new GradientDrawable();
                bBg.setCornerRadius(dpFloat(99f));
                bBg.setColor(0xfff2c14e);
                badge.setBackground(bBg);
                badge.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                bLp.setMarginStart(dp(6));
                nameLine.addView(badge, bLp);
            }
            txtCol.addView(nameLine);
            txtCol.addView(tMeta);
            LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            txtLp.setMarginStart(dp(12));
            ac.addView(txtCol, txtLp);
            ImageView acChev = new ImageView(screen);
            acChev.setImageResource(R.drawable.sv2_ic_chev);
            acChev.setColorFilter(nightMode ? 0xff6b7280 : 0xff9aa5a0,
                    PorterDuff.Mode.SRC_IN);
            acChev.setScaleX(rtl ? -1f : 1f);
            ac.addView(acChev, new LinearLayout.LayoutParams(
                    dp(18), dp(18)));
            // The row is read as "name, meta". The badge it may hold is excluded from
            // accessibility, so it isn't read twice.
            ac.setContentDescription(
                    tName.getText() + ", " + tMeta.getText());
            ac.setId(R.id.menuAccountRow);
            ac.setOnClickListener(new AccountClickListener(this));
            LinearLayout.LayoutParams acLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            acLp.setMarginStart(dp(12));
            acLp.setMarginEnd(dp(12));
            acLp.topMargin = dp(4);
            acLp.bottomMargin = dp(2);
            ac.setLayoutParams(acLp);
            list.addView(ac);
        }

        // Headings assume items arrive grouped: a heading is added whenever the group differs from
        // the previous item's. So a group that reappears after another gets a second heading.
        ArrayList<HomeMenuBuilder.HomeMenuItem> items
                = HomeMenuBuilder.buildMenuItems(screen, true);
        // -1 makes the first item always start a new heading, unless its group is -1.
        int lastGroup = -1;
        for (HomeMenuBuilder.HomeMenuItem it : items) {
            if (it.group != lastGroup) {
                lastGroup = it.group;
                int headerRes;
                // Groups 0, 2 and 3 get their own headings; group 1 and any other value share the
                // features heading.
                switch (lastGroup) {
                    case 0: headerRes = R.string.menu_season; break;
                    case 2:  headerRes = R.string.hv3_all_g_daily; break;
                    case 3:   headerRes = R.string.hv3_all_g_app; break;
                    default:       headerRes = R.string.hv3_all_g_features; break;
                }
                TextView heading = new TextView(screen);
                heading.setText(headerRes);
                LocaleUtils.applyLocaleText(heading);
                heading.setTextColor(subColor);
                heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                heading.setTypeface(Typeface.DEFAULT_BOLD);
                heading.setLetterSpacing(0.08f);
                ViewCompat.setAccessibilityHeading(heading, true);
                LinearLayout.LayoutParams hLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                hLp.setMarginStart(dp(20));
                hLp.setMarginEnd(dp(20));
                hLp.topMargin = dp(12);
                hLp.bottomMargin = dp(4);
                heading.setLayoutParams(hLp);
                list.addView(heading);
            }
            LinearLayout row = new LinearLayout(screen);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(48));
            row.setPaddingRelative(
                    dp(14), dp(4),
                    dp(14), dp(4));
            row.setBackground(pressableBackground());
            //items of group 0 carry a "now" pill
            boolean now_item = it.group == 0;
            // Group 0 rows add the "now" text to the spoken description, because the pill itself
            // is hidden from accessibility.
            CharSequence row_desc;
            if (now_item) {
                row_desc = it.label + ", " + screen.getString(R.string.menu_now);
            } else {
                row_desc = it.label;
            }
            row.setContentDescription(row_desc);

            FrameLayout ph = new FrameLayout(screen);
            GradientDrawable phBg = new GradientDrawable();
            phBg.setShape(GradientDrawable.OVAL);
            phBg.setColor(softColor);
            ph.setBackground(phBg);
            // An icon resource of 0 means no drawable, so a styled text view fills the round plate
            // instead.
            if (it.iconRes != 0) {
                ImageView iv = new ImageView(screen);
                iv.setImageResource(it.iconRes);
                HomeV3Flags.applyIconTint(iv);
                ph.addView(iv, new FrameLayout.LayoutParams(
                        dp(22), dp(22), Gravity.CENTER));
            } else {
                ph.addView(HomeV3Cards.createStyledTextView(16f,
                                screen), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            row.addView(ph, new LinearLayout.LayoutParams(
                    dp(36), dp(36)));

            TextView lab = new TextView(screen);
            lab.setText(it.label);
            lab.setTextColor(titleColor);
            lab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            lab.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // The label is hidden from accessibility because the row's content description already
            // speaks it.
            lab.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lLp.setMarginStart(dp(12));
            row.addView(lab, lLp);

            if (now_item) {
                TextView now = new TextView(screen);
                now.setText(R.string.menu_now);
                now.setTextColor(0xffffffff);
                now.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                now.setTypeface(Typeface.DEFAULT_BOLD);
                now.setPaddingRelative(dp(8), dp(2),
                        dp(8), dp(2));
                GradientDrawable nowBg = new GradientDrawable();
                nowBg.setCornerRadius(dpFloat(99f));
                nowBg.setColor(greenColor);
                now.setBackground(nowBg);
                now.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams nLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                nLp.setMarginStart(dp(8));
                row.addView(now, nLp);
            }
            // Each row's listener holds this panel and its own item.
            row.setOnClickListener(new FeatureClickListener(this, it));
            LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rLp.setMarginStart(dp(8));
            rLp.setMarginEnd(dp(8));
            row.setLayoutParams(rLp);
            list.addView(row);
        }
        //small bottom padding inside the scroll area
        list.addView(new View(screen), new LinearLayout.LayoutParams(
                1, dp(12)));

        //Focus the title once the drawer has been laid out.
        TextView focusTarget = title;
        // Posted, so it runs after the views just added have been attached and laid out.
        focusTarget.post(new AccessibilityFocusRunnable(focusTarget));
    }

    /**
     * Any throwable from analytics is swallowed, so a logging failure cannot break opening the
     * menu.
     */
    public final void logEvent(String name) {
        try {
            FirebaseAnalytics.getInstance(screen.getApplicationContext())
                    .a(name, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Source is appended to the analytics event name, for example "AND_Menu_Open_" plus the source
     * string.
     */
    public final void open(String source) {
        // Ignored when already open, when the activity is finishing, or without a container to
        // attach to.
        if (isOpen || screen.isFinishing() || container == null) return;
        try {
            if (anchor != null) {
                // Re-read before layoutPanel, which uses it to decide whether the panel stops
                // above the anchor.
                anchorVisible = anchor.getVisibility() == View.VISIBLE;
            }
            // Order matters: ensureViews creates the panel and drawer, buildDrawer fills the
            // drawer, and layoutPanel casts the layout params that ensureViews attached.
            ensureViews();
            buildDrawer();
            layoutPanel();
            isOpen = true;
            // Touches are let through only once the panel is shown as open; close sets the flag
            // back.
            panel.blocking = false;
            panel.setVisibility(View.VISIBLE);
            // Hides the first two targets and their children from accessibility while the drawer
            // is up.
            for (int i = 0; i < 2; i++) {
                View t = targets[i];
                if (t != null) t.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }

            //start fully off-screen on the rail side and slide in
            float start = (rtl ? 1f : -1f)
                    * (drawerWidth() + dp(8));
            drawer.animate().cancel();
            scrim.animate().cancel();
            drawer.setTranslationX(start);
            scrim.setAlpha(0f);
            drawer.animate().translationX(0f)
                    .setDuration(220L)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null).start();
            scrim.animate().alpha(1f).setDuration(220L).start();
            logEvent("AND_Menu_Open_" + source);
        } catch (Throwable e) {
            Log.e("HomeMenuPanel", "open", e);
            isOpen = false;
            for (int i = 0; i < 2; i++) {
                View t = targets[i];
                if (t != null) t.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
            if (panel != null) panel.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 1080 px wide at density 2.75 gives min(825, 918) = 825; 600 px wide at density 2
     * gives min(600, 510) = 510.
     */
    public final int drawerWidth() {
        //min(300dp, 85% of screen width)
        int screenW = screen.getResources().getDisplayMetrics().widthPixels;
        return Math.min(dp(300), Math.round(screenW * 0.85f));
    }

    /**
     * Each call returns new drawables, so views never share one state list.
     */
    public final StateListDrawable pressableBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dpFloat(16));
        d.setColor(softColor);
        // StateListDrawable uses the first entry whose states match, so pressed and focused must
        // come before the catch-all.
        StateListDrawable sel = new StateListDrawable();
        sel.addState(new int[]{android.R.attr.state_pressed}, d);
        sel.addState(new int[]{android.R.attr.state_focused}, d);
        // An empty state set matches every state, so this transparent entry must stay last.
        sel.addState(new int[]{},
                new ColorDrawable(Color.TRANSPARENT));
        return sel;
    }

    /**
     * Builds one rail cell with the icon above the label. The label is sized from railWidth, so
     * buildRail must set that field first.
     */
    public final LinearLayout buildItem(int iconRes, CharSequence labelText,
                                        View.OnClickListener r) {
        LinearLayout cell = new LinearLayout(screen);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(dp(2), dp(4), dp(2), dp(4));
        cell.setBackground(pressableBackground());
        cell.setContentDescription(labelText);

        //fixed-size icon wrapper keeps every glyph centered
        FrameLayout iconWrap = new FrameLayout(screen);
        if (iconRes != 0) {
            ImageView iv = new ImageView(screen);
            iv.setImageResource(iconRes);
            HomeV3Flags.applyIconTint(iv);
            iconWrap.addView(iv, new FrameLayout.LayoutParams(
                    dp(22), dp(22), Gravity.CENTER));
        } else {
            iconWrap.addView(HomeV3Cards.createStyledTextView(15f,
                            screen), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        cell.addView(iconWrap, new LinearLayout.LayoutParams(dp(56), dp(32)));

        TextView tv = new TextView(screen);
        tv.setText(labelText);
        tv.setTextColor(titleColor);
        //Shrink the label in 0.5sp steps (down to 9sp) until its widest word
        //fits the rail's width.
        float labelSp = 12f;
        // Usable width is the rail minus the cell's 2dp side paddings and the rail's hairline end
        // margin. Example: railWidth 144 px at density 2 gives 144 - 8 - 2 = 134 px.
        int lane = railWidth - dp(4) - Math.max(1, dp(1));
        // With no lane (railWidth still 0 or too small) or a null label, the label keeps 12sp.
        if (lane > 0 && labelText != null) {
            TextPaint probe
                    = new TextPaint(tv.getPaint());
            // Words are measured one by one because the label may wrap onto two lines; only a
            // single word has to fit.
            String[] words = labelText.toString().split("\\s+");
            // Tries 12, 11.5, 11 and so on. When 9sp is reached the loop stops without measuring,
            // so 9sp is used as it is.
            while (labelSp > 9f) {
                probe.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, labelSp,
                        screen.getResources().getDisplayMetrics()));
                float widest = 0f;
                for (String w : words) widest = Math.max(widest, probe.measureText(w));
                // Example: if the widest word is 140 px at 12sp and 130 px at 11.5sp in a 134 px
                // lane, 11.5sp is used.
                if (widest <= lane) break;
                labelSp -= 0.5f;
            }
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSp);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(2);
        tv.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        cell.addView(tv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(r);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(4);
        cell.setLayoutParams(lp);
        return cell;
    }

    //Returns true when called again within one second of the last accepted call.
    public final boolean isDebounced() {
        // Example: after a call accepted at 5000 ms, a call at 5600 returns true and leaves the
        // time as it is. A call at 6100 returns false and records 6100.
        long now = SystemClock.elapsedRealtime();
        if (now - lastToggleMillis < 1000L) {
            return true;
        }
        lastToggleMillis = now;
        return false;
    }

    /**
     * Needs ensureViews to have attached the panel with RelativeLayout params and the drawer with
     * FrameLayout params, since both are cast here.
     */
    public final void layoutPanel() {
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) panel.getLayoutParams();
        //full height, stopping above the anchor when it is visible
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Rules are added and removed in pairs, so an earlier open's placement does not carry
        // over.
        if (anchorVisible && anchor != null) {
            lp.addRule(RelativeLayout.ABOVE, anchor.getId());
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        lp.setMarginStart(railWidth);
        //place the panel past the rail: left margin in LTR, right margin in RTL
        lp.leftMargin = rtl ? 0 : railWidth;
        // Both sides are set explicitly as well as the start margin, so the panel clears the rail
        // on the correct side in either direction.
        lp.rightMargin = rtl ? railWidth : 0;
        panel.setLayoutParams(lp);

        FrameLayout.LayoutParams dlp =
                (FrameLayout.LayoutParams) drawer.getLayoutParams();
        int w = drawerWidth();
        //+8dp for the shadow band next to the drawer card
        dlp.width = w + dp(8);
        // 12dp gap above the anchor only when the panel stops above it.
        dlp.bottomMargin = anchorVisible ? dp(12) : 0;
        drawer.setLayoutParams(dlp);
    }

    /**
     * Root of the overlay. Returning false from dispatch reports each touch as unhandled, so the
     * touch can go on to views beneath.
     */
    public static final class BlockingFrameLayout
            extends FrameLayout {

        /**
         * While true (menu closed) every touch is dropped — the invisible
         * full-screen root must be inert.
         */
        public boolean blocking;

        public BlockingFrameLayout(Context c) {
            super(c);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev) {
            return !blocking && super.dispatchTouchEvent(ev);
        }
    }

    /** Drawer container that closes the menu on a horizontal swipe toward the rail. */
    public final class SwipeLinearLayout extends LinearLayout {
        /**
         * Twice the system touch slop, so only a clear drag counts as a close swipe.
         */
        public final int slop;
        public float downX;
        public float downY;

        public SwipeLinearLayout(
                Context context) {
            super(context);
            // Reads the outer panel's screen, since this is an inner class bound to a
            // HomeMenuPanel.
            slop = ViewConfiguration.get(screen).getScaledTouchSlop()
                    * 2;
        }

        /**
         * Runs before the drawer's children get the touch, so a swipe that starts on a row still
         * closes the menu and takes over the gesture from that row.
         */
        @Override
        public final boolean onInterceptTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Toward the rail means leftward in LTR and rightward in RTL.
                    boolean closeSwipe
                            = rtl ? dx > slop : dx < -slop;
                    // The horizontal move must exceed 1.5 times the vertical move. Example with
                    // slop 32 px in LTR: dx = -40 and dy = 20 closes, since 40 > 30; dy = 30 does
                    // not, since 40 < 45.
                    if (closeSwipe && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                        close(true);
                        return true;
                    }
            }
            return false;
        }

        @Override
        public final boolean onTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                boolean closeSwipe = rtl ? dx > slop : dx < -slop;
                if (closeSwipe && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                    close(true);
                    return true;
                }
            }
            // Falls through to LinearLayout's handling for every event that isn't a close swipe.
            return super.onTouchEvent(e);
        }
    }
}
