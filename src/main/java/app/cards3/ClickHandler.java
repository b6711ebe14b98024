/*
 * Click listener with three behaviors chosen by action. Action 0 opens the card studio for a
 * gallery tile, first offering an interstitial and wiring an ActivityLaunchTask through a
 * CallbackAdapter, so the studio opens once on ad close or at once when no ad shows. Action 1
 * flips a boolean flag and swaps a switch image. Any other action resends a verification email, or
 * shows a toast with the remaining cooldown.
 */
package app.cards3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.account.AccountUtils;
import app.format2.ReminderUtils;
import app.scheduler2.ToastCallback;
import app.settings2.SettingsPanel;
import com.Solnodex.v2.CardArt;
import com.Solnodex.v2.CardMessages;
import com.Solnodex.v2.CardStudioActivity;
import com.Solnodex.v2.CardsGalleryActivity;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import java.util.Locale;

public final class ClickHandler implements View.OnClickListener {
    public final Object second;
    public final Object first;
    public final int action;

    public ClickHandler(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        boolean shown = false;
        switch (action) {
            case 0:
                CardsGalleryActivity.CardsAdapter cardsAdapter = (CardsGalleryActivity.CardsAdapter) this.first;
                CardsGalleryActivity.CardItem cardItem = (CardsGalleryActivity.CardItem) this.second;
                CardsGalleryActivity cardsGalleryActivity = cardsAdapter.activity;
                // needsReload guards against double taps: once it is set, further tile clicks
                // return at once, and this handler never clears it.
                if (cardsGalleryActivity.needsReload) {
                    return;
                }
                cardsGalleryActivity.needsReload = true;
                CardMessages.Message2 message = cardItem.data;
                // A tile without message data falls back to the gallery's selected group and an
                // empty message.
                String group = message != null ? message.category : cardsGalleryActivity.selectedGroup;
                String design = cardItem.groupKey;
                if (design == null) {
                    // A tile without its own design key gets one picked from the group and the
                    // current theme.
                    design = CardArt.pickDesignId(cardsGalleryActivity, group, StatusBarTheme.isDarkTheme);
                }
                String text = message != null ? message.text : "";
                Intent intent = new Intent(cardsGalleryActivity, CardStudioActivity.class);
                intent.putExtra("group", group);
                intent.putExtra("design", design);
                if (text == null) {
                    text = "";
                }
                intent.putExtra("message", text);
                // Both one-element arrays are shared with the launch task: launched stops a second
                // start, and the container lets the task recognise its own pending callback.
                boolean[] launched = {false};
                InterstitialAdManager.AdClosedCallback[] callbackContainer = new InterstitialAdManager.AdClosedCallback[1];
                ActivityLaunchTask launchTask = new ActivityLaunchTask(cardsGalleryActivity, callbackContainer, launched, intent);
                // The callback is registered before the ad is tried, so closing the ad runs the
                // launch task.
                InterstitialAdManager.pendingCloseCallback = new CallbackAdapter(launchTask, 0);
                callbackContainer[0] = InterstitialAdManager.pendingCloseCallback;
                try {
                    // An exception thrown here is only logged, which leaves shown false, so the
                    // studio still opens directly.
                    shown = InterstitialAdManager.tryShowInterstitial(cardsGalleryActivity, cardsGalleryActivity);
                } catch (Throwable e) {
                    Log.e("CardsGallery", "interstitial", e);
                }
                // Without an ad the studio opens right away
                if (!shown) {
                    // The pending callback is dropped before running, so a later ad close cannot
                    // launch the studio a second time.
                    InterstitialAdManager.pendingCloseCallback = null;
                    launchTask.run();
                    return;
                }
                return;
            case 1:
                boolean[] flags = (boolean[]) this.first;
                ((ImageView) this.second).setImageResource(flags[0] ? R.drawable.switchoff : R.drawable.switchon);
                flags[0] = !flags[0];
                return;
            default:
                SettingsPanel settingsPanel = (SettingsPanel) this.first;
                TextView textView = (TextView) this.second;
                Context context = settingsPanel.activity;
                long remainingMillis = AccountUtils.verifyCooldownRemaining(context);
                if (remainingMillis > 0) {
                    Object[] formatArgs = new Object[1];
                    Object[] timeParts = new Object[2];
                    // Milliseconds are rounded up to whole seconds: 61001 ms gives 62 s, shown as
                    // "1:02", and 1 ms gives "0:01".
                    long seconds = (remainingMillis + 999) / 1000;
                    timeParts[0] = seconds / 60;
                    timeParts[1] = seconds % 60;
                    // The time is formatted with Locale.US and then passed through localizeText
                    // before it goes into the string resource.
                    formatArgs[0] = ReminderUtils.localizeText(String.format(Locale.US, "%d:%02d", timeParts));
                    Toast.makeText(context, context.getString(R.string.acc_e_send_again_in, formatArgs), Toast.LENGTH_SHORT).show();
                    return;
                } else if (textView.isEnabled()) {
                    // The view is disabled before the request, so taps made while it is disabled
                    // fall through to the empty branch and send nothing.
                    textView.setEnabled(false);
                    AccountUtils.requestVerificationEmail(context, new ToastCallback(settingsPanel, textView));
                    return;
                } else {
                    return;
                }
        }
    }
}
