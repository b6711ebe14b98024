/*
 * One class that serves many roles, chosen by the constructor used and the interface method
 * called. kind picks the branch in toString and zzb, while payload and source hold the two objects
 * each role works on. Its roles are parsing a JSON ad response stream, marking video tracks that
 * fit a viewport, splitting strings on a pattern and writing crash marker files. It also filters
 * cache entries by age and relays token and validator callbacks. Each method casts payload and
 * source to its own types, so an instance must be built with the constructor that matches the
 * method it will serve.
 */
package ads.client;

import android.graphics.Point;
import android.os.RemoteException;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.br0;
import com.google.android.gms.internal.ads.br2;
import com.google.android.gms.internal.ads.fb0;
import com.google.android.gms.internal.ads.fr2;
import com.google.android.gms.internal.ads.gc1;
import com.google.android.gms.internal.ads.m01;
import com.google.android.gms.internal.ads.mx0;
import com.google.android.gms.internal.ads.rw0;
import com.google.android.gms.internal.ads.sx1;
import com.google.android.gms.internal.ads.tb_2;
import com.google.android.gms.internal.ads.uk1;
import com.google.android.gms.internal.ads.ut1;
import com.google.android.gms.internal.ads.v01;
import com.google.android.gms.internal.ads.vq2;
import com.google.android.gms.internal.ads.y20;
import com.google.android.gms.internal.ads.yu1;
import com.google.android.gms.internal.ads.zzfep;
import com.google.android.gms.internal.firebase_auth_api.gd_2;
import com.google.android.gms.internal.firebase_auth_api.ie_2;
import com.google.android.gms.internal.firebase_auth_api.if__2;
import com.google.android.gms.internal.firebase_auth_api.lf_2;
import com.google.android.gms.internal.firebase_auth_api.od_2;
import com.google.android.gms.internal.firebase_auth_api.rb_2;
import com.google.android.gms.internal.firebase_auth_api.ze_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import config.CacheSettings;
import crashlytics.MarkerFileStore;
import functions.Action;
import functions.Predicate;
import json.JsonValues;
import measurement.MeasurementComponent;
import model.StoredValue;
import reactive.Streams;
import session.MapController;
import store.CacheEntry;
import store.CacheKey;
import store.ExpiringCache;
import store.ValueStore;
import streams.StreamUtils;
import token.TokenUtils;
import util.AdLogger;

public final class ResponseParser implements fb0, sx1, uk1, br2, ie_2, Action, Predicate {
    /**
     * Only toString and zzb read this; the other methods ignore it.
     */
    public final int kind;
    /**
     * Not final: the DescriptionProvider constructor assigns it after a remote call, and the
     * MeasurementComponent constructor leaves it null.
     */
    public Object payload;
    public final Object source;

    public ResponseParser(int kind, Object payload, Object source) {
        this.kind = kind;
        this.payload = payload;
        this.source = source;
    }

    public ResponseParser(MeasurementComponent source) {
        this.kind = 7;
        this.source = source;
    }

    /**
     * Compiles [.-] and throws IllegalArgumentException if the pattern matches the empty string;
     * [.-] needs one character to match, so the check passes.
     */
    public static ResponseParser createSplitter() {
        int lf = lf_2.a;
        od_2 pattern = new od_2(Pattern.compile("[.-]"));
        Matcher matcher = pattern.a.matcher("");
        matcher.getClass();
        if (!!matcher.matches()) {
            throw new IllegalArgumentException(com.google.android.gms.internal.firebase_auth_api.p1_2.d("The pattern may not match the empty string: %s", pattern));
        }
        return new ResponseParser(new tb_2(15, pattern));
    }

