/*
 * Maps relative paths to files and writes input streams to them, reporting progress to a listener.
 */
package storage;

import transfer.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore {

    File fileFor(String relativePath);

    boolean writeStream(String relativePath, InputStream input, ProgressListener progress) throws IOException;

}
