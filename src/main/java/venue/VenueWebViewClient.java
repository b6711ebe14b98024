package venue;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.CydeNex.venueDetails;

/**
 * Loads a venue's page inside the screen's web view, and hides the screen's progress dialog once
 * the page has loaded.
 */
public final class VenueWebViewClient extends WebViewClient {
    public final venueDetails activity;

    public VenueWebViewClient(venueDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
