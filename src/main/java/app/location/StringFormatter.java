/*
 * Builds strings by putting each argument, in order, in place of the next %s in a template. An
 * exception from an argument's toString never escapes: toStringSafely turns null into "null" and
 * logs and describes any exception instead.
 */
package app.location;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringFormatter {
  
    public static String format(String template, Object... args) {
        // The capacity allows 16 characters per argument; it only sizes the buffer.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int i = 0;
        int placeholderStart;
        // The loop stops when either the arguments or the %s markers run out. For example,
        // format("a%sb%s", 1) gives "a1b%s", and the second marker stays literal.
        while (i < args.length && (placeholderStart = template.indexOf("%s", templateStart)) != -1) {
            builder.append(template, templateStart, placeholderStart);
            builder.append(toStringSafely(args[i++]));
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Leftover arguments are appended in brackets: format("x%s", 1, 2, 3) gives "x1 [2, 3]".
        if (i < args.length) {
            String str = " [";
            for (; i < args.length; i++) {
                builder.append(str).append(toStringSafely(args[i]));
                str = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Logs exceptions thrown by toString instead of propagating them.
     */
    public static String toStringSafely(Object o) {
        if (o == null) return "null";
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger logger = Logger.getLogger("com.google.common.base.Strings");
            Level level = Level.WARNING;
            String msg = "Exception during lenientFormat for ".concat(objectToString);
            logger.logp(level, "com.google.common.base.Strings", "lenientToString", msg, e);
            // The placeholder holds the class name, the identity hash in hex and the exception
            // class, e.g. "<Foo@1a2b threw java.lang.IllegalStateException>".
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
