/*
 * Lets four unrelated tasks be posted as one Runnable type, chosen by an int tag. run casts first
 * and second to the types that tag expects, so mismatched arguments throw ClassCastException. Tag
 * 0 binds an EditText, tag 1 initialises BillingHelper, tag 2 calls an onSuccess callback, and any
 * other value handles a server-side stream close.
 */
package app.billing2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.activity.p0_2;

import com.facebook.internal.p_2;

import app.guard.LogUtils;
import app.logging.SdkLoader;
import app.billing2.BillingConfig;
import app.purchases.BillingHelper;
import app.rpc.GrpcStatus;

import id.StreamHandler;
import id.StreamStatus;

/**
 * Runs one of several small tasks, selected by {@code type}, on the two stored arguments.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                View view = (View) first;
                EditTextBinder binder = (EditTextBinder) second;
                if (LogUtils.isSuppressed(EditTextBinder.class)) {
                    return;
                }
                try {
                    // Views that are not EditText are ignored.
                    if (view instanceof EditText) {
                        binder.bindEditText(view);
                    }
                } catch (Throwable th) {
                    LogUtils.handleThrowable(EditTextBinder.class, th);
                }
            } break;
            case 1: {
                BillingConfig.BillingClientVersion billingClientVersion = (BillingConfig.BillingClientVersion) first;
                Context context = (Context) second;

                // Like case 0, returns without work when LogUtils reports the class suppressed,
                // and routes any Throwable to handleThrowable.
                if (LogUtils.isSuppressed(BillingHelper.class)) {
                    return;
                }
                try {
                    String packageName = context.getPackageName();
                    BillingHelper.INSTANCE.initialize(billingClientVersion, packageName);
                    return;
                } catch (Throwable th) {
                    LogUtils.handleThrowable(BillingHelper.class, th);
                }
            } break;
            case 2:
                ((p_2.b_2) first).onSuccess();
            break;
            default:
                StreamHandler.CloseListener listener = (StreamHandler.CloseListener) first;

                GrpcStatus status = (GrpcStatus) second ;
                if (status.isOk()) {
                    // %x prints the handler's identity hash in hex, so lines about one stream can
                    // be matched. An ok status logs at level 1; any other logs at level 2 with the
                    // status appended.
                    SdkLoader.log(1, listener.streamHandler.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(listener.streamHandler));
                } else {
                    SdkLoader.log(2, listener.streamHandler.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", System.identityHashCode(listener.streamHandler), status);
                }
                StreamHandler streamHandler = listener.streamHandler;
                p0_2.k(streamHandler.isStarted(), "Can't handle server close on non-started stream!");
                // Both outcomes close the stream with StreamStatus.Error and the received status.
                streamHandler.close(StreamStatus.Error, status);
            break;
        }

    }
}
