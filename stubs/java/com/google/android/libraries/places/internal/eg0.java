// Stand-in for the Places SDK's internal interface of its requests and results (obfuscated name
// as the app's model classes implement it). The app calls no member through it.
package com.google.android.libraries.places.internal;

public interface eg0 {
}
