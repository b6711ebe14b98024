package app.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.billing.vending.iab.util.IabHelper;
import app.billing.vending.iab.util.IabResult;
import app.billing.vending.iab.util.Purchase;

/**
 * Base screen for the in-app billing flow: sets up billing when created, then hands on to
 * onBillingReady or onBillingUnavailable, and routes a finished purchase to success or error.
 */
public abstract class IabActivity extends Activity
        implements IabHelper.OnSetupListener, IabHelper.OnPurchaseFinishedListener {

    /** Holds the context the screen shows its messages and starts screens with. */
    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }

    public IabHelper iabHelper;
    public ContextHolder contextHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextHolder = new ContextHolder(this);
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(this);
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            onBillingReady();
        } else {
            onBillingUnavailable();
        }
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        iabHelper.asyncInProgress = false;
        iabHelper.asyncOperation = "";
        if (result.isSuccess() && purchase != null) {
            onPurchaseSuccess(result, purchase);
        } else {
            onPurchaseError(result);
        }
    }

    public abstract void onBillingReady();

    public abstract void onBillingUnavailable();

    public void onPurchaseError(IabResult result) {
    }

    public void onPurchaseSuccess(IabResult result, Purchase purchase) {
    }
}
