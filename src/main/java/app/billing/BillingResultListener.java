/*
 * Callback contract that receives one billing result object when invoked.
 */
package app.billing;

public interface BillingResultListener{
    public void onBillingResult(com.android.billingclient.api.a_2 mbillingResult);
}
