/*
 * Runs the in-app purchase for the SKU held in Skus.sku and reports the outcome to the caller
 * through the activity result. onBillingReady drives the IabHelper directly: it marks an async
 * operation in progress, requests a buy intent and launches it with request code 123, registering
 * this activity as the purchase listener. Failures while building or sending the intent go to
 * onPurchaseFinished with an IabResult code and no Purchase. onPurchaseError finishes with result
 * 0 (cancelled), and onPurchaseSuccess finishes with -1 (OK).
 */
package com.EllaVik;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import app.billing.vending.iab.util.IabHelper;
import app.billing.vending.iab.util.IabResult;
import app.billing.vending.iab.util.Purchase;
import app.purchase.Skus;
import app.purchase.IabActivity;

public class PurchasePassportActivity extends IabActivity
{
	@Override
	public void onCreate(Bundle paramBundle)
	  {
	    // Orientation 1 is portrait; on API level 26 exactly, the orientation is left unspecified
	    // (-1) instead.
	    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
	      setRequestedOrientation(1);
	    } else {
	      setRequestedOrientation(-1);
	    }
	    super.onCreate(paramBundle);
	    // Defaults the result to cancelled (0), so finishing before a successful purchase reports
	    // failure.
	    setResult(0);
	  }
	@Override
	public void onBillingUnavailable()
	{
		Toast.makeText(this.contextHolder.context, "Sorry buying a passport is not available at this current time", Toast.LENGTH_LONG).show();
	    finish();
	}
	@Override
	  public void onBillingReady()
	  {
	    Log.d("SIAPv3", new StringBuilder().append("SKU ID ---->").append(Skus.sku).toString());
	    String str = Skus.sku;
	    IabHelper helper = this.iabHelper;
	    // Start the purchase flow; this activity receives the result
	    helper.checkState("launchPurchaseFlow");
	    // Only one helper operation may run at a time; a second start throws instead of queuing.
	    if (helper.asyncInProgress) {
	      throw new IllegalStateException("Can't start async operation (" + "launchPurchaseFlow"
	          + ") because another async operation(" + helper.asyncOperation + ") is in progress.");
	    }
	    helper.asyncOperation = "launchPurchaseFlow";
	    helper.asyncInProgress = true;
	    helper.logDebug("Starting async operation: launchPurchaseFlow");
	    try {
	      helper.logDebug("Constructing buy intent for " + str);
	      // Billing API version 3, product type "inapp", empty developer payload.
	      Bundle buyIntentBundle = helper.billingService.getBuyIntent(3, helper.context.getPackageName(), str, "inapp", "");
	      int response = helper.getResponseCode(buyIntentBundle);
	      // A non-zero response means the buy intent was refused, so the flow ends at once without
	      // launching anything.
	      if (response != 0) {
	        helper.logError("Unable to buy item, Error response: " + IabHelper.describeResponse(response));
	        onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
	      } else {
	        PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
	        helper.logDebug("Launching buy intent for " + str + ". Request code: 123");
	        // The request code stored on the helper matches the one passed to
	        // startIntentSenderForResult below.
	        helper.requestCode = 123;
	        helper.purchaseListener = this;
	        // The three zero arguments mean no extra intent flags.
	        startIntentSenderForResult(pendingIntent.getIntentSender(), 123, new Intent(),
	            Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
	      }
	    } catch (IntentSender.SendIntentException e) {
	      helper.logError("SendIntentException while launching purchase flow for sku " + str);
	      e.printStackTrace();
	      onPurchaseFinished(new IabResult(-1004, "Failed to send intent."), null);
	    } catch (RemoteException e) {
	      helper.logError("RemoteException while launching purchase flow for sku " + str);
	      e.printStackTrace();
	      onPurchaseFinished(new IabResult(-1001, "Remote exception while starting purchase flow"), null);
	    }
	  }
	@Override
	  public void onPurchaseError(IabResult paramIabResult)
	  {
	    Log.d("SIAPv3", new StringBuilder().append("Error purchasing: ").append(paramIabResult).toString());
	    Log.d("SIAPv3", new StringBuilder().append("SKU ID---->").append(Skus.sku).toString());
	    Log.d("SIAPv3", "RESULT---->RESULT_CANCELED");
	    setResult(0);
	    finish();
	  }
	@Override
	  public void onPurchaseSuccess(IabResult paramIabResult, Purchase paramPurchase)
	  {
	    super.onPurchaseSuccess(paramIabResult, paramPurchase);
	    // -1 is RESULT_OK, set only after the base class has handled the purchase.
	    setResult(-1);
	    finish();
	  }
}
