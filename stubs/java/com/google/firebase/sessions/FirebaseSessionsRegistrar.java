// Stand-in for Firebase Sessions' component registrar (the factory method the app's helper calls
// by its obfuscated name): there is no Firebase session reporting here, so no sessions component
// is ever made.
package com.google.firebase.sessions;

import components.InstanceProvider;

public final class FirebaseSessionsRegistrar {

    /** Makes no component: returns null whatever the container holds. */
    public static Object c(InstanceProvider provider) {
        return null;
    }
}
