package insets;

import android.view.View;

/** Holds the window's decor view for the system bar controllers. */
public class ViewWindowHelper {

    public final View view;

    public ViewWindowHelper(View view) {
        this.view = view;
    }
}
