// Stand-in for Firebase's library-version component.
package versioninfo;

import android.content.Context;

public final class VersionSource {
    public interface Extractor {
        String extract(Context context);
    }
}
