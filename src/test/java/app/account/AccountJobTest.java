/*
 * Drives the settings account page through Robolectric: it gives the device a network with
 * internet capability, starts HomeScreen, opens Settingview with the intent HomeScreen builds,
 * then taps the account entry and its Google button. The main looper is idled after each step so
 * posted work has run before the next view lookup. The test checks that a sheet appears, that its
 * icons and the page's account drawables all have different outlines, and that tapping the sheet's
 * Google button brings up a second, showing dialog whose text holds the no-account title.
 */
package app.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.PriteDex.HomeScreen;
import com.PriteDex.Settingview;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import app.settings3.Screens;

/** Settings' account page: Google sign-in with no credential on the device shows the "no Google account" sheet. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @Test
    public void googleSignInFailureShowsNoAccountSheet() throws Exception {
        // A connected device, so the sign-in goes past the network check.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capability set is attached to whichever network the manager reports as active, so a
        // query on the active network finds internet.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);

        // HomeScreen is built first because its intentForTarget supplies the intent that
        // Settingview is started with.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Intent next = home.intentForTarget("12", null);
        Settingview settings = Robolectric.buildActivity(Settingview.class, next).setup().get();
        // Without this idle, views and dialogs created by tasks the activity posts would not exist
        // yet, and findViewById would return null.
        Screens.idle();
        settings.findViewById(R.id.sv2Account).performClick();
        Screens.idle();
        settings.findViewById(R.id.sv2AccountGoogle).performClick();
        Screens.idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // The sheet's perk icons and Google's G, and the page's other account icons (the password's show and hide too), each show their own shape.
        View sheetView = sheet.getWindow().getDecorView();
        // The perk texts are found by their strings, and getParent climbs to the row so that
        // icon() can take the first image view in it; for the gift perk only the text before any %
        // is matched by prefix, so a formatted string still matches once its argument is filled
        // in.
        Screens.assertShapesDiffer(Screens.icon(sheet.findViewById(R.id.accGoogle)),
                Screens.icon((View) Screens.find(sheetView, settings.getString(R.string.acc_perk_daily)).getParent()),
                Screens.icon((View) Screens.find(sheetView, settings.getString(R.string.acc_perk_phone)).getParent()),
                Screens.icon((View) Screens.findStartingWith(sheetView, settings.getString(R.string.acc_perk_gift).split("%")[0]).getParent()),
                settings.getDrawable(R.drawable.acc_ic_cloud), settings.getDrawable(R.drawable.acc_ic_inbox),
                settings.getDrawable(R.drawable.acc_ic_key), settings.getDrawable(R.drawable.acc_ic_auto),
                settings.getDrawable(R.drawable.acc_ic_eye), settings.getDrawable(R.drawable.acc_ic_eye_off));
        sheet.findViewById(R.id.accGoogle).performClick();
        Screens.idle();

        Dialog failure = ShadowDialog.getLatestDialog();
        // Comparing with the sheet makes sure a new dialog opened, not that the sheet is still the
        // latest one.
        assertTrue(failure != sheet && failure.isShowing());
        String shown = Screens.text(failure.getWindow().getDecorView());
        // Passing the shown text as the message puts the dialog's full text in the failure report.
        assertTrue(shown, shown.contains(settings.getString(R.string.acc_noacc_title)));
    }
}
