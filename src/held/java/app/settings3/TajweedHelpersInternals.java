// Held out: Tink's key managers (the hh_2 and zg_2 methods), kotlinx.coroutines' debug stack traces,
// protobuf's byte escaping and Tink's byte helpers, merged into TajweedHelpers; the program calls only
// TajweedHelpers.getTajweedText.
package app.settings3;

import dramerex.StringJoin;

import android.app.Activity;
import android.view.Window;

import com.google.android.gms.internal.firebase_auth_api.bg_2;
import com.google.android.gms.internal.firebase_auth_api.d9_2;
import com.google.android.gms.internal.firebase_auth_api.di_2;
import com.google.android.gms.internal.firebase_auth_api.e9_2;
import com.google.android.gms.internal.firebase_auth_api.g9_2;
import com.google.android.gms.internal.firebase_auth_api.hh_2;
import com.google.android.gms.internal.firebase_auth_api.ig_2;
import com.google.android.gms.internal.firebase_auth_api.l9_2;
import com.google.android.gms.internal.firebase_auth_api.lb_2;
import com.google.android.gms.internal.firebase_auth_api.lc_2;
import com.google.android.gms.internal.firebase_auth_api.ph_2;
import com.google.android.gms.internal.firebase_auth_api.qi_2;
import com.google.android.gms.internal.firebase_auth_api.rl_2;
import com.google.android.gms.internal.firebase_auth_api.td_2;
import com.google.android.gms.internal.firebase_auth_api.wm_2;
import com.google.android.gms.internal.firebase_auth_api.xc_2;
import com.google.android.gms.internal.firebase_auth_api.zg_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The library members merged into TajweedHelpers.
 */
public class TajweedHelpersInternals implements hh_2, zg_2 {
    /**
     * Selects the behaviour of both interface methods. a_6 takes its first branch only when this
     * is 2, and e takes its first branch only when this is 3. Every other value falls to the
     * default branch of each.
     */
    public final int kind;

    public TajweedHelpersInternals(int i10) {
        this.kind = i10;
    }

