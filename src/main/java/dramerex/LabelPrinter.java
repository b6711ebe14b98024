/*
 * Prints the label and the value joined as one line to the given stream.
 */
package dramerex;

import java.io.PrintStream;

/** A labelled value printed. */
public final class LabelPrinter {
    private LabelPrinter() {
    }

    public static void print(String label, Object value, PrintStream out) {
        out.println(label + value);
    }
}
