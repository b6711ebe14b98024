// Stand-in for the Places SDK's internal clock (obfuscated name as the app's place search view
// models hold it). The app only passes it on and calls no member of it.
package com.google.android.libraries.places.internal;

public interface a90 {
}
