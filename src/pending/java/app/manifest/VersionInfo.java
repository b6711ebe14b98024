/*
 * Defines a protobuf-lite message with a string name (field 1) and a j1_2 version (field 2). The
 * static setters write the fields of an existing instance directly. The runtime drives creation,
 * builders, schema info and parsing through the r dispatch method. The parser is built lazily from
 * the shared default instance. The static block registers that default instance with
 * GeneratedMessageLite.
 */
package app.manifest;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.j1_2;

public final class VersionInfo extends GeneratedMessageLite<VersionInfo, VersionInfo.Builder> implements MessageLiteOrBuilder {
    private static final VersionInfo DEFAULT_INSTANCE = new VersionInfo();
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Volatile, so the double-checked lazy creation in r publishes a fully built parser to other
     * threads.
     */
    private static volatile Parser<VersionInfo> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 2;
    /**
     * Starts as an empty string, and setName rejects null, so getName never returns null.
     */
    private String name_ = "";
    /**
     * Stays null until setVersion is called, and may be set back to null.
     */
    private j1_2 version_;

    public static final class Builder extends GeneratedMessageLite.Builder<VersionInfo, VersionInfo.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionInfo.getDefaultInstance());
        }
    }

    public VersionInfo() {
    }

    public final String getName() {
        return this.name_;
    }

    public final j1_2 getVersion() {
        j1_2 version = this.version_;
        // An unset version reads as j1_2.G() rather than null.
        return version == null ? j1_2.G() : version;
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(VersionInfo info, String name) {
        // These getClass calls throw NullPointerException on a null message or a null name.
        info.getClass();
        name.getClass();
        info.name_ = name;
    }

    public static void setVersion(VersionInfo info, j1_2 version) {
        // Only the message is null-checked, so passing a null version clears the field.
        info.getClass();
        info.version_ = version;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object r(MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The array names the backing fields that the runtime binds for encoding and
                // decoding.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"name_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Initialization is always reported as done, so the SET request has nothing to
                // store.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(VersionInfo.class, DEFAULT_INSTANCE);
    }
}
