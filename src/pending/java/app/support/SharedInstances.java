/*
 * Holds two shared static instances, a SupportHelpers built with variant 0 and an le_2.
 */
package app.support;

import com.google.android.gms.internal.firebase_auth_api.le_2;

public final class SharedInstances
{

    public static final SupportHelpers helper = new SupportHelpers(0);

    public static final le_2 registry = new le_2();

}
