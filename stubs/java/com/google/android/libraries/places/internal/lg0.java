// Stand-in for the Places SDK's internal per-call options (obfuscated name as the app's client
// interface names it). The app calls no member of it.
package com.google.android.libraries.places.internal;

public interface lg0 {
}
