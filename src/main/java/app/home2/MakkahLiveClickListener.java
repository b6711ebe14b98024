/*
 * Opens the live-stream activity when the network is available; otherwise it shows a long
 * no-connection toast.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Makkah_madina_live;
import com.utils.InterstitialAdManager;

import app.settings.AppUtils;

public final class MakkahLiveClickListener implements View.OnClickListener {
    public final HomePagerAdapter adapter;

    public MakkahLiveClickListener(HomePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        HomePagerAdapter homePagerAdapter = this.adapter;
        Context context = homePagerAdapter.context;
        if (AppUtils.isNetworkAvailable(context)) {
            // Open the live stream once the interstitial ad is closed
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    MakkahLiveClickListener.this.adapter.context.startActivity(new Intent(MakkahLiveClickListener.this.adapter.context, Makkah_madina_live.class));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(context, homePagerAdapter.activity)) {
                context.startActivity(new Intent(context, Makkah_madina_live.class));
            }
            return;
        }
        Toast.makeText(context, context.getString(R.string.txt_noInternet_connection), Toast.LENGTH_LONG).show();
    }
}
