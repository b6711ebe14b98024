// Stand-in for the storage service behind android.os.storage.StorageManager, which Robolectric (Android's host here) lacks.
package app.settings3;

import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.util.UUID;

/**
 * Robolectric's StorageManager has no storage service: it finds no volume for a path and no free
 * space on it, so the bundled city database is never copied (CityDb). Here the app's folders lie on
 * the internal storage, whose free space is the host disk's where they lie.
 */
@Implements(StorageManager.class)
public class ShadowStorageManager extends org.robolectric.shadows.ShadowStorageManager {
    @Implementation
    protected UUID getUuidForPath(File path) {
        return StorageManager.UUID_DEFAULT;
    }

    @Implementation
    protected long getAllocatableBytes(UUID storageUuid) {
        return RuntimeEnvironment.getApplication().getCacheDir().getUsableSpace();
    }

    /** The host's disk reserves nothing ahead: the file takes its room as it is written. */
    @Implementation
    protected void allocateBytes(FileDescriptor fd, long bytes) {
    }
}
