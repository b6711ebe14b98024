// Stand-in for Google Play Billing.
package billing;

/** Consume parameters: the purchase token. */
public class ConsumeRequest {
    public String purchaseToken;
}
