/*
 * Billing listener that prints the result's response code field to standard output. It does not
 * read its stored kind value.
 */
package app.quran.ui;

import billing.BillingResultListener;

/** Billing acknowledgement listener (kind 4 from ProLockVersion). */
public final class AppMultiHandler implements BillingResultListener {
    public final int kind;

    public AppMultiHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBillingResult(com.android.billingclient.api.d_2 billingResult) {
        System.out.println("BILLING RESULT DATA");
        System.out.println(billingResult.a);
        // Only a code of 0 prints the follow-up lines; any other code stops after the first two
        // prints.
        if (billingResult.a == 0) {
            System.out.println("NEXT PROCESS DATA");
            System.out.println("NEXT PROCESS DATA");
            System.out.println(billingResult.a);
        }
    }
}
