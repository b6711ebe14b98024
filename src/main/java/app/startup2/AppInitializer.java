/*
 * Finds startup components named in a Bundle and creates each one once, building its declared
 * dependencies first. discoverComponents picks every key whose value equals the androidx_startup
 * string and whose class implements StartupComponent, adds it to pendingComponents, then passes
 * each pending class to initializeComponent. initializeComponent recurses through dependencies(),
 * stores each create() result in initializedComponents keyed by class, and uses one in-progress
 * set per discovery pass to detect cycles.
 */
package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.SydaTro.IslamicCalFree.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.TraceHelper;

public final class AppInitializer {
    /**
     * Assigned once under lock; volatile so the unlocked first check in getInstance sees a fully
     * built object.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashMap initializedComponents;
    public final HashSet pendingComponents;

    public AppInitializer(Context context) {
        // Keeps the application context, so the process-wide instance never holds on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.pendingComponents = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // getString returns the null default when the value is missing or not a
                    // string, so such keys never match.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (StartupComponent.class.isAssignableFrom(cls)) {
                            this.pendingComponents.add(cls);
                        }
                    }
                }
                // pendingComponents is a field, so a second call walks earlier classes again, but
                // those return their stored results.
                Iterator it = this.pendingComponents.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Example: A depends on B and B depends on A. initializeComponent(A) marks A and builds B, B's
     * dependency call finds A still marked and throws IllegalStateException, B's catch wraps it in
     * StartupException, and A's catch wraps that again.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        StartupComponent startupComponent;
        HashMap hashMap = this.initializedComponents;
        try {
            if (TraceHelper.isEnabled()) {
                Trace.beginSection(TraceHelper.sectionName(cls.getSimpleName()));
            }
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    startupComponent = (StartupComponent) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = startupComponent.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!hashMap.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    Object result = startupComponent.create(this.context);
                    // A class leaves the in-progress set only on success; a thrown exception
                    // leaves it marked.
                    hashSet.remove(cls);
                    hashMap.put(cls, result);
                    return result;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