    /**
     * Creates an empty file named by payload inside the store's directory. An existing file is
     * left as it is, and an IOException is logged rather than thrown.
     */
    public final void createMarkerFile() {
        try {
            MarkerFileStore source = (MarkerFileStore) this.source;
            String name = (String) this.payload;
            source.getClass();
            new File(source.directory, name).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) this.payload), e);
        }
    }

    /**
     * Collects every piece from the splitter's iterator into an unmodifiable list; a null input
     * throws NullPointerException at the getClass call.
     */
    public final List split(CharSequence input) {
        input.getClass();
        Iterator iterator = ((com.google.android.gms.internal.firebase_auth_api.o1_2) this.source).p(this, input);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add((String) iterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public final yu1 e(int index, b90 group, int[] supports) {
        vq2 params = (vq2) this.payload;
        int trackSupport = ((int[]) this.source)[index];
        int viewportWidth = params.a;
        int viewportHeight;
        int maxPixels;
        // If either viewport side is Integer.MAX_VALUE there is no limit, maxPixels stays at
        // MAX_VALUE and every track is flagged as within the viewport.
        if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = params.b) != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int track = 0; track < group.a; track++) {
                com.google.android.gms.internal.ads.u2_2 format = group.d[track];
                int width = format.r;
                if (width > 0) {
                    int height = format.s;
                    if (height > 0) {
                        int maxHeight;
                        int maxWidth;
                        // swap the viewport sides when orientation may change and the orientations differ
                        if (params.c && (width <= height ? 0 : 1) != (viewportWidth <= viewportHeight ? 0 : 1)) {
                            maxHeight = viewportWidth;
                            maxWidth = viewportHeight;
                        } else {
                            maxWidth = viewportWidth;
                            maxHeight = viewportHeight;
                        }
                        // Fits the track's aspect ratio into the viewport by cross-multiplying
                        // integers. For a 1920x1080 track in a 1280x720 viewport, both products
                        // are 1382400. So the width stays 1280 and the height is
                        // ceil(1382400/1920) = 720, giving the point (1280, 720).
                        int scaledWidth = width * maxHeight;
                        int scaledHeight = height * maxWidth;
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            int init = gc1.a;
                            // (a + b - 1) / b is integer ceiling division for positive operands.
                            int fittedHeight = (scaledHeight + width - 1) / width;
                            point = new Point(maxWidth, fittedHeight);
                        } else {
                            int init = gc1.a;
                            int fittedWidth = (scaledWidth + height - 1) / height;
                            point = new Point(fittedWidth, maxHeight);
                        }
                        int formatWidth = format.r;
                        int pixels = formatWidth * height;
                        // Both sides must reach 98% of the fitted size, truncated to int; for
                        // (1280, 720) that means width at least 1254 and height at least 705. Only
                        // the smallest qualifying pixel count is kept.
                        if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        ut1 builder = new ut1();
        for (int track = 0; track < group.a; track++) {
            com.google.android.gms.internal.ads.u2_2 format = group.d[track];
            int width = format.r;
            int height;
            int pixels;
            // A side of -1 gives pixels -1, and such a track is flagged within the viewport only
            // when no limit was found.
            if (width != -1 && (height = format.s) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }
            // Tracks larger than the smallest qualifying size are flagged false; if no track
            // qualified, all are flagged true.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= maxPixels;
            int support = supports[track];
            builder.v(new fr2(index, group, track, params, support, withinViewport));
        }
        return builder.A();
    }

    @Override
    public final Object zza(Object obj) throws zzfep {
        InputStream stream = (InputStream) obj;
        InputStreamReader inputStreamReader = new InputStreamReader(stream);
        v01 response;
        try {
            JsonReader jsonReader = new JsonReader(inputStreamReader);
            HashMap headers = new HashMap<>();
            String body = "";
            jsonReader.beginObject();
            long latency = -1L;
            int responseCode = 0;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("response".equals(nextName)) {
                    responseCode = jsonReader.nextInt();
                } else if ("body".equals(nextName)) {
                    body = jsonReader.nextString();
                } else if ("latency".equals(nextName)) {
                    latency = jsonReader.nextLong();
                } else if ("headers".equals(nextName)) {
                    // A repeated headers key replaces the earlier map instead of merging with it.
                    headers = new HashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        headers.put(jsonReader.nextName(), JsonValues.readValue(jsonReader));
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            response = new v01();
            response.a = responseCode;
            if (body != null) {
                response.c = body;
            }
            response.d = latency;
            response.b = headers;
        } catch (IOException | AssertionError | IllegalStateException | NumberFormatException e) {
            throw new zzfep("Unable to parse Response", e);
        } finally {
            StreamUtils.closeQuietly(inputStreamReader);
        }
        // Joins the parsed response with payload as the request JSON and source as the y20.
        return new m01(response, (JSONObject) this.payload, (y20) this.source);
    }

    @Override
    public final void g(String str, int i, String str2, boolean z) {
        br0 validator = (br0) this.payload;
        Map map = (Map) this.source;
        validator.getClass();
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "validatorHtmlLoaded");
        hashMap.put("id", (String) map.get("id"));
        validator.b.b(hashMap);
    }

    @Override
    public final void run() {
        // Replaces the store's current value with the StoredValue wrapped by Streams.wrap.
        ValueStore store = (ValueStore) this.payload;
        StoredValue value = (StoredValue) this.source;
        StoredValue empty = ValueStore.empty;
        store.current = Streams.wrap(value);
    }

    @Override
    public final boolean test(Object obj) {
        ExpiringCache cache = (ExpiringCache) this.payload;
        CacheSettings settings = (CacheSettings) this.source;
        CacheEntry entry = (CacheEntry) obj;
        CacheKey key = ExpiringCache.defaultKey;
        // Keeps entries whose age is at most the maximum: with now at 10000, a timestamp of 4000
        // and a max age of 6000, the age is 6000 and the entry passes, while an age of 6001 would
        // fail.
        return cache.clock.now() - entry.getTimestamp() <= settings.getMaxAge();
    }

    @Override
    public final String toString() {
        // Kind 0 returns the description fetched in the constructor, which is null if that remote
        // call failed.
        switch (this.kind) {
            case 0:
                return (String) this.payload;
            default:
                return super.toString();
        }
    }

    @Override
    public final void zza(Throwable obj) {
    }

    @Override
    public final void zzb(Object obj) {
        // Kind 2 sets the p flag on the state, then reports payload to the loader. Every other
        // kind treats obj as a token response: it computes an expiry from its a field, builds a
        // Bearer token and hands it to MapController with the payload callback, this instance and
        // FALSE.
        switch (this.kind) {
            case 2:
                mx0 loader = (mx0) this.source;
                String message = (String) this.payload;
                rw0 state = (rw0) obj;
                state.p = true;
                loader.d.b(message);
                return;
            default:
                ze_2 tokenResponse = (ze_2) obj;
                long expiresIn = TokenUtils.getExpiration(tokenResponse.a);
                if__2 token = new if__2(tokenResponse.b, tokenResponse.a, Long.valueOf(expiresIn), "Bearer");
                MapController mapController = (MapController) this.source;
                gd_2 callback = (gd_2) this.payload;
                Boolean bool = Boolean.FALSE;
                MapController.handleTokenResult(mapController, callback, this, token, bool, null);
                return;
        }
    }

    @Override
    public final void zza_6(String str) {
        // Turns the error string into a Status and reports it to the payload callback.
        Status status = androidx.activity.q0_2.b0(str);
        ((gd_2) this.payload).d(status);
    }

    /**
     * Fetches the description once, at construction, so toString makes no remote call; a
     * RemoteException is logged and leaves payload null.
     */
    public ResponseParser(DescriptionProvider provider) {
        this.kind = 0;
        this.source = provider;
        String description;
        try {
            // keeps the RemoteException handler legal for the remote call below
            if (false) {
                throw (RemoteException) null;
            }
            description = provider.getDescription();
        } catch (RemoteException e) {
            AdLogger.error("", e);
            description = null;
        }
        this.payload = description;
    }

    /**
     * The argument order is the reverse of the first three-argument constructor: obj becomes
     * source and obj2 becomes payload.
     */
    public ResponseParser(Object obj, Object obj2, int i) {
        this.kind = i;
        this.payload = obj2;
        this.source = obj;
    }

    /**
     * Kind 5, with rb_2.c as payload; split passes this instance to the splitter's iterator.
     */
    public ResponseParser(com.google.android.gms.internal.firebase_auth_api.o1_2 splitter) {
        this.kind = 5;
        rb_2 matcher = rb_2.c;
        this.source = splitter;
        this.payload = matcher;
    }
}
