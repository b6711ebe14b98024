// Stand-in for the Places SDK's internal event logger.
package com.google.android.libraries.places.internal;

public interface vi0 {
}
