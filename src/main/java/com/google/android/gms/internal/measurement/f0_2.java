// Unpacks a bundled zip into the app's data folder.
package com.google.android.gms.internal.measurement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class f0_2 {
    /** Where the entries land: the app's data folder, as the Quran screen checks for them. */
    public static final String TARGET = "/data/data/com.SydaTro.IslamicCalFree/";
    private final InputStream in;

    public f0_2(InputStream in) {
        this.in = in;
    }

    /** Unpacks every entry, folders included, then closes the stream. */
    public void b() throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(TARGET, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream file = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) file.write(buffer, 0, n);
                }
            }
        }
    }
}
