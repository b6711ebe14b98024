/*
 * Assembles the SDK's object graph from a d_2 module. The constructor reads the module's fields,
 * chains them into factory objects and keeps four results: the module (a), the client source (b),
 * the vi0 source (c) and the kh0 holder (d), which the accessor methods read. Factories wrapped by
 * vp.a give their value through zzb(), while xp.a wraps ready instances whose value sits in field
 * b. The xp.c value fills every optional slot, including the executor when none is given.
 */
package com.google.android.libraries.places;

import app.places.PlacesClient;

import com.google.android.gms.internal.firebase_auth_api.e7_2;
import com.google.android.gms.internal.firebase_auth_api.n0_2;
import com.google.android.gms.internal.firebase_auth_api.p2_2;
import com.google.android.gms.internal.firebase_auth_api.q_2;
import com.google.android.libraries.places.internal.a90;
import com.google.android.libraries.places.internal.ab0;
import com.google.android.libraries.places.internal.ad0;
import com.google.android.libraries.places.internal.bq;
import com.google.android.libraries.places.internal.da0;
import com.google.android.libraries.places.internal.ee0;
import com.google.android.libraries.places.internal.fc0;
import com.google.android.libraries.places.internal.gb0;
import com.google.android.libraries.places.internal.hc0;
import com.google.android.libraries.places.internal.ia0;
import com.google.android.libraries.places.internal.ib0;
import com.google.android.libraries.places.internal.ie0;
import com.google.android.libraries.places.internal.jf0;
import com.google.android.libraries.places.internal.ka0;
import com.google.android.libraries.places.internal.kh0;
import com.google.android.libraries.places.internal.lf0;
import com.google.android.libraries.places.internal.me0;
import com.google.android.libraries.places.internal.mg0;
import com.google.android.libraries.places.internal.mj0;
import com.google.android.libraries.places.internal.nd0;
import com.google.android.libraries.places.internal.nf0;
import com.google.android.libraries.places.internal.of0;
import com.google.android.libraries.places.internal.pf0;
import com.google.android.libraries.places.internal.pj0;
import com.google.android.libraries.places.internal.qg0;
import com.google.android.libraries.places.internal.tg0;
import com.google.android.libraries.places.internal.ue0;
import com.google.android.libraries.places.internal.uj0;
import com.google.android.libraries.places.internal.uo;
import com.google.android.libraries.places.internal.vd0;
import com.google.android.libraries.places.internal.vi0;
import com.google.android.libraries.places.internal.vp;
import com.google.android.libraries.places.internal.we0;
import com.google.android.libraries.places.internal.xp;
import com.google.android.libraries.places.internal.y90;
import com.google.android.libraries.places.internal.yf0;
import com.google.android.libraries.places.internal.yi0;
import com.google.android.libraries.places.internal.zf0;

import db.AdsInitializer;

import app.places2.ClientHolder;
import app.places2.PlaceImageConfig;
import app.places2.PlaceImageHolder;
import app.places2.PlacesClientFactory;

import app.settings3.TajweedHelpers;

import app.zenvitra.DurationFormat;

import graph.TopoSorter;

import holders.IntHolder;

public final class c_2 extends e_2 {
    public final d_2 a;
    public final vp b;
    public final vp c;
    public final xp d;

