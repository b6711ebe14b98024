// Stand-in for Firebase Sessions' component registrar.
package com.google.firebase.sessions;

import components.InstanceProvider;

public final class FirebaseSessionsRegistrar {
    /** Makes no component: returns null whatever the container holds. */
    public static Object c(InstanceProvider provider) {
        return null;
    }
}
