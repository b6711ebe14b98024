/*
 * Holds a message with a Params submessage at field 2 and an int version at field 3. Presence of
 * params_ is tracked in bit 0 of bitField0_. It follows the same scheme as the empty type: one
 * DEFAULT_INSTANCE passed to w_2.B at class load, operations served by ordinal in m, a lazily
 * created shared parser, and a Builder started from the default instance. Params is written
 * through the static setParams and read through getParams, which substitutes the Params default
 * when nothing is stored.
 */
package crypto.params;

public final class VersionedParamsProto extends com.google.crypto.tink.shaded.protobuf.w_2<crypto.params.VersionedParamsProto, crypto.params.VersionedParamsProto.Builder>
        implements com.google.crypto.tink.shaded.protobuf.r0_2 {
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile com.google.crypto.tink.shaded.protobuf.y0_2<crypto.params.VersionedParamsProto> PARSER;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final crypto.params.VersionedParamsProto DEFAULT_INSTANCE = new crypto.params.VersionedParamsProto();
    /**
     * Bit 0 (value 1) marks params_ as set; setParams ORs it in and leaves every other bit as it
     * was.
     */
    private int bitField0_;
    /**
     * Stays null until setParams runs; getParams covers the null case for readers.
     */
    private crypto.params.Params params_;
    private int version_;

    public VersionedParamsProto() {
        super();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.w_2 b() {
        return (this.o());
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.w_2.a_2 c() {
        return (this.w());
    }

    @Override
    public final Object m(com.google.crypto.tink.shaded.protobuf.w_2.f_2 method) {
        switch (method.ordinal()) {
            case 0: {
                return Byte.valueOf(((byte) 1));
            }
            case 2: {
                // Field names are resolved by the protobuf runtime through reflection.
                Object[] fieldNames = {"bitField0_", "params_", "version_"};
                // Unlike the empty type, this passes a field-name array, so renaming bitField0_,
                // params_ or version_ breaks that lookup.
                return new com.google.crypto.tink.shaded.protobuf.c1_2(crypto.params.VersionedParamsProto.DEFAULT_INSTANCE, "", fieldNames);
            }
            case 3: {
                return new crypto.params.VersionedParamsProto();
            }
            case 4: {
                return new crypto.params.VersionedParamsProto.Builder();
            }
            case 5: {
                return crypto.params.VersionedParamsProto.DEFAULT_INSTANCE;
            }
            case 6: {
                // Same double-checked locking as the empty type: one volatile read on the fast
                // path, and a recheck under the class lock.
                com.google.crypto.tink.shaded.protobuf.y0_2<crypto.params.VersionedParamsProto> parser = crypto.params.VersionedParamsProto.PARSER;
                if (parser == null) {
                    synchronized (crypto.params.VersionedParamsProto.class) {
                        parser = crypto.params.VersionedParamsProto.PARSER;
                        if (parser == null) {
                            parser = new com.google.crypto.tink.shaded.protobuf.w_2.b_2<>();
                            crypto.params.VersionedParamsProto.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                break;
            }
        }
        throw null;
    }

    static {
        com.google.crypto.tink.shaded.protobuf.w_2.B(crypto.params.VersionedParamsProto.class, crypto.params.VersionedParamsProto.DEFAULT_INSTANCE);
    }

    /**
     * Static, and mutates the given message in place. Example: bitField0_ 0 becomes 1, and a
     * repeat call leaves it at 1. A null argument still sets the bit, after which getParams
     * returns the Params default.
     */
    public static void setParams(crypto.params.VersionedParamsProto message, crypto.params.Params params_) {
        message.params_ = params_;
        message.bitField0_ |= 1;
    }

    public static crypto.params.VersionedParamsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static crypto.params.VersionedParamsProto.Builder newBuilder() {
        // Obtains the builder from the default instance's l() and casts it; the cast throws
        // ClassCastException if l() returns anything other than this Builder.
        return (crypto.params.VersionedParamsProto.Builder) DEFAULT_INSTANCE.l();
    }

    public static crypto.params.VersionedParamsProto parseFrom(com.google.crypto.tink.shaded.protobuf.h_2 data,
            com.google.crypto.tink.shaded.protobuf.o_2 extensionRegistry)
            throws com.google.crypto.tink.shaded.protobuf.z_2 {
        return com.google.crypto.tink.shaded.protobuf.w_2.y(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final crypto.params.Params getParams() {
        // Copies the field into a local and reads it once, so the null check and the return see
        // the same reference.
        crypto.params.Params params_ = this.params_;
        if (params_ == null) {
            // The fallback is not stored, so params_ stays null and bitField0_ is unchanged;
            // DEFAULT_INSTANCE takes this path.
            params_ = crypto.params.Params.getDefaultInstance();
        }
        return params_;
    }

    public static final class Builder extends com.google.crypto.tink.shaded.protobuf.w_2.a_2<crypto.params.VersionedParamsProto, crypto.params.VersionedParamsProto.Builder>
            implements com.google.crypto.tink.shaded.protobuf.r0_2 {
        public Builder() {
            // DEFAULT_INSTANCE is assigned during class initialization, before any caller outside
            // the class can construct a builder, so this never starts from null.
            super(crypto.params.VersionedParamsProto.getDefaultInstance());
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.w_2 b() {
            return b;
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.w_2 t() {
            return f();
        }
    }
}
