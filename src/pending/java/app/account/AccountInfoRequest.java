/*
 * Serializes an account-lookup request to JSON and routes the parsed response to callbacks.
 * Instances from the (String, String) constructor serve zza_4, whose String casts need that form.
 * Instances from the (fc_2, ie_2, if__2) constructor serve zzb and zza_6, which cast tenantId,
 * identifier and continueUri to those callback types. A non-empty user list reaches tenantId's
 * handler with continueUri, and any failure reaches identifier.
 */
package app.account;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.firebase_auth_api.ae_2;
import com.google.android.gms.internal.firebase_auth_api.af_2;
import com.google.android.gms.internal.firebase_auth_api.cf_2;
import com.google.android.gms.internal.firebase_auth_api.fc_2;
import com.google.android.gms.internal.firebase_auth_api.ie_2;
import com.google.android.gms.internal.firebase_auth_api.if__2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.Preconditions;

import ui.BookFragment;

// The fields hold different objects depending on which constructor built the instance.
public final class AccountInfoRequest implements AdEventListener, ie_2, ae_2 {
    public final Object continueUri;
    public final Object identifier;
    public final Object tenantId;

    public AccountInfoRequest(String identifier, String tenantId) {
        Preconditions.checkNotEmpty(identifier);
        this.identifier = identifier;
        // continueUri is always this constant for the string form, so callers set only identifier
        // and the optional tenantId.
        this.continueUri = "http://localhost";
        this.tenantId = tenantId;
    }

    public AccountInfoRequest(fc_2 auth, ie_2 callback, if__2 user) {
        this.tenantId = auth;
        this.identifier = callback;
        this.continueUri = user;
    }

    public AccountInfoRequest(CustomEventAdapter adapter, CustomEventAdapter identifier, BookFragment tenantId) {
        this.continueUri = adapter;
        this.identifier = identifier;
        this.tenantId = tenantId;
    }

    @Override
    public final String zza_4() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("identifier", (String)identifier);
        obj.put("continueUri", (String)continueUri);
        String str = (String)tenantId;
        // A null tenantId leaves the key out, so ("a", null) produces only identifier and
        // continueUri.
        if (str != null) obj.put("tenantId", str);
        return obj.toString();
    }

    @Override
    public final void zzb(Object response) {
        af_2 resp = (af_2) response;
        List<cf_2> list = resp.a.a;
        // Both a null and an empty list go to the same failure path as zza_6.
        if (list == null || list.isEmpty()) {
            ((ie_2) identifier).zza_6("No users");
        } else {
            // Only the first returned user is passed on.
            ((fc_2) tenantId).b.a((if__2) continueUri, list.get(0));
        }
    }

    @Override
    public final void zza_6(String message) {
        ((ie_2) identifier).zza_6(message);
    }
}
