/*
 * Holds the module-level inputs that c_2 reads when it builds its graph. The constructor wraps the
 * given mf0 config once and derives the other sources from it. nf0 and of0 take the wrapped
 * config, and pf0, lf0 and jf0 take of0. A single ig0 setup provider, built from pf0 and the
 * settings, feeds the handler source, the registry entry and the o provider. zza creates a new eh0
 * on this module on each call, while zzb returns the value of the b provider.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.aa0;
import com.google.android.libraries.places.internal.aq;
import com.google.android.libraries.places.internal.b90;
import com.google.android.libraries.places.internal.bq;
import com.google.android.libraries.places.internal.c90;
import com.google.android.libraries.places.internal.cf0;
import com.google.android.libraries.places.internal.da0;
import com.google.android.libraries.places.internal.ef0;
import com.google.android.libraries.places.internal.eh0;
import com.google.android.libraries.places.internal.gf0;
import com.google.android.libraries.places.internal.hf0;
import com.google.android.libraries.places.internal.hg0;
import com.google.android.libraries.places.internal.ig0;
import com.google.android.libraries.places.internal.jf0;
import com.google.android.libraries.places.internal.kf0;
import com.google.android.libraries.places.internal.lf0;
import com.google.android.libraries.places.internal.mf0;
import com.google.android.libraries.places.internal.mi0;
import com.google.android.libraries.places.internal.nf0;
import com.google.android.libraries.places.internal.of0;
import com.google.android.libraries.places.internal.pf0;
import com.google.android.libraries.places.internal.qg0;
import com.google.android.libraries.places.internal.qy;
import com.google.android.libraries.places.internal.tp;
import com.google.android.libraries.places.internal.vf0;
import com.google.android.libraries.places.internal.vp;
import com.google.android.libraries.places.internal.xp;
import com.google.android.libraries.places.internal.y90;
import com.google.android.libraries.places.internal.z90;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class d_2 implements vf0, tp {
    /**
     * Self-reference passed to each eh0 that zza creates.
     */
    public final d_2 a = this;
    public final vp b = vp.a(qy.d);
    public final nf0 c;
    public final of0 d;
    public final pf0 e;
    public final lf0 f;
    public final bq g;
    public final qg0 h;
    public final jf0 i;
    public final vp j;
    public final vp k;
    public final vp l;
    public final y90 m;
    public final vp n;
    public final vp o;

    public d_2(mf0 config) {
        xp configInstance = xp.a(config);
        this.c = new nf0(configInstance);
        this.d = new of0(configInstance);
        this.e = new pf0(this.d);
        this.f = new lf0(this.d);
        hg0 handlerInput = new hg0(this.e);
        c90 defaultMode = b90.b;
        // Settings start with c set to bq.d and b set to b90.b; c_2 passes this same object to
        // many stages.
        bq settings = new bq();
        settings.c = bq.d;
        settings.b = defaultMode;
        this.g = settings;
        // Built once and shared by h, the aa0 entry and o, so all three receive the same provider.
        vp cachedSetup = vp.a(new ig0(this.e, this.g));
        this.h = new qg0(handlerInput, cachedSetup);
        this.i = new jf0(this.d);
        this.j = vp.a(hf0.b);
        this.k = vp.a(ef0.b);
        this.l = vp.a(new da0(1, this.d, this.k));
        aa0 entry = new aa0(cachedSetup);
        // Reads a static field; the value is unused.
        int marker = aq.d;
        // The registry group gets a one-element list holding the aa0 entry, plus the empty list as
        // its second list.
        List entries = new ArrayList<>(1);
        List emptyEntries = Collections.EMPTY_LIST;
        entries.add(entry);
        aq group = new aq(entries, emptyEntries);
        z90 groupWrapper = new z90(group);
        this.m = new y90(groupWrapper);
        this.n = vp.a(cf0.b);
        vp cachedSeed = vp.a(gf0.b);
        // o combines the gf0 seed, the shared setup provider and the settings.
        this.o = vp.a(new kf0(cachedSeed, cachedSetup, this.g));
    }

    @Override
    public final eh0 zza() {
        return new eh0(this.a, 1);
    }

    @Override
    public final mi0 zzb() {
        return (mi0) this.b.zzb();
    }
}
