// Stand-in for an internal type of a library.
package r7;

import java.io.File;

public final class f_2 {
    public static class b_2 {
        public r7.b_2 g;
        public File f;
        public Runnable h;
    }
}
