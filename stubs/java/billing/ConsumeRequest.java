// Stand-in for Google Play Billing (readable names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package billing;

/** Consume parameters: the purchase token. */
public class ConsumeRequest {
    public String purchaseToken;
}
