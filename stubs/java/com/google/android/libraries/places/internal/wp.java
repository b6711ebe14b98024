// Stand-in for the Places SDK's internal factory type.
package com.google.android.libraries.places.internal;

public interface wp extends zp {
}
