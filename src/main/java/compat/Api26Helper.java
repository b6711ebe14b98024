package compat;

import android.os.storage.StorageManager;

import java.io.FileDescriptor;
import java.io.IOException;

/** Calls of API 26 kept apart from the callers that still run on older versions. */
public final class Api26Helper {
    /** The size of the bundled city database. */
    public static final long CITY_DB_BYTES = 15704064L;

    private Api26Helper() {
    }

    /** Reserves room for the city database in the file, freeing cached data when needed. */
    public static void allocateBytes(StorageManager storage, FileDescriptor fd) throws IOException {
        storage.allocateBytes(fd, CITY_DB_BYTES);
    }
}
