package app.startup2;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates at startup, after the components it depends on.
 */
public interface StartupComponent {
    /** Creates the component; the result is kept by AppInitializer. */
    Object create(Context context);

    /** The StartupComponent classes to create first. */
    List dependencies();
}