    /**
     * Stages are created in dependency order: each local must be assigned before a later stage
     * takes it, and this.b and this.c are set before the stages that read them.
     */
    public c_2(d_2 module, mg0 options, uo executorOverride) {
        this.a = module;
        nf0 root = module.c;
        bq settings = module.g;
        of0 deps = module.d;
        vp stats = module.b;
        // The module's root is wrapped once, and the pipeline, adapter, fetcher and client stages
        // all receive this same wrapper.
        vp cachedRoot = vp.a(root);
        pf0 optionSource = module.e;
        tg0 optionStage = new tg0(optionSource);
        lf0 lookupSource = module.f;
        // Reads static fields; the values are unused.
        int firstMarker = me0.a;
        ee0 firstLookup = new ee0(lookupSource);
        ie0 secondLookup = new ie0(lookupSource);
        xp optionsInstance = xp.a(options);
        xp absent;
        // absent holds xp.c and is reused below by the gb0 stage, the fetcher's optional slot and
        // the client's last argument.
        vp cachedRootStage = vp.a(new yf0(root, absent = xp.c));
        qg0 handlerSource = module.h;
        // The handler provider joins the module's qg0, the caller's options and the root stage;
        // the pipeline, fetcher and client stages share it.
        vp cachedHandler = vp.a(new ka0(handlerSource, optionsInstance, cachedRootStage));
        int secondMarker = we0.a;
        int thirdMarker = nd0.a;
        int fourthMarker = vd0.a;
        vp cachedPipeline = vp.a(new ue0(cachedRoot, optionStage, firstLookup, secondLookup, cachedHandler, settings));
        jf0 jobSource = module.i;
        da0 firstStep = new da0(0, deps, jobSource);
        ia0 secondStep = new ia0(deps, settings);
        gb0 absentStage = new gb0(absent);
        hc0 depsStage = new hc0(deps);
        vp keyProvider = module.k;
        vp lookupProvider = module.l;
        ad0 adapter = new ad0(deps, keyProvider, cachedRoot, depsStage, lookupProvider);
        vp extraProvider = module.n;
        ib0 bridge = new ib0(0, depsStage, extraProvider);
        // A null executorOverride maps to the same xp.c value as the other empty inputs; otherwise
        // the executor is wrapped in a new xp.
        xp executorInstance = executorOverride == null ? absent : new xp(executorOverride);
        vp hostProvider = module.j;
        y90 registry = module.m;
        // The fetcher takes thirteen inputs in the order of fc0's constructor; several share the
        // types vp or xp, so a swapped argument would still compile.
        fc0 fetcher = new fc0(cachedRoot, cachedRootStage, hostProvider, cachedHandler, settings, absentStage, depsStage, lookupProvider, adapter, registry, bridge, absent, executorInstance);
        vp trackerProvider = module.o;
        // b yields the PlacesClient that zza returns; it draws on the pipeline, both job steps,
        // the handler, the fetcher and the module's tracker provider.
        this.b = vp.a(new ab0(cachedRoot, cachedPipeline, firstStep, secondStep, cachedHandler, settings, fetcher, trackerProvider, absent));
        // c yields the vi0 that zzd returns, built from the handler source and options with the
        // int argument 0.
        this.c = vp.a(new zf0(handlerSource, optionsInstance, 0));
        TopoSorter sorter = new TopoSorter(this.b, this.c, stats, settings);
        xp sorterHolder = xp.a(new ClientHolder(sorter));
        uj0 queueStage = new uj0(this.b, this.c, stats, settings);
        xp queueHolder = xp.a(new pj0(queueStage));
        n0_2 clientWrapper = new n0_2(this.c);
        // d holds a ready kh0 built on c; zze reads it from field b instead of calling zzb().
        this.d = xp.a(new kh0(clientWrapper));
        PlaceImageConfig imageConfig = new PlaceImageConfig(this.b, this.c, stats, settings);
        xp imageHolder = xp.a(new PlaceImageHolder(imageConfig));
        new ib0(1, imageHolder, deps);
        xp.a(new e7_2());
        xp.a(new p2_2(8));
        q_2 queryConfig = new q_2(this.b, this.c, stats, settings);
        xp queryHolder = xp.a(new yi0(queryConfig));
        new mj0(deps, queryHolder);
        xp.a(new com.google.android.gms.internal.firebase_auth_api.e_2());
        xp.a(new TajweedHelpers(8));
        new PlacesClientFactory(deps, sorterHolder);
        xp.a(new AdsInitializer(0));
        xp.a(new DurationFormat());
        new zf0(deps, queueHolder, 1);
        xp.a(new IntHolder(9));
    }

    @Override
    public final PlacesClient zza() {
        return (PlacesClient) this.b.zzb();
    }

    @Override
    public final a90 zzb() {
        // Returns the module's bq settings value, obtained through its zzb and cast to a90.
        return (a90) this.a.g.zzb();
    }

    @Override
    public final vi0 zzd() {
        return (vi0) this.c.zzb();
    }

    @Override
    public final kh0 zze() {
        return (kh0) this.d.b;
    }
}
