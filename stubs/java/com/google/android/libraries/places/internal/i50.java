// Stand-in for an internal result type of the Places SDK (obfuscated name as the app names it):
// only the type that app.select.TaskRunnable is built with.
package com.google.android.libraries.places.internal;

public final class i50 {
}
