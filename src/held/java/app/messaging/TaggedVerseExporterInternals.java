// Held out: Firebase Messaging's token-received step (the token recorded, then the messaging
// client's follow-up), merged into TaggedVerseExporter; the program builds no messaging client.
package app.messaging;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.prayer.ipc.InstanceIdResult;

public final class TaggedVerseExporterInternals implements OnSuccessListener {

    public final Object helper;

    public TaggedVerseExporterInternals(Object obj) {
        this.helper = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging messageing = (FirebaseMessaging) this.helper;
        InstanceIdResult result = (InstanceIdResult) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.n;
        messageing.getClass();
        // A null result skips both steps. Otherwise the token is recorded before messageing.e() is
        // called.
        if (result != null) {
            String id = result.token;
            DateIndex.record(id);
            messageing.e();
        }
    }
}
