/*
 * Serves as one general-purpose holder whose kind, payload and helper play different roles
 * depending on the constructor, so each method works only with the matching setup. Built with a
 * Context, it lazily supplies a cache directory. Built with a Context and an f4_2, it logs billing
 * events through an x. The int constructor makes it an AES key-parameter builder that build
 * checks. When payload is an rf.a_2 and helper a Comparator, the Bitmap methods forward to that
 * cache, and d first evicts a key the comparator calls equal. apply and zza_5 switch on kind to
 * run one action on the stored values and the argument, and getOverrideValue reads one flag from a
 * lazily loaded map.
 */
package app.billing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;

import com.google.android.gms.internal.ads.a81;
import com.google.android.gms.internal.ads.el1;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.hl1;
import com.google.android.gms.internal.ads.ix0;
import com.google.android.gms.internal.ads.oj2;
import com.google.android.gms.internal.ads.s02;
import com.google.android.gms.internal.ads.u02;
import com.google.android.gms.internal.ads.wg2;
import com.google.android.gms.internal.ads.wk1;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.yb_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.m4_2;
import com.google.android.gms.internal.play_billing.s3_2;
import com.google.android.gms.internal.play_billing.v3_2;
import com.google.android.gms.internal.play_billing.x0_2;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import u7.j1_2;

import xd.g0_2;
import xd.k0_2;
import xd.m0_2;

public final class ObjectAdapter implements u_2, yb_2, fm0, wm0, ix0, fh.d_2, rf.a_2 {
    /**
     * Selects the branch in apply and zza_5. The constructors fix it at 0, 1, 4 or 5, or at any
     * value through the three-argument form.
     */
    public final int kind;
    /**
     * Its role depends on setup: an rf.a_2 cache, a lazily built File, a boxed key size, an f4_2
     * info record or a flag.
     */
    public Object payload;
    /**
     * Partner of payload: a Comparator, a Context, a variant, a logger, a flag source or an action
     * argument.
     */
    public Object helper;

    @Override
    public final Bitmap a(String key) {
        // Delegates to the rf.a_2 held in payload; any other setup throws ClassCastException.
        return ((rf.a_2) this.payload).a(key);
    }

    @Override
    public File zza() {
        // The first call builds the path cacheDir/volley from the Context in helper and stores it
        // in payload, and later calls return that same File. Only the path is made; no directory
        // is created.
        if (this.payload == null) {
            File cacheDir = new File(((Context) this.helper).getCacheDir(), "volley");
            this.payload = cacheDir;
        }
        return (File) this.payload;
    }

    @Override
    public Collection c() {
        return ((rf.a_2) this.payload).c();
    }

