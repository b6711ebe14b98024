/*
 * Handles the intro video button. When the network is up it opens the in-app video player on a
 * fixed video; otherwise it shows a long no-connection toast.
 */
package app.intro;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.YoutubePlayerActivity;

import app.settings.AppUtils;

public final class VideoClickListener implements View.OnClickListener{
    public final IntroPagerAdapter adapter;
    public VideoClickListener(IntroPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        IntroPagerAdapter pagerAdapter = this.adapter;
        // The adapter's context serves the network check, the intent and the toast alike.
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(pagerAdapter.context);

        if (isNetworkAvailable) {
            Intent obj = new Intent(pagerAdapter.context, YoutubePlayerActivity.class);
            // The player receives the same video both as a full watch address and as its bare id.
            obj.putExtra("videoUrl", "https://m.youtube.com/watch?v=5Bm0OjOkR78");
            obj.putExtra("videoId", "5Bm0OjOkR78");
            pagerAdapter.context.startActivity(obj);
        } else {
            Context context = pagerAdapter.context;
            Toast.makeText(context, context.getString(R.string.txt_noInternet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
