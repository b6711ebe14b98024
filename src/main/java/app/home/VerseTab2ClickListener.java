/*
 * Click handler that opens syveTia on verse tab "2", passing the id of the record's Arabic verse.
 * An interstitial ad comes first when one can be shown, and one intent serves both launch paths.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.names.NameRecord;
import app.model.Verse;

import com.Melletix.syveTia;
import com.utils.InterstitialAdManager;

public final class VerseTab2ClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;
    private final NameRecord record;

    public VerseTab2ClickListener(HomeAdapter homeAdapter, NameRecord record) {
        this.homeAdapter = homeAdapter;
        this.record = record;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            final Intent intent = new Intent(context, syveTia.class);
            intent.putExtra("selectversetab", "2");
            Verse verse = record.arabic;
            // The id defaults to "1". If reading verse.id throws, for example when record.arabic
            // is null, the default is kept and the screen still opens.
            String idToSend = "1";
            try { idToSend = verse.id; } catch (Exception e) {}
            intent.putExtra("idToOpenDetailScreen", idToSend);
            // The callback is set before the show attempt so that it is in place if an ad appears.
            // It overwrites the shared static field.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() { context.startActivity(intent); }
            };
            // If no ad is shown, the screen opens directly. Outer exceptions are swallowed.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity))
                context.startActivity(intent);
        } catch (Exception t) {}
    }
}
