// Stand-in for Google Play Billing.
package v5;

/** Acknowledge parameters (a_2) under their readable name. */
public class AcknowledgeParams extends a_2 {
    public String purchaseToken;
}
