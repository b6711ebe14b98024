/*
 * Throws a ZipException for any zip entry name containing "..", including a name such as "a..b".
 */
package app.settings3;

import dalvik.system.ZipPathValidator;

import java.util.zip.ZipException;

public final class ZipEntryValidator implements ZipPathValidator.Callback {
    @Override
    public final void onZipEntryAccess(String entryName) throws ZipException {
        if (entryName.contains("..")) {
            throw new ZipException("Invalid zip entry path: ".concat(entryName));
        }
    }
}
