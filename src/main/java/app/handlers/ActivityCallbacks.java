/*
 * Connects two callback interfaces to one activity. A picked value is written into a
 * DateConverterV2Activity's month field, and an ad closing calls
 * DuaHomeActivity.navigateToHomeIfFromFirebase.
 */
package app.handlers;

import android.app.Activity;

import com.Selteria.v2.DuaHomeActivity;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.utils.InterstitialAdManager;

public final class ActivityCallbacks implements InterstitialAdManager.AdClosedCallback, DateConverterV2Activity.ValueListener {
    /**
     * Each callback casts this activity to its own type, so an instance only suits the callback
     * that matches its activity; the other call would throw ClassCastException.
     */
    public final Activity activity;

    public ActivityCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override // com.PriteDex.hijri.DateConverterV2Activity.ValueListener
    public final void onValuePicked(int i6) {
        ((DateConverterV2Activity) this.activity).month = i6;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        ((DuaHomeActivity) this.activity).navigateToHomeIfFromFirebase();
    }
}
