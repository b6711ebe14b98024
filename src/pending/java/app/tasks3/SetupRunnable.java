/*
 * Runs one of several setup jobs picked by kind. Kind 1 asks a server whether app indexing is on
 * for the app id passed as obj: it builds a JSON array of device details, sends it with the
 * current device session id in a request for that app's app_indexing_session path, and sets the
 * shared AppIndexingManager flags from the reply, scheduling the view indexer when indexing is
 * enabled. Any kind other than 0 and 1 creates three index tables and a read-time index on the
 * schema's database.
 */
package app.tasks3;

import a6.DeviceInfo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.facebook.internal.h0_2;

import ed.SQLiteSchema;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import k6.CrashGuard;

import ki.Checks;

import org.json.JSONArray;
import org.json.JSONObject;

import app.indexing.AppIndexingManager;
import app.indexing.ViewIndexScheduler;

public final class SetupRunnable implements Runnable {
    public final int kind;
    public final Object obj;

    public SetupRunnable(int kind, Object obj) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        Object value = this.obj;
        switch (currentKind) {
            case 0:
                QueryInterceptorDatabase interceptorDatabase = (QueryInterceptorDatabase) value;
                Checks.checkNotNullParameter(interceptorDatabase, "this$0");
                throw null;
            case 1:
                String appId = (String) value;
                AppIndexingManager manager = AppIndexingManager.INSTANCE;
                // The whole check is skipped when CrashGuard reports the manager class as
                // disabled, and any Throwable inside it goes to CrashGuard instead of leaving run.
                if (!CrashGuard.isDisabled(AppIndexingManager.class)) {
                    try {
                        Bundle bundle = new Bundle();
                        Context context = com.facebook.e_2.a();
                        com.facebook.internal.a_2 defaultIdentifiers = com.facebook.internal.a_2.f;
                        com.facebook.internal.a_2 identifiers = com.facebook.internal.a_2.a_3.a(context);
                        // The array's entries go in a fixed order: model, an identifier or an
                        // empty string, a constant "0", an emulator flag, then the locale tag.
                        JSONArray jSONArray = new JSONArray();
                        String model = Build.MODEL;
                        // A null Build.MODEL becomes an empty string, so the model slot is still
                        // filled.
                        if (model == null) {
                            model = "";
                        }
                        jSONArray.put(model);
                        // A null identifiers object, or a null value from it, puts an empty string
                        // in this slot instead.
                        if ((identifiers != null ? identifiers.a() : null) != null) {
                            jSONArray.put(identifiers.a());
                        } else {
                            jSONArray.put("");
                        }
                        jSONArray.put("0");
                        // The emulator flag is written as the string "1" or "0", not as a boolean.
                        jSONArray.put(DeviceInfo.isEmulator() ? "1" : "0");
                        h0_2 utility = h0_2.a;
                        Locale locale = null;
                        // Any exception while reading the resources' locale is swallowed, and the
                        // code falls back to the JVM default locale.
                        try {
                            Resources resources = com.facebook.e_2.a().getResources();
                            if (resources != null) {
                                Configuration configuration = resources.getConfiguration();
                                if (configuration != null) {
                                    Locale locale2 = configuration.locale;
                                    if (locale2 != null) {
                                        locale = locale2;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault();
                            Checks.checkNotNullExpressionValue(locale, "getDefault()");
                        }
                        // The tag joins language and country with an underscore, e.g. language en
                        // and country US give en_US.
                        jSONArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String extInfo = jSONArray.toString();
                        Checks.checkNotNullExpressionValue(extInfo, "extInfoArray.toString()");
                        bundle.putString("device_session_id", AppIndexingManager.getCurrentDeviceSessionId());
                        bundle.putString("extinfo", extInfo);
                        String graphValue = com.facebook.f_2.j;
                        // The path is the app id followed by /app_indexing_session, formatted with
                        // Locale.US, e.g. app id 123 gives 123/app_indexing_session.
                        String format = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(new Object[]{appId}, 1));
                        Checks.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                        JSONObject response = com.facebook.f_2.c_2.i(format, bundle, null).c().b;
                        AtomicBoolean atomicBoolean = AppIndexingManager.isAppIndexingEnabled;
                        // Indexing counts as enabled only when a reply exists and its
                        // is_app_indexing_enabled field is true; a missing field counts as false.
                        if ((response == null || !response.optBoolean("is_app_indexing_enabled", false)) ? false : true) {
                            atomicBoolean.set(true);
                            ViewIndexScheduler indexScheduler = AppIndexingManager.viewIndexer;
                            if (indexScheduler != null) {
                                indexScheduler.schedule();
                            }
                        } else {
                            atomicBoolean.set(false);
                            // A disabled reply also clears the stored device session id.
                            AppIndexingManager.deviceSessionId = null;
                        }
                        AppIndexingManager.isCheckingSession = false;
                        return;
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(AppIndexingManager.class, th);
                        return;
                    }
                }
                return;
            default:
                SQLiteDatabase sqLiteDatabase = ((SQLiteSchema) value).db;
                // None of these statements uses IF NOT EXISTS, so running them on a database that
                // already has these tables throws; the read_time index also needs remote_documents
                // to exist already.
                sqLiteDatabase.execSQL("CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))");
                sqLiteDatabase.execSQL("CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))");
                sqLiteDatabase.execSQL("CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))");
                sqLiteDatabase.execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)");
                return;
        }
    }
}
