// Stand-in for the Places SDK's internal factory type (obfuscated name as the app's copies use it):
// a provider that builds its value.
package com.google.android.libraries.places.internal;

public interface wp extends zp {
}
