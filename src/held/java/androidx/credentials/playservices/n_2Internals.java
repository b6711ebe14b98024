// Held out: Gson's fallback object constructor (an instance made without a constructor call),
// merged into n_2; the program builds no such constructor.
package androidx.credentials.playservices;

import app.json.z_2;

public final class n_2Internals implements nh.s_2 {

    public final int kind;
    public final Object target;

    @Override
    public Object f() {
        Class clazz = (Class) target;
        try {
            // Any exception from creation is rethrown as a RuntimeException naming the class, with
            // the original kept as its cause.
            return z_2.a.a(clazz);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + clazz
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, "
                    + "or adding a no-args constructor may fix this problem.", e);
        }
    }

    public n_2Internals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
