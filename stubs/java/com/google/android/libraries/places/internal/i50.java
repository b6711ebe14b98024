// Stand-in for an internal result type of the Places SDK.
package com.google.android.libraries.places.internal;

public final class i50 {
}
