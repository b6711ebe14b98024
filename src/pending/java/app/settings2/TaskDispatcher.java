/*
 * One class fills four callback roles over a single target. As a consent callback it hands
 * HomeScreen to a ConsentInfoListener, either at once or through a form loader. As a function it
 * either clears dropped log events in an EventStore database or encodes a session event to bytes,
 * chosen by kind. As a continuation it turns a stored-document result into a Snapshot. Each role
 * casts target to its own type, so an instance works only in the role it was built for.
 */
package app.settings2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.PriteDex.HomeScreen;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzcr;
import model.StoredDocument;
import persistence.EventStore;
import sessions.SessionEvent;
import sessions.SessionEventLogger;
import sessions.SessionEvents;
import snapshots.Snapshot;
import tasks.Result;
import tasks.ResultContinuation;
import text.Encodings;
import transport.Encoding;
import transport.ValueTransformer;

public final class TaskDispatcher implements ed.c_2.b_2, EventStore.DatabaseFunction, ResultContinuation, ValueTransformer {

    /**
     * Chooses the apply branch: 1 runs the EventStore cleanup, and any other value runs the
     * session-event encoding.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a() {
        HomeScreen.HomeSection[] homeSectionArr = HomeScreen.sections;
        HomeScreen homeScreen = (HomeScreen) this.target;
        homeScreen.getClass();
        ConsentInfoListener consentInfoListener = new ConsentInfoListener(homeScreen);
        // When zza.a(homeScreen).b().a() is already true the listener runs at once with no error;
        // otherwise the loader from c() gets zzbl and zzbm wrappers around the same listener.
        if (zza.a(homeScreen).b().a()) {
            consentInfoListener.a((ed.e_2) null);
        } else {
            zzbn formLoader = zza.a(homeScreen).c();
            zzcr.a();
            formLoader.b(new zzbl(homeScreen, consentInfoListener), new zzbm(consentInfoListener));
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore;
        SessionEventLogger logger;
        switch (this.kind) {
            case 1:
                eventStore = (EventStore) this.target;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                eventStore.getClass();
                // Both statements run on the database passed in: dropped events are deleted first,
                // then last_metrics_upload_ms is set.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                // The store clock's current time is joined into the SQL text as a number.
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                // Returns null, since only the two updates matter.
                return null;
            default:
                logger = (SessionEventLogger) this.target;
                SessionEvent event = (SessionEvent) obj;
                logger.getClass();
                SessionEvents.INSTANCE.getClass();
                // The encoded text is logged and then returned as bytes in Encodings.DEFAULT.
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                return encoded.getBytes(Encodings.DEFAULT);
        }
    }

    @Override
    public final Object then(Result result) {
        com.google.firebase.firestore.a_2 reference = (com.google.firebase.firestore.a_2) this.target;
        reference.getClass();
        StoredDocument document = (StoredDocument) result.getResult();
        // The last flag is true only when a document exists and has local changes; a null result
        // gives false.
        return new Snapshot(reference.b, reference.a, document, true, document != null && document.hasLocalChanges());
    }
}
