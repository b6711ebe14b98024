/*
 * One kind code selects behaviour in three roles. As a JSON parser, which ignores kind, it reads a
 * report file object with a filename and Base64 contents. As a feature callback, kind 0 pairs
 * crash, error and ANR report callbacks with their features and passes each pair to n_2.c; any
 * other kind starts FeatureMonitor. As an instance factory, kind 0 delegates to DatabaseRegistrar
 * and any other kind to FirebaseSessionsRegistrar.
 */
package app.runtime;

import android.util.Base64;
import android.util.JsonReader;

import app.callbacks.ErrorCallback;
import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.concurrent.AnrCallback;
import app.guard.LogUtils;
import app.encoding.ReportEncoder;
import app.features.FeatureMonitor;
import app.reportmodel.ReportFile;
import app.reports.ReportJsonTransform;

import com.facebook.internal.FeatureManager;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;

public final class TypeAdapterHandler implements FeatureManager.Callback, ReportJsonTransform.ObjectParser, InstanceFactory {
    public final int kind;

    public TypeAdapterHandler(int i) {
        this.kind = i;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        byte[] bArr = null;
        ReportEncoder encoder = ReportJsonTransform.ENCODER;
        jsonReader.beginObject();
        String str = null;
        // Keys may arrive in any order. Unknown keys are skipped, and a repeated key keeps its
        // last value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP, so the contents must be one unbroken Base64
                    // string. Malformed input throws IllegalArgumentException.
                    bArr = Base64.decode(jsonReader.nextString(), 2);
                    if (bArr == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                String nextString = jsonReader.nextString();
                str = nextString;
                if (nextString == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        jsonReader.endObject();
        // Each missing field appends its name. For example, an object with neither key produces
        // "Missing required properties: filename contents".
        String str2 = "";
        if (str == null) {
            str2 = str2 + " filename";
        }
        if (bArr == null) {
            str2 = str2.concat(" contents");
        }
        if (str2.isEmpty()) {
            return new ReportFile(str, bArr);
        }
        throw new IllegalStateException("Missing required properties:".concat(str2));
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (this.kind) {
            case 0:
                // Nothing happens unless the feature is enabled and com.facebook.o_2.c() also
                // returns true.
                if (enabled && com.facebook.o_2.c()) {
                    FeatureManager.Feature crashFeature = FeatureManager.Feature.CrashReport;
                    CrashCallback crashCallback = new CrashCallback(2);
                    FeatureManager manager = FeatureManager.a;
                    com.facebook.internal.n_2.c(new com.facebook.internal.m_2(crashCallback, crashFeature));
                    FeatureManager.Feature errorFeature = FeatureManager.Feature.ErrorReport;
                    ErrorCallback errorCallback = new ErrorCallback(2);
                    com.facebook.internal.n_2.c(new com.facebook.internal.m_2(errorCallback, errorFeature));
                    FeatureManager.Feature anrFeature = FeatureManager.Feature.AnrReport;
                    AnrCallback anrCallback = new AnrCallback(2);
                    com.facebook.internal.n_2.c(new com.facebook.internal.m_2(anrCallback, anrFeature));
                }
                return;
            default:
                if (enabled) {
                    FeatureMonitor monitor = FeatureMonitor.INSTANCE;
                    if (!LogUtils.isCrashing(FeatureMonitor.class)) {
                        // A throwable from setting the flag or starting the monitor goes to
                        // LogUtils instead of the callback's caller.
                        try {
                            FeatureMonitor.enabled = true;
                            FeatureMonitor.INSTANCE.start();
                        } catch (Throwable th) {
                            LogUtils.handleThrowable(FeatureMonitor.class, th);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        // The kind fixed at construction decides which registrar builds the component. Every
        // nonzero kind uses the sessions registrar.
        switch (this.kind) {
            case 0:
                return DatabaseRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.e(container);
        }
    }
}
