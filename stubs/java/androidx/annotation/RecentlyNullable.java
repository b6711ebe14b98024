// Stand-in for the Android SDK stubs' androidx.annotation.RecentlyNullable (not in the androidx.annotation package).
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that was recently made nullable. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {}
