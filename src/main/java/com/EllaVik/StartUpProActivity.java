/*
 * Routes to the next screen once in-app billing is set up. If the launching intent carries
 * isOpenGift true, it opens ProLockVersion; otherwise it opens UpgradeInAppActivity, and it
 * finishes itself either way. onSetupFinished calls onBillingReady only when setup succeeds. On
 * setup failure, and in onBillingUnavailable, it shows a toast and stays open.
 */
package com.EllaVik;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.billing.vending.iab.util.IabHelper;
import app.billing.vending.iab.util.IabResult;
import app.purchase.IabActivity;

public class StartUpProActivity extends IabActivity implements IabHelper.OnSetupListener
{
	@Override
	  public void onBillingReady()
	  {
	    if (getIntent().getBooleanExtra("isOpenGift", false))
	    {
	      // Clears the flag on this activity's intent, so a later onBillingReady call takes the
	      // upgrade branch.
	      getIntent().putExtra("isOpenGift", false);
	      Intent intent1 = new Intent(contextHolder.context, ProLockVersion.class);
	      contextHolder.context.startActivity(intent1);
	      finish();
	      
	    }
	    else
	    {
	    	startActivity(new Intent(StartUpProActivity.this, UpgradeInAppActivity.class));
	      finish();
	    }
	  }
	@Override
	  public void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    Log.d("SIAPv3", "App started");
	  }
	@Override
	public void onSetupFinished(IabResult paramIabResult)
	{
		if (paramIabResult.isSuccess())
	    {
	      Log.d("SIAPv3", new StringBuilder().append("In-app Billing set up").append(paramIabResult).toString());
	      onBillingReady();
	    }
	    else
	    {
	      Log.d("SIAPv3", new StringBuilder().append("Problem setting up In-app Billing: ").append(paramIabResult).toString());
	      Toast.makeText(this.contextHolder.context, "Sorry In App Billing isn't available on your device", Toast.LENGTH_LONG).show();
	    }
	}
	@Override
	public void onBillingUnavailable() {
		Toast.makeText(this.contextHolder.context, "Sorry In App Billing isn't available on your device", Toast.LENGTH_LONG).show();
	}
}
