// Stand-in for Google Play Billing.
package v5;

/** Purchase query parameters: the product type b(). */
public final class g_2 {
    public static final class a_2 {
        private String type;

        public a_2 b(String productType) {
            this.type = productType;
            return this;
        }

        public g_2 a() {
            if (type == null) throw new IllegalArgumentException("Product type must be set");
            return new g_2(type);
        }
    }

    private final String type;

    private g_2(String type) {
        this.type = type;
    }

    public static a_2 a() {
        return new a_2();
    }

    public String b() {
        return type;
    }
}
