package dramerex;

import java.io.PrintStream;

/** A labelled value printed. */
public final class qz3 {
    private qz3() {
    }

    public static void d(String label, Object value, PrintStream out) {
        out.println(label + value);
    }
}
