// Held out: ActivityCallbacks' zakat value callback; no caller creates it for a ZakatStepsActivity
// (its callers hand it a DateConverterV2Activity or a DuaHomeActivity); written against
// ZakatState.amount, a member that no file holds.
package app.handlers;

import android.app.Activity;

import com.Mirefen.v2.ZakatStepsActivity;

public final class ActivityCallbacksInternals implements ZakatStepsActivity.ValueListener {
    public final Activity activity;

    public ActivityCallbacksInternals(Activity activity) {
        this.activity = activity;
    }

    @Override // com.Mirefen.v2.ZakatStepsActivity.ValueListener
    public final void onValueChanged(double d) {
        ((ZakatStepsActivity) this.activity).form.amount = d;
    }
}
