// Stand-in for the in-app billing service connection.
package app.billing.vending.iab.util;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    /** The store's purchase calls, as the purchase flow uses them. */
    public interface BillingService {
        Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) throws RemoteException;
    }

    public interface OnSetupListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static final String TAG = "IabHelper";

    public final Context context;
    public BillingService billingService;
    public boolean setupDone;
    public boolean asyncInProgress;
    public String asyncOperation = "";
    public int requestCode;
    public OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No billing service can be bound here, so setup ends with billing unavailable. */
    public void startSetup(OnSetupListener listener) {
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        if (listener != null) {
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void checkState(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /** The response code in a store bundle; a missing code means OK. */
    public int getResponseCode(Bundle bundle) {
        Object code = bundle.get(RESPONSE_CODE);
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        logError("Unexpected type for bundle response code: " + code.getClass().getName());
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    /**
     * Only some codes get a name here; others, including 5 and 8, which the billing helper names,
     * read as the number followed by ":Error".
     */
    public static String describeResponse(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case 1: return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            case 4: return "4:Item unavailable";
            case 7: return "7:Item Already Owned";
            case -1001: return "-1001:Remote exception";
            case -1004: return "-1004:Send intent failed";
            default: return code + ":Error";
        }
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    public void logError(String message) {
        Log.e(TAG, "In-app billing error: " + message);
    }
}
