package location;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Coordinates extends GeneratedMessageLite<Coordinates, Coordinates.Builder> implements MessageLiteOrBuilder {
    private static final Coordinates DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    private static volatile Parser<Coordinates> PARSER;
    private double latitude_;
    private double longitude_;

    static {
        Coordinates defaultInstance = new Coordinates();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Coordinates.class, defaultInstance);
    }

    public static Coordinates getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Coordinates defaultInstance() {
        return Coordinates.DEFAULT_INSTANCE;
    }

    public static void setLatitude(Coordinates instance, double value) {
        instance.latitude_ = value;
    }

    public static void setLongitude(Coordinates instance, double value) {
        instance.longitude_ = value;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final double getLongitude() {
        return this.longitude_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"latitude_", "longitude_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0000\u0002\u0000", objArr);
            case 3:
                return new Coordinates();
            case 4:
                return new Builder();
            case 5:
                return Coordinates.DEFAULT_INSTANCE;
            case 6:
                Parser<Coordinates> parser = PARSER;
                if (parser == null) {
                    synchronized (Coordinates.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Coordinates, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Coordinates.defaultInstance());
        }

        public final void setLatitude(double value) {
            copyOnWrite();
            Coordinates.setLatitude(this.instance, value);
        }

        public final void setLongitude(double value) {
            copyOnWrite();
            Coordinates.setLongitude(this.instance, value);
        }
    }
}
