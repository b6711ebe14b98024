/*
 * Decides whether a signed-out user may be invited to create an account, and builds the invite UI.
 * showKhatamInvite passes through shouldShowInvite and an interstitial check before it builds a
 * standalone card sheet. showStreakInvite instead changes a dialog the caller already owns. Both
 * paths stamp the "account_invite" preferences through recordShown, and shouldShowInvite reads
 * that timestamp for its cooldown. recordNotNow raises the decline count that the same gate
 * compares against MAX_NOTS. All members share one private preferences file and go through the
 * application context.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountSheet.SheetBuilder;
import app.analytics.MenuActionClickListener;
import app.format2.ReminderUtils;
import app.listeners.MyDayPromoHelper;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener;
import com.PriteDex.ClickDispatcher;
import com.PriteDex.DialogActionClickListener;
import com.PriteDex.HomeScreen;

// ---------- Milestone invite sheets ----------
/** Contextual invites to create an account. The khatam invite is skipped for
signed-in users, installs younger than a day, users who declined 3+ times,
and anyone within the 14-day reprompt cooldown. */
public final class AccountInviteDialogs {
    /**
     * The file name is shared by every read and write in this class, so renaming it resets the
     * decline count and the cooldown for all users.
     */
    private static final String PREFS = "account_invite";
    private static final String KEY_NOTS = "nots";
    private static final String KEY_LAST = "last_at";
    private static final int MAX_NOTS = 3;
    /**
     * 14 × 86,400,000 = 1,209,600,000 ms. The L suffix keeps the product in long arithmetic.
     */
    private static final long REPROMPT_MS = 14L * 86400000L;
    private static final long MIN_INSTALL_AGE_MS = 86400000L;

    /** Invites a signed-out user to create an account after a khatam. */
    public static void showKhatamInvite(Activity activity, int count) {
        // Returns before any view is built, so a refused invite leaves the preferences unchanged.
        if (!shouldShowInvite(activity)) return;
        try {
            // If canShowInterstitial throws, the error is swallowed and the invite goes ahead.
            // Only an explicit false stops it here.
            if (!MyDayPromoHelper.canShowInterstitial(activity)) return;
        } catch (Throwable ignored) {
        }
        try {
            final SheetBuilder b = new SheetBuilder(activity);
            final Dialog sheet = b.createDialog();
            LinearLayout card = b.createCard();

            card.addView(b.iconBadge(R.drawable.sv2_ic_book,
                    b.fieldFillColor, b.buttonTextColor));
            // getQuantityString picks the plural form from the raw count, while the number shown
            // in the text is formatted for the locale.
            TextView title = b.centeredText(activity.getResources().getQuantityString(
                    R.plurals.acc_khatam_title, count, ReminderUtils.formatNumberByLocale(count)),
                    15, b.titleColor, true);
            LinearLayout.LayoutParams tlp =  SheetBuilder.fullWidthParams();
            b.setMargins(tlp, 0, 8, 0, 4);
            card.addView(title, tlp);

            TextView sub = b.centeredText(activity.getString(R.string.acc_khatam_line), 11,
                    b.bodyColor, false);
            LinearLayout.LayoutParams slp =   SheetBuilder.fullWidthParams();
            b.setMargins(slp, 0, 0, 0, 10);
            card.addView(sub, slp);

           TextView accept = b.actionButton(activity.getString(R.string.acc_khatam_button), false);
            accept.setId(R.id.accInviteButton);
            // The accept and decline listeners both receive the same sheet, activity and code 4,
            // so either one can act on the dialog.
            accept.setOnClickListener(new ActionClickListener(4, sheet, activity));
            card.addView(accept);

           View decline = b.secondaryButton(activity.getString(R.string.btn_not_now));
            decline.setId(R.id.accNotNow);
            decline.setOnClickListener(new ClickDispatcher(4, sheet, activity));
            LinearLayout.LayoutParams nlp = SheetBuilder.fullWidthParams();
            b.setMargins(nlp, 0, 4, 0, 0);
            card.addView(decline, nlp);

            b.showCard(sheet, card);
            // Runs only after showCard returns. An exception earlier in the block skips the stamp,
            // so the cooldown does not start for a sheet that never appeared.
            recordShown(activity, "khatam");
        } catch (Throwable t) {
            // Failures are logged and not rethrown, so a broken invite never interrupts the khatam
            // flow that called it.
            Log.e("AccountInvite", "khatam", t);
        }
    }

