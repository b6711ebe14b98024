// Held out: androidx core's InputConnectionCompat step that hands IME-committed content to a view,
// and Firebase Messaging's bind-request completion (used by IntentBinder), merged into
// ResultCallback; the program builds no such input connection or binder.
// Held out too: the zakat value callback; no caller creates a ResultCallback for a
// ZakatStepsActivity; written against ZakatState.value, a member that no file holds.
package app.messaging;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.inputmethod.InputContentInfo;
import app.view.AccessibilityHelper;
import app.view.ContentPayload;
import app.widget.RichEditText;

public final class ResultCallbackInternals implements OnCompleteListener, com.Mirefen.v2.ZakatStepsActivity.ValueListener {
    public final int type;
    public final Object owner;

    public ResultCallbackInternals(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onValueChanged(double value) {
        ((com.Mirefen.v2.ZakatStepsActivity) this.owner).form.value = value;
    }

    // Hands content committed by the IME to the view as a receive-content payload.
    public boolean onCommitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        RichEditText editText = (RichEditText) owner;
        // When bit 1 of flags is set on API 25+, permission is requested first; if that fails,
        // false is returned and nothing is inserted.
        if (Build.VERSION.SDK_INT >= 25
                && (flags & 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            var info = inputContentInfo.impl.getInputContentInfo();
            // Copying keeps the caller's opts bundle unmodified.
            opts = opts == null ? new Bundle()
                    : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                    (Parcelable) info);
        }
        InputContentInfo.Impl inputContentInfoImpl = inputContentInfo.impl;
        ClipData clip = new ClipData(inputContentInfoImpl.getDescription(),
                new ClipData.Item(inputContentInfoImpl.getContentUri()));
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // Both builders use source 2, so the payload looks the same on either API level.
            builder = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            ContentPayload.CompatBuilder compatBuilder = new ContentPayload.CompatBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clip;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfoImpl.getLinkUri());
        builder.setExtras(opts);
        var payload = builder.build();
        // Reports success only when receiveContent returns null.
        return AccessibilityHelper.receiveContent(editText, payload)
                == null;
    }

    @Override
    public void onComplete(Task task) {
        ((IntentServiceConnection.BindRequest) owner).result.trySetResult(null);
    }
}
