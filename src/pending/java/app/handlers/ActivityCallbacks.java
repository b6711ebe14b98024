package app.handlers;

import android.app.Activity;

import com.Selteria.v2.DuaHomeActivity;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.InterstitialAdManager;

/**
 * Each callback casts the same activity to a different type. Only the callback matching the
 * activity's actual class may fire; any other throws ClassCastException.
 */
public final class ActivityCallbacks implements InterstitialAdManager.AdClosedCallback, DateConverterV2Activity.ValueListener, ZakatStepsActivity.ValueListener {
    public final Activity activity;

    public ActivityCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override // com.PriteDex.hijri.DateConverterV2Activity.ValueListener
    public final void onValuePicked(int i6) {
        ((DateConverterV2Activity) this.activity).month = i6;
    }

    @Override // com.Mirefen.v2.ZakatStepsActivity.ValueListener
    public final void onValueChanged(double d) {
        ((ZakatStepsActivity) this.activity).form.amount = d;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        ((DuaHomeActivity) this.activity).navigateToHomeIfFromFirebase();
    }
}