    /** Adds an inline streak line above the given button and turns that
     * button into the invite button, rather than creating a separate sheet. */
    public static void showStreakInvite(HomeScreen host, Dialog dialog, TextView signInButton, TextView title) {
        // Unlike the khatam path, this method does not consult shouldShowInvite itself, but it
        // still stamps the time that gate reads.
        try {
            final SheetBuilder b = new SheetBuilder(host);
            int accent = b.buttonTextColor;

            // Build a separate small inline row, inserted just before the
            // Sign In button.
            LinearLayout inline = b.horizontalLayout();
            inline.setGravity(Gravity.CENTER);
            inline.setBackground(b.roundedRect(b.fieldFillColor, 0, 99, 0));
            inline.setPadding(b.dp( 10), b.dp( 4), b.dp( 10), b.dp( 4));
            View icon = b.icon(12, R.drawable.acc_ic_cloudup, accent);
            // Reuses the layout params that b.icon attached to the icon. The cast assumes they are
            // LinearLayout params.
            LinearLayout.LayoutParams ilp =  ((LinearLayout.LayoutParams) icon.getLayoutParams());
            ilp.setMarginEnd(b.dp( 5));
            inline.addView(icon, ilp);
            TextView line = b.styledText(host.getString(R.string.acc_streak_line), 10, accent, false);
            inline.addView(line);

            // Insert the row into the existing button container, directly
            // above the Sign In button.
            ViewGroup parent = (ViewGroup) signInButton.getParent();
            // Inserting at the button's own index places the row directly before it and shifts the
            // button down one slot. This relies on signInButton already having a parent.
            int idx = parent.indexOfChild(signInButton);
            LinearLayout.LayoutParams ilp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ilp2.bottomMargin = b.dp( 8);
            ilp2.topMargin = b.dp( 2);
            parent.addView(inline, idx, ilp2);

            // The caller's existing button is repurposed with new text, id and listener, so no
            // extra button is added.
            signInButton.setText(host.getString(R.string.acc_streak_button));
            signInButton.setId(R.id.accInviteButton);
            signInButton.setOnClickListener(new MenuActionClickListener(5, dialog, host));
            title.setOnClickListener(new DialogActionClickListener(3, dialog, host));

            // Reached only if every step above succeeded. Otherwise the catch logs the error and
            // nothing is recorded.
            recordShown(host, "streak");
        } catch (Throwable t) {
            Log.e("AccountInvite", "streak", t);
        }
    }

    /**
     * Checks run from cheapest to costliest. Any thrown exception, such as a package lookup
     * failure, ends up as false.
     */
    public static boolean shouldShowInvite(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) return false;
            if (!AccountUtils.isAccountFeatureEnabled()) return false;
            if (AccountUtils.hasUser()) return false;

            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // For example, after three recordNotNow calls the stored value is 3 ≥ MAX_NOTS, so the
            // invite stays hidden for good.
            if (prefs.getInt(KEY_NOTS, 0) >= MAX_NOTS) return false;

            long now = System.currentTimeMillis();
            long last = prefs.getLong(KEY_LAST, 0L);
            // last > 0 skips users who have never been shown an invite. now - last >= 0 ignores a
            // stamp in the future, for instance after the clock moved back, so the cooldown cannot
            // hold forever. For example, a stamp from 3 days ago gives 259,200,000 <
            // 1,209,600,000, so the method returns false.
            if (last > 0 && now - last >= 0 && now - last < REPROMPT_MS) return false;

            long install = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
            // For example, an app installed 20 hours ago gives 72,000,000 < 86,400,000, so the
            // method returns false.
            if (now - install < MIN_INSTALL_AGE_MS) return false;
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Counts a declined invite. */
    public static void recordNotNow(Context context, String source) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Read, add one, then write. commit() stores the value synchronously before the event is
        // logged.
        prefs.edit().putInt(KEY_NOTS, prefs.getInt(KEY_NOTS, 0) + 1).commit();
        // The source is appended to the event name, so "khatam" logs
        // "AND_Account_Invite_No_khatam".
        AccountUtils.logEvent(context, "AND_Account_Invite_No_".concat(source));
    }

    public static void recordShown(Activity activity, String source) {
        // commit() writes synchronously, so a shouldShowInvite call straight after this already
        // sees the new stamp.
        activity.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_LAST, System.currentTimeMillis())
                .commit();
        // The event name carries the source, for example "AND_Account_Invite_streak".
        AccountUtils.logEvent(activity, "AND_Account_Invite_".concat(source));
    }
}
