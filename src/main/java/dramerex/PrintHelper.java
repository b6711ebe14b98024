package dramerex;

import java.io.PrintStream;

/** Shared helper: a labelled value printed. */
public final class PrintHelper {
    private PrintHelper() {
    }

    public static void printPair(String label, Object value, PrintStream out) {
        out.println(label + value);
    }
}
