/*
 * Turns on nested scrolling through QuranHubIndex for every child added to the watched ViewGroup;
 * removals are ignored.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;

public final class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

   public final void onChildViewAdded(View parent, View child) {
      QuranHubIndex.enableNestedScrolling(child);
   }

   public final void onChildViewRemoved(View parent, View child) {
   }
}