    /**
     * Builds a stack trace element from a continuation's debug metadata,
     * prefixed with its module name when that can be resolved.
     */
    public static final StackTraceElement getCoroutineStackTraceElement(bm.a_2 continuation) {
        // Everything thrown inside, reflective failures included, reaches the catch below and is
        // rethrown unchanged rather than wrapped.
        try {
            bm.e_2 debugMetadata = continuation.getClass().getAnnotation(bm.e_2.class);
            // No annotation, or one whose v() is below 1, yields null instead of an element.
            if (debugMetadata == null || debugMetadata.v() < 1) {
                return null;
            }
            int label = -1;
            try {
                // The label field is read reflectively. If the field is missing or unreadable, the
                // empty catch leaves label at -1. A non-Integer value counts as 0, which also
                // gives -1.
                Field f = continuation.getClass().getDeclaredField("label");
                f.setAccessible(true);
                Object obj = f.get(continuation);
                Integer labelValue = obj instanceof Integer ? (Integer) obj : null;
                // The stored value is one ahead of the index used below, so a stored 3 selects
                // l()[2] and a stored 0 gives -1.
                label = (labelValue != null ? labelValue.intValue() : 0) - 1;
            } catch (Exception e) {
            }
            // A negative label gives line number -1. A label past the end of l() throws, and the
            // outer catch rethrows that unchanged.
            int i = label >= 0 ? debugMetadata.l()[label] : -1;
            // The module lookup methods are cached in bm.f_2.b. bm.f_2.a is a sentinel marking
            // that the lookup was already tried and is unavailable.
            bm.f_2.a_2 moduleRefs = bm.f_2.b;
            bm.f_2.a_2 noModuleRefs = bm.f_2.a;
            if (moduleRefs == null) {
                try {
                    // Looked up once and then cached: Class.getModule, Module.getDescriptor and
                    // ModuleDescriptor.name are found through the continuation's class loader. On
                    // success the holder is stored for later calls.
                    bm.f_2.a_2 loadedRefs = new bm.f_2.a_2(Class.class.getDeclaredMethod("getModule", new Class[0]), continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor", new Class[0]), continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name", new Class[0]));
                    bm.f_2.b = loadedRefs;
                    moduleRefs = loadedRefs;
                } catch (Exception e2) {
                    // Any failure, such as a runtime without those classes, stores the sentinel,
                    // so later calls skip the lookup instead of retrying it.
                    bm.f_2.b = noModuleRefs;
                    moduleRefs = noModuleRefs;
                }
            }
            String name = null;
            // With the sentinel the name stays null. Otherwise class, module, descriptor and name
            // are fetched in turn, and a null at any step ends the chain with name still null.
            if (moduleRefs != noModuleRefs) {
                Method getModule = moduleRefs.a;
                if (getModule != null) {
                    Object module = getModule.invoke(continuation.getClass(), new Object[0]);
                    if (module != null) {
                        Method getDescriptor = moduleRefs.b;
                        if (getDescriptor != null) {
                            Object descriptor = getDescriptor.invoke(module, new Object[0]);
                            if (descriptor != null) {
                                Method nameMethod = moduleRefs.c;
                                Object moduleName = nameMethod != null ? nameMethod.invoke(descriptor, new Object[0]) : null;
                                if (moduleName instanceof String) {
                                    name = (String) moduleName;
                                }
                            }
                        }
                    }
                }
            }
            // The declaring class is c(), prefixed with the module name and a slash when one was
            // found, so module "app" and c() "Foo" give "app/Foo". m() becomes the method name,
            // f() the file name and i the line number.
            return new StackTraceElement(name == null ? debugMetadata.c() : name + '/' + debugMetadata.c(), debugMetadata.m(), debugMetadata.f(), i);
        } catch (Throwable t) {
            // sneakyThrow always throws; writing throw here only satisfies the compiler's
            // return-path check.
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the text field by field and stops at the first zero field among v() and w(), so
     * nothing is appended after it. If value.K() is false the result is empty.
     */
    public static String formatDateTime(si.a_2 value) {
        DecimalFormat twoDigitsFormat;
        StringBuffer buffer = new StringBuffer();
        if (value.K()) {
            // Locale.ENGLISH symbols keep the digits ASCII whatever the default locale. "0000"
            // pads the first field, so 7 becomes "0007".
            twoDigitsFormat = new DecimalFormat("0000", new DecimalFormatSymbols(Locale.ENGLISH));
            buffer.append(twoDigitsFormat.format(value.u()));
            // A zero v() ends the text after the four-digit field alone.
            if (value.v() == 0) {
                return buffer.toString();
            }
            // The quoted dash is a literal prefix and "00" pads to two digits, so 3 becomes "-03".
            // The same pattern is reused for w() below.
            twoDigitsFormat.applyPattern("'-'00");
            buffer.append(twoDigitsFormat.format(value.v()));
            if (value.w() == 0) {
                return buffer.toString();
            }
            buffer.append(twoDigitsFormat.format(value.w()));
            if (value.t()) {
                buffer.append('T');
                // The next two fields use plain two-digit padding joined by a colon, so 9 and 5
                // give "09:05".
                twoDigitsFormat.applyPattern("00");
                buffer.append(twoDigitsFormat.format(value.D()));
                buffer.append(':');
                buffer.append(twoDigitsFormat.format(value.s()));
                // The seconds part is written only when G() or m() is non-zero; with both zero the
                // time ends after the two fields above.
                if (value.G() != 0 || value.m() != 0) {
                    double second = value.G();
                    double nanos = value.m();
                    // m() is scaled down by 1e9 and added to G(), so G() 5 and m() 250000000 give
                    // 5.25.
                    double d = second + (nanos / 1.0E9d);
                    // A literal colon leads and "00" pads the whole part. Up to nine optional
                    // fraction digits follow, with trailing zeros dropped, so 5.25 gives ":05.25"
                    // and 5.0 gives ":05".
                    twoDigitsFormat.applyPattern(":00.#########");
                    buffer.append(twoDigitsFormat.format(d));
                }
                // A suffix is added only when p() holds. getOffset is evaluated at the millisecond
                // value taken from q().
                if (value.p()) {
                    long timeInMillis = value.q().getTimeInMillis();
                    int offset = value.y().getOffset(timeInMillis);
                    // A zero offset is written as the single letter Z.
                    if (offset == 0) {
                        buffer.append('Z');
                    } else {
                        // The offset is in milliseconds. Whole hours keep the sign and the
                        // leftover minutes are taken as absolute, so 19800000 gives 5 and 30, and
                        // -12600000 gives -3 and 30.
                        int i = offset / 3600000;
                        int abs = Math.abs((offset % 3600000) / 60000);
                        // The two-part pattern writes an explicit sign either way, so 5 gives
                        // "+05" and -3 gives "-03". The minutes then follow as ":30".
                        twoDigitsFormat.applyPattern("+00;-00");
                        buffer.append(twoDigitsFormat.format(i));
                        twoDigitsFormat.applyPattern(":00");
                        buffer.append(twoDigitsFormat.format(abs));
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Escapes each byte into printable text, reading d() bytes through b(i). Printable ASCII
     * passes through, so the bytes of abc stay "abc".
     */
    public static String escapeBytes(com.google.android.gms.internal.measurement.s7_2 byteString) {
        StringBuilder builder = new StringBuilder(byteString.d());
        for (int i = 0; i < byteString.d(); i++) {
            byte byteAt = byteString.b(i);
            // Quote (34), apostrophe (39) and backslash (92) are each preceded by a backslash.
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt == 92) {
                        builder.append("\\\\");
                    } else {
                        // Bytes 7 through 13 get one-letter C-style escapes, so 10 becomes \n.
                        switch (byteAt) {
                            case 7:
                                builder.append("\\a");
                                break;
                            case 8:
                                builder.append("\\b");
                                break;
                            case 9:
                                builder.append("\\t");
                                break;
                            case 10:
                                builder.append("\\n");
                                break;
                            case 11:
                                builder.append("\\v");
                                break;
                            case 12:
                                builder.append("\\f");
                                break;
                            case 13:
                                builder.append("\\r");
                                break;
                            default:
                                // Java bytes are signed, so values 128 to 255 arrive negative. The
                                // below-32 test catches them along with the remaining control
                                // bytes.
                                if (byteAt < 32 || byteAt > 126) {
                                    builder.append('\\');
                                    // Three octal digits come from bit groups 7–6, 5–3 and 2–0,
                                    // each plus '0' (48). 27 gives \033, and -1 gives \377, since
                                    // the sign-extended shift still masks to 3, 7, 7.
                                    builder.append((char) (((byteAt >>> 6) & 3) + 48));
                                    builder.append((char) (((byteAt >>> 3) & 7) + 48));
                                    builder.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    builder.append((char) byteAt);
                                    break;
                                }
                        }
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    /**
     * Applies the same escaping rules as escapeBytes to a different byte source, so equal bytes
     * give equal text.
     */
    public static String escapeByteSlice(ea.n1 byteSlice) {
        StringBuilder builder = new StringBuilder(byteSlice.d());
        for (int i = 0; i < byteSlice.d(); i++) {
            byte byteAt = byteSlice.b(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt == 92) {
                        builder.append("\\\\");
                    } else {
                        switch (byteAt) {
                            case 7:
                                builder.append("\\a");
                                break;
                            case 8:
                                builder.append("\\b");
                                break;
                            case 9:
                                builder.append("\\t");
                                break;
                            case 10:
                                builder.append("\\n");
                                break;
                            case 11:
                                builder.append("\\v");
                                break;
                            case 12:
                                builder.append("\\f");
                                break;
                            case 13:
                                builder.append("\\r");
                                break;
                            default:
                                if (byteAt < 32 || byteAt > 126) {
                                    builder.append('\\');
                                    builder.append((char) (((byteAt >>> 6) & 3) + 48));
                                    builder.append((char) (((byteAt >>> 3) & 7) + 48));
                                    builder.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    builder.append((char) byteAt);
                                    break;
                                }
                        }
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    /**
     * Writes length XORed bytes into out, reading from the current positions of ib1 and ib2. All
     * three buffers advance by length.
     */
    public static final void xorBuffers(ByteBuffer out, ByteBuffer ib1, ByteBuffer ib2, int length) {
        // Checked before any write, so a short buffer or a negative length throws without moving
        // any position. A length of 0 passes and writes nothing.
        if (length < 0 || ib1.remaining() < length || ib2.remaining() < length || out.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int j = 0; j < length; j++) {
            out.put((byte) (ib1.get() ^ ib2.get()));
        }
    }

    /**
     * Combines b1 starting at offset with b2 starting at 0 into a new array of length bytes.
     */
    public static final byte[] xorBytes(int offset, int length, byte[] b1, byte[] b2) {
        // b1 must hold length bytes after offset and b2 at least length bytes. With a five-byte
        // b1, offset 2 and length 3 give 5 - 3 = 2, which is not below 2, so b1[2..4] pairs with
        // b2[0..2].
        if (length < 0 || b1.length - length < offset || b2.length - length < 0) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] buffer = new byte[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (byte) (b1[i + offset] ^ b2[i]);
        }
        return buffer;
    }

    /**
     * Both arrays must have the same length, and the result is their element-wise XOR: {1, 2} and
     * {3, 3} give {2, 1}.
     */
    public static final byte[] xorSameLength(byte[] b1, byte[] b2) {
        if (b1.length != b2.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytes(0, b1.length, b1, b2);
    }

    /**
     * Works in two passes: the first sums the lengths, the second copies each array in argument
     * order. No inputs give an empty array, and a null element throws NullPointerException when
     * its length is read.
     */
    public static byte[] concatBytes(byte[]... inputs) throws GeneralSecurityException {
        int totalSize = 0;
        for (byte[] b : inputs) {
            // Compares against the room left below Integer.MAX_VALUE, so an oversized total is
            // rejected before the sum could wrap negative and before any allocation.
            if (totalSize > Integer.MAX_VALUE - b.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalSize += b.length;
        }
        byte[] result = new byte[totalSize];
        int pos = 0;
        for (byte[] b : inputs) {
            System.arraycopy(b, 0, result, pos, b.length);
            pos += b.length;
        }
        return result;
    }

    /**
     * For kind 2, builds an lc_2 from the key data in field b of an ig_2 message. For any other
     * kind, the message must be a di_2, and a new qi_2 is returned only when the flag checked
     * below holds.
     */
    @Override
    public Object a_6(androidx.datastore.preferences.protobuf.n_2 protoMessage) throws GeneralSecurityException {
        switch (kind) {
            case 2:
                e9_2 keyInfo = ((ig_2) protoMessage).b;
                ig_2.N(keyInfo, l9_2.b);
                // keyInfo is first passed to ig_2.N with l9_2.b. The result pairs a primitive
                // looked up in bg_2.d by keyInfo.a and applied to keyInfo.b with a value built by
                // ph_2.c from keyInfo.d and keyInfo.e.
                return new lc_2((com.google.android.gms.internal.firebase_auth_api.f8_2) bg_2.d.a(com.google.android.gms.internal.firebase_auth_api.f8_2.class, keyInfo.a).b(keyInfo.b), ph_2.c(keyInfo.d, keyInfo.e).b());
            default:
                // The cast throws ClassCastException for a message of any other type.
                di_2 keyFormat = (di_2) protoMessage;
                qi_2 hmacPrimitive = new qi_2();
                // When the flag does not hold, the call throws GeneralSecurityException instead of
                // returning the primitive.
                if (!xc_2.a_2.ALGORITHM_REQUIRES_BORINGCRYPTO.a()) {
                    throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                }
                return hmacPrimitive;
        }
    }

    /**
     * Parses a key template into a d9_2 after checking the type URL in field c. Kind 3 accepts the
     * XAesGcmKey URL; every other kind accepts the HpkePrivateKey URL.
     */
    @Override
    public d9_2 e(com.google.android.gms.internal.firebase_auth_api.g0_2 keyTemplate) throws GeneralSecurityException {
        switch (kind) {
            case 3:
                String typeUrl = (String) keyTemplate.c;
                if (typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                    try {
                        // Field b is parsed with e5_2.b. Only a6_2 parse failures are caught and
                        // wrapped, so the GeneralSecurityExceptions thrown inside this try
                        // propagate unwrapped.
                        wm_2 parameters = wm_2.w((com.google.android.gms.internal.firebase_auth_api.o4_2) keyTemplate.b, com.google.android.gms.internal.firebase_auth_api.e5_2.b);
                        // Any parameters version other than 0 is rejected.
                        if (parameters.v() != 0) {
                            throw new GeneralSecurityException("Only version 0 parameters are accepted");
                        }
                        g9_2 outputPrefixType = (g9_2) keyTemplate.d;
                        lb_2.a_2 variant = lb_2.a_2.b;
                        // Only two prefix types are accepted: g9_2.c maps to variant b and g9_2.e
                        // to variant c. Any other value throws, with the value in the message.
                        if (outputPrefixType == g9_2.c) {
                            variant = lb_2.a_2.b;
                        } else if (outputPrefixType == g9_2.e) {
                            variant = lb_2.a_2.c;
                        } else {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(outputPrefixType)));
                        }
                        return lb_2.b(variant, parameters.A().v());
                    } catch (com.google.android.gms.internal.firebase_auth_api.a6_2 e) {
                        throw new GeneralSecurityException("Parsing XAesGcmParameters failed: ", e);
                    }
                } else {
                    // A wrong URL throws IllegalArgumentException, which is unchecked, so a caller
                    // catching only GeneralSecurityException will not catch it.
                    throw new IllegalArgumentException(StringJoin.join("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: ", typeUrl));
                }
            default:
                String typeUrl2 = (String) keyTemplate.c;
                if (typeUrl2.equals("type.googleapis.com/google.crypto.tink.HpkePrivateKey")) {
                    rl_2 hpkeParameters;
                    try {
                        hpkeParameters = rl_2.v((com.google.android.gms.internal.firebase_auth_api.o4_2) keyTemplate.b, com.google.android.gms.internal.firebase_auth_api.e5_2.b);
                    } catch (com.google.android.gms.internal.firebase_auth_api.a6_2 e2) {
                        throw new GeneralSecurityException("Parsing HpkeParameters failed: ", e2);
                    }
                    // The prefix type from field d is passed on unmapped, together with the parsed
                    // parameters' z().
                    return td_2.c((g9_2) keyTemplate.d, hpkeParameters.z());
                } else {
                    throw new IllegalArgumentException(StringJoin.join("Wrong type URL in call to HpkeProtoSerialization.parseParameters: ", typeUrl2));
                }
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
