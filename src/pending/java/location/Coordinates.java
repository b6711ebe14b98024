package location;

import com.google.protobuf.b1_2;
import com.google.protobuf.g1_2;
import com.google.protobuf.t0_2;
import com.google.protobuf.x_2;

public final class Coordinates extends x_2<Coordinates, Coordinates.Builder> implements t0_2 {
    private static final Coordinates DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    private static volatile b1_2<Coordinates> PARSER;
    private double latitude_;
    private double longitude_;

    static {
        Coordinates defaultInstance = new Coordinates();
        DEFAULT_INSTANCE = defaultInstance;
        x_2.x(Coordinates.class, defaultInstance);
    }

    public static Coordinates getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.m();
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
    public final Object n(f_2 method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"latitude_", "longitude_"};
                return new g1_2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Coordinates();
            case 4:
                return new Builder();
            case 5:
                return Coordinates.DEFAULT_INSTANCE;
            case 6:
                b1_2<Coordinates> parser = PARSER;
                if (parser == null) {
                    synchronized (Coordinates.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new b_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends a_2<Coordinates, Builder> {
        public Builder() {
            super(Coordinates.defaultInstance());
        }

        public final void setLatitude(double value) {
            i();
            Coordinates.setLatitude(this.c, value);
        }

        public final void setLongitude(double value) {
            i();
            Coordinates.setLongitude(this.c, value);
        }
    }
}
