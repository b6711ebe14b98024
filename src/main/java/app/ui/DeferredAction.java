/*
 * Runnable that carries one of two deferred jobs, chosen by kind, with its inputs in three untyped
 * slots. One job is a reflective static call with a context whose failure is logged; the other is
 * a text-size update on two views followed by a confirmation callback. What primary, secondary and
 * callback hold depends on kind, and run casts them, so a mismatched construction fails with
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.ZalreLia.v2.FontSizeDialogs;

import com.PriteDex.location.LocationV2Activity;

import dramerex.ErrorLogger;

import app.names.ui.FavoriteStore;

import java.lang.reflect.Method;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object callback;

    public DeferredAction(int kind, Object primary, Object secondary, Object callback) {

        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
    }

    // kind 0 invokes a static method with a context; any other kind rescales two text views.
    @Override
    public final void run() {
        final int  kind1 = this.kind;
        final Object primary = this.primary ;
        final Object secondary = this.secondary ;
        final Object callback = this.callback;
        switch(kind1){
            case 0: {
                final Method method = (Method) primary;
                final Context context = (Context) secondary;
                final String str = (String) callback;

                final int i = LocationV2Activity.zero;
                try {
                    // The null receiver means the method must be static; any Throwable, including
                    // one thrown by the method itself, is caught and logged with str attached.
                    method.invoke(null, context);
                } catch (Throwable th) {
                    ErrorLogger.log("run failed: ", th, str);
                }
                return;
            }
            default: {
                final Activity activity = (Activity) primary;
                final TextView[] textViewArr = (TextView[]) secondary;
                final FontSizeDialogs.ConfirmCallback confirmCallback = (FontSizeDialogs.ConfirmCallback) callback;

                // With a scale of 1.5 the first view gets 36sp and the second 21sp; the array
                // needs at least two views.
                final float textScale = FavoriteStore.getTextScale(activity, 2);
                textViewArr[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f * textScale);
                textViewArr[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f * textScale);
                confirmCallback.onConfirm();
            }
        }
    }

}
