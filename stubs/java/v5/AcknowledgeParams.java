// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

/** Acknowledge parameters (a_2) under their readable name. */
public class AcknowledgeParams extends a_2 {
    public String purchaseToken;
}
