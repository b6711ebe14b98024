// Stand-in for the Places SDK's internal image loader.
package com.google.android.libraries.places.internal;

public interface mi0 {
}
