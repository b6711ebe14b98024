/*
 * Static helpers that turn small integer codes, mostly 1 through 6, into flags, indexes and
 * constant names, and back again. They also offer a few string, image and logging shortcuts. The
 * methods share no state and can be called in any order. Most code mappers reject a code outside
 * their range by executing throw null, which raises a NullPointerException. hashAlgorithmName and
 * inflaterStateName instead return the text "null". As an InstanceFactory, the class's create
 * hands the provider straight to FirebaseSessionsRegistrar.c.
 */
package query.filter;

import android.widget.ImageView;

import com.google.android.gms.internal.ads.wz0;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.utils.BookViewQuran;

import components.InstanceFactory;
import components.InstanceProvider;

public final class StringUtils implements InstanceFactory {

    /**
     * Shifts codes 0 to 4 up by one, so 0 gives 1 and 4 gives 5. Any other input, negative or
     * above 4, falls through to 0 instead of throwing.
     */
    public static int toNumericIndex(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return i != 4 ? 0 : 5;
                    } else {
                        return 4;
                    }
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * True for codes 1, 4 and 5 and false for 2, 3 and 6, which is the same answer isDeleted gives
     * for every accepted code.
     */
    public static boolean isActiveState(int i) {
        if (i == 1) {
            return true;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        if (i != 6) {
            throw null;
        }
        return false;
    }

    /**
     * True only for code 6; codes 1 to 5 give false.
     */
    public static boolean isSpecialState(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return false;
        }
        if (i == 5) {
            return false;
        }
        if (i != 6) {
            throw null;
        }
        return true;
    }

    /**
     * True only for codes 1 and 2.
     */
    public static boolean isPassive(int i) {
        if (i == 1) {
            return true;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return false;
        }
        if (i == 5) {
            return false;
        }
        if (i != 6) {
            throw null;
        }
        return false;
    }

    public static boolean isReadOnly(int i) {
        if (i == 1) {
            return true;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return false;
        }
        // Code 5 skips this block and returns true below, so only 6 reaches the false branch.
        if (i != 5) {
            if (i != 6) {
                throw null;
            }
            return false;
        }
        return true;
    }

    /**
     * False only for codes 4 and 6; codes 1, 2, 3 and 5 give true.
     */
    public static boolean isWritable(int i) {
        if (i == 1) {
            return true;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return true;
        }
        if (i == 4) {
            return false;
        }
        if (i == 5) {
            return true;
        }
        if (i != 6) {
            throw null;
        }
        return false;
    }

    public static boolean isDeleted(int i) {
        if (i == 1) {
            return true;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        if (i != 6) {
            throw null;
        }
        return false;
    }

    /**
     * Maps 1 to 5 onto 0 to 4, so 3 gives 2, while 6 gives -1, which lies outside that index
     * range.
     */
    public static int toZeroBasedIndex(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i == 5) {
            return 4;
        }
        if (i != 6) {
            throw null;
        } else {
            return -1;
        }

    }

    /**
     * Computes d * d2 / d3 + d4, so (10, 3, 2, 1) gives 16.0. A zero d3 makes the double division
     * yield infinity or NaN rather than an exception.
     */
    public static double scaleAndOffset(double d, double d2, double d3, double d4) {
        return ((d * d2) / d3) + d4;
    }

    /**
     * Appends to the caller's builder, which keeps both strings afterwards. The result includes
     * anything the builder already held.
     */
    public static String appendBoth(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder itself, not a String, so callers can keep appending.
     */
    public static StringBuilder concatPair(String prefix, String oldString2) {
        return new StringBuilder().append(prefix).append(oldString2);
    }

    public static void setImageFromResource(BookViewQuran bookViewQuran, int i, ImageView imageView) {
        imageView.setImageDrawable(bookViewQuran.getResources().getDrawable(i));
    }

    public static void logPrefixed(String prefix, int num, String message) {
        // The message is passed first and the prefix joined with the number second, so ("count=",
        // 3, msg) passes msg and "count=3".
        wz0.e(message, new StringBuilder(prefix).append(num).toString());
    }

    /**
     * 1 gives LIMIT_TO_FIRST, 2 gives LIMIT_TO_LAST, and any other code throws.
     */
    public static String limitTypeName(int i) {
        if (i != 1) {
            if (i == 2) {
                return "LIMIT_TO_LAST";
            }
            throw null;
        }
        return "LIMIT_TO_FIRST";
    }

    /**
     * Codes 1 to 6 map to the six names in order. parseLoginBehavior is the reverse mapping, so
     * each name round-trips to its code.
     */
    public static String loginBehaviorName(int i) {
        if (i == 1) {
            return "NATIVE_WITH_FALLBACK";
        }
        if (i == 2) {
            return "NATIVE_ONLY";
        }
        if (i == 3) {
            return "KATANA_ONLY";

        }
        if (i == 4) {
            return "WEB_ONLY";
        }
        if (i == 5) {
            return "DIALOG_ONLY";
        }
        if (i != 6) {
            throw null;
        } else {
            return "DEVICE_AUTH";
        }
    }

    public static String hashAlgorithmName(int i) {
        // Codes 1 to 6 give names; any other code yields the string "null", not a null reference
        // and not an exception.
        return i == 1 ? "UNKNOWN_HASH" : i == 2 ? "SHA1" : i == 3 ? "SHA384" : i == 4 ? "SHA256" : i == 5 ? "SHA512" : i == 6 ? "UNRECOGNIZED" : "null";

    }

    public static String inflaterStateName(int i) {
        // Covers codes 1 to 10, so 8 gives INFLATING, and other codes give the string "null".
        return i == 1 ? "HEADER" : i == 2 ? "HEADER_EXTRA_LEN" :
                i == 3 ? "HEADER_EXTRA" : i == 4 ? "HEADER_NAME" : i == 5 ? "HEADER_COMMENT" : i == 6 ? "HEADER_CRC" : i == 7 ? "INITIALIZE_INFLATER" : i == 8 ? "INFLATING" : i == 9 ? "INFLATER_NEEDS_INPUT" : i == 10 ? "TRAILER" : "null";

    }

    /**
     * Matching is exact and case-sensitive, so "WEB_ONLY" gives 4 and "web_only" throws
     * IllegalArgumentException. A null name throws NullPointerException with a message.
     */
    public static int parseLoginBehavior(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");

        }
        if (str.equals("NATIVE_WITH_FALLBACK")) {
            return 1;
        } else if (str.equals("NATIVE_ONLY")) {
            return 2;
        } else if (str.equals("KATANA_ONLY")) {
            return 3;
        } else if (str.equals("WEB_ONLY")) {
            return 4;

        } else if (str.equals("DIALOG_ONLY")) {
            return 5;

        } else if (str.equals("DEVICE_AUTH")) {
            return 6;
        } else {
            throw new IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior." + str);

        }
    }

    /**
     * The provider is passed on unchanged and the registrar's result is returned as is.
     */
    @Override
    public Object create(InstanceProvider provider) {
        return FirebaseSessionsRegistrar.c(provider);
    }
}
