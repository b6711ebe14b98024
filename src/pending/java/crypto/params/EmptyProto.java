/*
 * Defines a message type with no fields on top of the shaded protobuf base w_2. A single
 * DEFAULT_INSTANCE is created when the class loads and handed to w_2.B in the static block. The
 * runtime reaches everything else through m, which answers by the ordinal of the requested
 * operation. The nested Builder starts from that default instance, and the parser is created on
 * first request and then reused.
 */
package crypto.params;

public final class EmptyProto extends com.google.crypto.tink.shaded.protobuf.w_2<crypto.params.EmptyProto, crypto.params.EmptyProto.Builder>
        implements com.google.crypto.tink.shaded.protobuf.r0_2 {
    /**
     * Written once under the class lock in m and read without it. Being volatile lets a parser
     * published by one thread be fully visible to other threads, which the double-checked locking
     * in case 6 relies on.
     */
    private static volatile com.google.crypto.tink.shaded.protobuf.y0_2<crypto.params.EmptyProto> PARSER;
    /**
     * Declared above the static block, so it is already non-null when that block passes it to
     * w_2.B. m returns it for ordinal 5 and hands it to every new Builder.
     */
    private static final crypto.params.EmptyProto DEFAULT_INSTANCE = new crypto.params.EmptyProto();

    public EmptyProto() {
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
        // Dispatches on the ordinal alone, so the case numbers must stay in step with the order of
        // f_2's constants. Ordinal 1 and any ordinal above 6 fall to default and end in the throw
        // below.
        switch (method.ordinal()) {
            case 0: {
                return Byte.valueOf(((byte) 1));
            }
            case 2: {
                // Passes null for the field names because this type has no fields to name.
                return new com.google.crypto.tink.shaded.protobuf.c1_2(crypto.params.EmptyProto.DEFAULT_INSTANCE, "\0\0", null);
            }
            case 3: {
                return new crypto.params.EmptyProto();
            }
            case 4: {
                return new crypto.params.EmptyProto.Builder(crypto.params.EmptyProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return crypto.params.EmptyProto.DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the volatile field once into a local, so the fast path costs a single
                // volatile read. The second read inside the lock picks up a parser another thread
                // stored after the first check.
                com.google.crypto.tink.shaded.protobuf.y0_2<crypto.params.EmptyProto> parser = crypto.params.EmptyProto.PARSER;
                if (parser == null) {
                    synchronized (crypto.params.EmptyProto.class) {
                        parser = crypto.params.EmptyProto.PARSER;
                        if (parser == null) {
                            parser = new com.google.crypto.tink.shaded.protobuf.w_2.b_2<>();
                            crypto.params.EmptyProto.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                break;
            }
        }
        // throw null raises a NullPointerException, so an unsupported ordinal fails rather than
        // returning a value.
        throw null;
    }

    static {
        com.google.crypto.tink.shaded.protobuf.w_2.B(crypto.params.EmptyProto.class, crypto.params.EmptyProto.DEFAULT_INSTANCE);
    }

    public static crypto.params.EmptyProto getDefaultInstance() {
        return crypto.params.EmptyProto.DEFAULT_INSTANCE;
    }

    // Parses the data only to validate it; the parsed message is discarded.
    public static void parseFrom(com.google.crypto.tink.shaded.protobuf.h_2 data,
            com.google.crypto.tink.shaded.protobuf.o_2 extensionRegistry)
            throws com.google.crypto.tink.shaded.protobuf.z_2 {
        com.google.crypto.tink.shaded.protobuf.w_2.y(crypto.params.EmptyProto.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static final class Builder extends com.google.crypto.tink.shaded.protobuf.w_2.a_2<crypto.params.EmptyProto, crypto.params.EmptyProto.Builder>
            implements com.google.crypto.tink.shaded.protobuf.r0_2 {
        @Override
        public final com.google.crypto.tink.shaded.protobuf.w_2 b() {
            return b;
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.w_2 t() {
            return f();
        }

        /**
         * The starting instance is passed in; m passes DEFAULT_INSTANCE, so each builder it
         * creates begins from the empty message.
         */
        public Builder(com.google.crypto.tink.shaded.protobuf.w_2 defaultInstance) {
            super(defaultInstance);
        }
    }
}
