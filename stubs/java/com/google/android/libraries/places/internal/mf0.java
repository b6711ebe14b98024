// Stand-in for the Places SDK's internal component configuration (obfuscated name as the app's
// copies of the SDK's wiring use it). The app calls no member of it.
package com.google.android.libraries.places.internal;

public interface mf0 {
}
