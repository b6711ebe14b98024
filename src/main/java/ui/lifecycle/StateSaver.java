/*
 * Contract for saving state into a Bundle and restoring it from a Parcelable; since Bundle is
 * Parcelable, a saved bundle can be handed straight back.
 */
package ui.lifecycle;

import android.os.Bundle;
import android.os.Parcelable;

public interface StateSaver {
    Bundle saveState();
    void restoreState(Parcelable parcelable);
}
