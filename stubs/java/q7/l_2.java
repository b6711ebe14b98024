// Stand-in for an internal type of a library.
package q7;

import java.io.File;

public final class l_2 {
    /** Hears that a file is ready. */
    public interface a_2 {
        void a(File file);
    }
}