    @Override
    public boolean d(Bitmap value, String key) {
        // Drop any entry whose key the comparator considers equal before storing the new one
        synchronized (this.payload) {
            String foundEntry = null;
            // The comparator is called as compare(key, candidate), and the loop stops at the first
            // match, so at most one stored key is removed. E.g. with a case-insensitive
            // comparator, storing "A" drops a stored "a".
            Iterator it = ((rf.a_2) this.payload).c().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String candidate = (String) it.next();
                int compare = ((Comparator) this.helper).compare(key, candidate);
                boolean eq = compare == 0;
                if (eq) {
                    foundEntry = candidate;
                    break;
                }
            }
            if (foundEntry != null) {
                ((rf.a_2) this.payload).remove(foundEntry);
            }
        }
        // The new entry is stored after the synchronized block ends, through the underlying
        // cache's own d.
        return ((rf.a_2) this.payload).d(value, key);
    }

    @Override
    public Bitmap remove(String key) {
        return ((rf.a_2) this.payload).remove(key);
    }

    @Override
    public Object apply(Object arg) {
        switch (this.kind) {
            case 8:
                // Kind 8 copies the current bf.b_2 into a builder and adds the entry from helper
                // through E. It returns a kh.f_2 that wraps an xd.e0 write of the updated value to
                // store.a, with a j1_2 built from store and the updated value.
                xd.t store = (xd.t) this.payload;
                bf.a_2 entry = (bf.a_2) this.helper;
                bf.b_2 current = (bf.b_2) arg;
                bf.b_2 defaultValue = xd.t.c;
                com.google.protobuf.v_2.a_2 builder = bf.b_2.I(current);
                builder.k();
                bf.b_2.E((bf.b_2) builder.b, entry);
                bf.b_2 updated = (bf.b_2) builder.i();
                g0_2 storage = store.a;
                // getClass() here forces a NullPointerException when store.a is null, before
                // anything is built around it.
                storage.getClass();
                xd.e0 writeAction = new xd.e0(storage, updated);
                kh.d_2 completable = new kh.d_2(writeAction);
                j1_2 onComplete = new j1_2(store, updated);
                hh.a_2.c_2 emptyAction = hh.a_2.d;
                return new kh.f_2(completable, emptyAction, onComplete);
            default:
                // Every other kind returns target.G applied to request.b() and source.b(), both
                // computed at call time.
                m0_2 source = (m0_2) this.payload;
                be.n_2 request = (be.n_2) this.helper;
                k0_2 target = (k0_2) arg;
                k0_2 defaultTarget = m0_2.d;
                return target.G(request.b(), source.b());
        }
    }

    @Override
    public void zza_5(Object arg) {
        switch (this.kind) {
            case 2:
                // Kind 2 passes payload and helper to o as two strings.
                a81 target = (a81) arg;
                target.o((String) this.payload, (String) this.helper);
                return;
            case 3:
                // Kind 3 unpacks a pending pair from payload and reports it together with the
                // Throwable in helper.
                wk1 pending = (wk1) this.payload;
                hl1 listener = (hl1) arg;
                el1 event = (el1) pending.a;
                Throwable error = (Throwable) this.helper;
                listener.m(event, pending.b, error);
                return;
            default:
                ((oj2) arg).d((wg2) this.helper);
                return;
        }
    }

    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        // Only 16 and 32 are accepted; e.g. 24 throws and leaves any earlier size in place.
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                    Integer.valueOf(keySize)));
        }
        this.payload = keySize;
    }

    public final u02 build() throws GeneralSecurityException {
        // build needs setKeySize to have run first, because the int constructor starts payload as
        // null. That constructor presets helper to s02.d, so the variant check fails only if
        // helper was cleared or another constructor was used.
        Integer keySize = (Integer) this.payload;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if ((s02) this.helper == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new u02(keySize, (s02) this.helper);
    }

    public final void logFailure(s3_2 event) {
        // A null event is ignored without logging, as in logSuccess.
        if (event == null) {
            return;
        }
        try {
            // The record gets the f4_2 info from payload and then the failure event through r.
            // Each static setter is preceded by f() on the builder.
            x0_2 builder = m4_2.t();
            f4_2 info = (f4_2) this.payload;
            builder.f();
            m4_2.q((m4_2) builder.b, info);
            builder.f();
            m4_2.r((m4_2) builder.b, event);
            ((x) this.helper).a((m4_2) builder.c());
        } catch (Throwable e) {
            // Any Throwable from building or sending is logged under the BillingLogger tag and
            // swallowed, so logging never fails the caller.
            com.google.android.gms.internal.play_billing.v_2.f("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logSuccess(v3_2 event) {
        if (event == null) {
            return;
        }
        try {
            x0_2 builder = m4_2.t();
            f4_2 info = (f4_2) this.payload;
            builder.f();
            m4_2.q((m4_2) builder.b, info);
            builder.f();
            // Same steps as logFailure, except that the event is set through s.
            m4_2.s((m4_2) builder.b, event);
            ((x) this.helper).a((m4_2) builder.c());
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.v_2.f("BillingLogger", "Unable to log.", e);
        }
    }

    public final Object getOverrideValue() {
        com.google.android.gms.internal.clearcut.e_2 flag = (com.google.android.gms.internal.clearcut.e_2) this.payload;
        com.google.android.gms.internal.clearcut.b_2 source = (com.google.android.gms.internal.clearcut.b_2) this.helper;
        source.getClass();
        boolean disableCaching;
        // The debug flag is read only when e_2.f() is true; otherwise caching stays on.
        if (com.google.android.gms.internal.clearcut.e_2.f()) {
            com.google.android.gms.internal.clearcut.f_2 debugFlag = new com.google.android.gms.internal.clearcut.f_2("gms:phenotype:phenotype_flag:debug_disable_caching");
            Object value;
            try {
                value = debugFlag.a();
            } catch (SecurityException e) {
                // Retry with this process's own identity
                long identity = Binder.clearCallingIdentity();
                // The finally block restores the caller identity even if the retry throws, and a
                // second SecurityException propagates.
                try {
                    value = debugFlag.a();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
            }
            disableCaching = (Boolean) value;
        } else {
            disableCaching = false;
        }
        Map map;
        if (disableCaching) {
            // With caching disabled the map is reloaded on every call and not stored. If that load
            // returns null, the locked path below runs and caches a fresh load.
            map = source.b();
        } else {
            map = source.e;
        }
        if (map == null) {
            // Double-checked lazy load: source.e is read again while holding the lock on source.d,
            // so a caller that waited finds the map another caller stored.
            synchronized (source.d) {
                map = source.e;
                if (map == null) {
                    HashMap loaded = source.b();
                    map = loaded;
                    source.e = loaded;
                }
            }
        }
        // A map still null after loading counts as empty, so it, like an absent flag.b key, yields
        // null. A value that is not a String throws ClassCastException.
        return (String) (map == null ? Collections.emptyMap() : map).get(flag.b);
    }

    public ObjectAdapter() {
        // Kind 5 leaves payload and helper null and reaches the default branches of apply and
        // zza_5.
        this.kind = 5;
    }

    public ObjectAdapter(int unused) {
        // The int argument is ignored. Kind 4 sets up the key-size builder used by setKeySize and
        // build.
        this.kind = 4;
        this.payload = null;
        this.helper = s02.d;
    }

    public ObjectAdapter(int kind, Object payload, Object helper) {
        this.kind = kind;
        this.payload = payload;
        this.helper = helper;
    }

    public ObjectAdapter(Context context) {
        this.kind = 1;
        this.helper = context;
        this.payload = null;
    }

    public ObjectAdapter(Context context, f4_2 info) {
        // Kind 0 creates its own x logger from the Context for logFailure and logSuccess.
        this.kind = 0;
        x logger = new x(context);
        this.helper = logger;
        this.payload = info;
    }
}
