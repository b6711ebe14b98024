// Stand-in for Google Play Billing.
package v5;

/** Acknowledge parameters: the purchase token a. */
public class a_2 {
    public static final class a_3 {
        private String token;

        public a_3 b(String purchaseToken) {
            this.token = purchaseToken;
            return this;
        }

        public a_2 a() {
            if (token == null) throw new IllegalArgumentException("Purchase token must be set");
            a_2 p = new a_2();
            p.a = token;
            return p;
        }
    }

    public String a;

    public static a_3 a() {
        return new a_3();
    }
}
