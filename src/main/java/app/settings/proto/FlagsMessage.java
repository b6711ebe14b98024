package app.settings.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.Map;

public final class FlagsMessage extends GeneratedMessageLite<FlagsMessage, FlagsMessage.Builder> implements MessageLiteOrBuilder {
    private static final FlagsMessage DEFAULT_INSTANCE;
    public static final int FLAGS_FIELD_NUMBER = 1;
    private static volatile Parser<FlagsMessage> PARSER;
    private MapFieldLite<String, FlagValue> flags_ = MapFieldLite.emptyMapField();

    public static final class FlagsMapDefaults {
        public static final MapEntryLite<String, FlagValue> flagsDefaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, FlagValue.getDefaultInstance());
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012", new Object[]{"flags_", FlagsMapDefaults.flagsDefaultEntry});
            case 3:
                return new FlagsMessage();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<FlagsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FlagsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        GeneratedMessageLite.registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }

    public final Map<String, FlagValue> getFlagsMap() {
        return Collections.unmodifiableMap(this.flags_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FlagsMessage, Builder> {
        public Builder() {
            super(FlagsMessage.getDefaultInstance());
        }
    }

    // Reads one length-delimited message; returns null when the stream is already at its end.
    public static FlagsMessage parseFrom(FileInputStream data) {
        try {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data, ExtensionRegistryLite.getEmptyRegistry());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FlagsMessage.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
