/*
 * Routes a click to one of sixteen actions, chosen by the integer kind fixed at construction.
 * onClick switches on kind, casts the stored target to the type that branch expects and calls into
 * it, so a mismatched target throws ClassCastException only when the view is clicked. Kinds 0 to
 * 15 have their own branches, and the 16 set by the single-argument constructor, like any other
 * value, reaches the default branch, which calls onPlayClicked on NamesPlayerView.PlayerControls.
 * Several branches guard their action with try and catch, so a failure there ends the click
 * quietly.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handlers.DuaScreenStyle;
import app.home.HomeAdapter;
import app.settings2.SettingsPanel;
import app.settings3.LocationHelper;

import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.NamesPlayerView;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.ProLockVersion;
import com.PriteDex.YoutubePlayerActivity;
import com.PriteDex.location.LocationV2Activity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Garvalix.Quranview;
import com.Obritra.RamadanContent;
import com.Melletix.v2.DailyCardActivity;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.myday.JourneyV2Activity;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 15 pick a case, any other value reaches the default
     * branch.
     */
    public final int kind;
    /**
     * Receiver of the click action; its runtime type must match the cast in the branch for kind.
     */
    public final Object target;

    /**
     * Kind 16 matches no case, so this listener's clicks call onPlayClicked on the controls.
     */
    public ShortcutClickListener(NamesPlayerView.PlayerControls host) {
        this.kind = 16;
        this.target = host;
    }

    /**
     * Any kind outside 0 to 15 reaches the default branch, so target must then be a
     * NamesPlayerView.PlayerControls.
     */
    public ShortcutClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                JourneyV2Activity journeyV2Activity = (JourneyV2Activity) this.target;
                // The sheet content is a vertical column: a bold heading followed by an empty card
                // that fillSettings populates later.
                LinearLayout linearLayout = new LinearLayout(journeyV2Activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The settings string is trimmed before it becomes the heading text.
                TextView text = journeyV2Activity.makeText(journeyV2Activity.getString(R.string.settings).trim(), 15.0f, journeyV2Activity.textPrimary, true);
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setPadding(journeyV2Activity.dp(16.0f), journeyV2Activity.dp(8.0f), journeyV2Activity.dp(16.0f), 0);
                linearLayout.addView(text);
                LinearLayout settingsCard = journeyV2Activity.newCard();
                ((LinearLayout.LayoutParams) settingsCard.getLayoutParams()).topMargin = journeyV2Activity.dp(8.0f);
                settingsCard.setPadding(journeyV2Activity.dp(12.0f), journeyV2Activity.dp(2.0f), journeyV2Activity.dp(12.0f), journeyV2Activity.dp(2.0f));
                linearLayout.addView(settingsCard);
                // The column is complete before showSheet receives it; fillSettings then gets both
                // the dialog and the card, and runs before show so the sheet opens already filled.
                Dialog settingsDialog = journeyV2Activity.showSheet(linearLayout);
                journeyV2Activity.fillSettings(settingsDialog, settingsCard);
                settingsDialog.show();
                return;
            case 1:
                ((YoutubePlayerActivity) this.target).shareStream();
                return;
            case 2:
                LocationHelper.showLocationScreen(((RamadanContent) this.target).host);
                return;
            case 3:
                ((DuaReader) this.target).onListenClicked();
                return;
            case 4:
                ((DuaScreenStyle) this.target).activity.onBackPressed();
                return;
            case 5:
                ((Runnable) this.target).run();
                return;
            case 6:
                ProLockVersion proLockVersion = (ProLockVersion) this.target;
                // For example, selectedGift 3 picks gift3Button; a value of 0 or 5 gives null and
                // the click does nothing.
                int dialogKind = proLockVersion.selectedGift;
                // Forward the click to the buy button of the selected gift
                View button = dialogKind != 1 ? dialogKind != 2 ? dialogKind != 3 ? dialogKind != 4 ? null : proLockVersion.gift4Button : proLockVersion.gift3Button : proLockVersion.gift2Button : proLockVersion.gift1Button;
                // Only gifts 1 to 4 have a button, and a gift already purchased gets no forwarded
                // click.
                if (button == null || ProLockVersion.isGiftPurchased(dialogKind)) {
                    return;
                }
                // performClick runs the chosen button's own listener, so the purchase step is
                // whatever that button does.
                button.performClick();
                return;
            case 7:
                HomeAdapter homeAdapter = (HomeAdapter) this.target;
                try {
                    Context context = homeAdapter.context;
                    Intent intent = new Intent(context, (Class<?>) Quranview.class);
                    // Chapter number and index are sent as strings ("17" and "0"), not ints, along
                    // with the boolean flag.
                    intent.putExtra("chepterNumber", "17");
                    intent.putExtra("chepterIndex", "0");
                    intent.putExtra("isNeedToOpenQuranChapter", true);
                    // Any Exception is swallowed, including the one Android raises when a
                    // non-Activity context starts an activity without FLAG_ACTIVITY_NEW_TASK, so a
                    // failed launch leaves the screen as it was.
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 8:
                ((DailyCardActivity.CardView2) this.target).activity.onBackPressed();
                return;
            case 9:
                ((LocationV2Activity) this.target).requestLocation();
                return;
            case 10:
                ((QiblaV2Activity) this.target).startCompass();
                return;
            case 11:
                ZakatChoicesActivity zakatChoicesActivity = (ZakatChoicesActivity) this.target;
                // Value 0 of the three choices; NavigationClickListener kind 9 sets 1 and
                // ActivityClickListener kind 10 sets 2.
                zakatChoicesActivity.jewelChoice = 0;
                zakatChoicesActivity.buildContent();
                return;
            case 12:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) this.target;
                // No upper bound is checked here, unlike ToolbarClickListener kind 11, which opens
                // the result screen on the last step instead of advancing.
                zakatStepsActivity.goToStep(zakatStepsActivity.step + 1);
                return;
            case 13:
                ((SettingsPanel) this.target).selectSection(2);
                return;
            case 14:
                // Any Throwable from dismiss is swallowed, so dismissing a dialog that can no
                // longer be dismissed ends the click quietly.
                try {
                    ((Dialog) this.target).dismiss();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 15:
                ((NamesHomeActivity) this.target).onBackPressed();
                return;
            default:
                ((NamesPlayerView.PlayerControls) this.target).onPlayClicked();
                return;
        }
    }
}
