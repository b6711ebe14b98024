/*
 * Contract for objects that report a Play services Status through getStatus.
 */
package app.results;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
