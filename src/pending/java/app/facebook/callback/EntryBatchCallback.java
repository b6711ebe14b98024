/*
 * Callback that passes each collected entry to UploadedEntryHandler.onUploaded, but only when the
 * response reports success.
 */
package app.facebook.callback;

import app.upload.UploadedEntryHandler;

import com.facebook.f_2;
import com.facebook.j_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands every entry to the handler once the response reports success. */
public final class EntryBatchCallback implements f_2.b_2 {
    public final ArrayList entries;

    public EntryBatchCallback(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public final void b(j_2 response) {
        try {
            // Nothing is handed over if c is set, if d is null, or if d's success is false; a
            // missing or non-boolean success throws a JSONException, which is swallowed.
            if (response.c == null && response.d != null && response.d.getBoolean("success")) {
                for (Object entry : entries) {
                    // Each element must be a ReferenceResolver, or the cast fails partway through
                    // the list.
                    UploadedEntryHandler.onUploaded(((ReferenceResolver) entry).entry);
                }
            }
        } catch (JSONException e) {
        }
    }
}
