package app.settings.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.WireFormat;
import com.google.protobuf.t0_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class FlagsMessage extends GeneratedMessageLite<FlagsMessage, FlagsMessage.Builder> implements t0_2 {
    private static final FlagsMessage DEFAULT_INSTANCE;
    public static final int FLAGS_FIELD_NUMBER = 1;
    private static volatile Parser<FlagsMessage> PARSER;
    private MapFieldLite<String, FlagValue> flags_ = (MapFieldLite<String, FlagValue>) MapFieldLite.c;

    public static final class FlagsMapDefaults {
        public static final MapEntryLite<String, FlagValue> flagsDefaultEntry = new MapEntryLite<>(WireFormat.FieldType.STRING, WireFormat.FieldType.MESSAGE, FlagValue.getDefaultInstance());
    }

    @Override
    public final Object n(GeneratedMessageLite.MethodToInvoke method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"flags_", FlagsMapDefaults.flagsDefaultEntry});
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
            ExtensionRegistryLite registry = ExtensionRegistryLite.a();
            FlagsMessage parsed;
            parse: {
                int size;
                try {
                    int firstByte = data.read();
                    if (firstByte == -1) {
                        parsed = null;
                        break parse;
                    }
                    size = CodedInputStream.readRawVarint32(firstByte, data);
                } catch (InvalidProtocolBufferException e) {
                    throw e.b ? new InvalidProtocolBufferException(e.getMessage(), e) : e;
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage(), e);
                }
                CodedInputStream input = CodedInputStream.newInstance(new AbstractMessageLite.Builder.LimitedInputStream(size, data));
                parsed = (FlagsMessage) GeneratedMessageLite.w(DEFAULT_INSTANCE, input, registry);
                input.a(0);
            }
            GeneratedMessageLite.l(parsed);
            return parsed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FlagsMessage.Builder newBuilder() {
        return (FlagsMessage.Builder) DEFAULT_INSTANCE.m();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
