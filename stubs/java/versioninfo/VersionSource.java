// Stand-in for Firebase's library-version component (not served here): how a version string is
// read from the app's context.
package versioninfo;

import android.content.Context;

public final class VersionSource {

    public interface Extractor {
        String extract(Context context);
    }
}
