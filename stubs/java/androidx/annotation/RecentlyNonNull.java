// Stand-in for the Android SDK stubs' androidx.annotation.RecentlyNonNull (not in the androidx.annotation package).
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that was recently made non-null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {}
