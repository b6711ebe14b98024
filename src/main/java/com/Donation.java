/*
 * Runs the gift purchase screen: onCreate marks tiers already listed in RestoreUtility.purchases
 * with a done icon, shows a non-cancelable loading dialog, builds billingClient around a purchase
 * listener and calls ensureConnected. With a network, startBillingSetup hands billingClient a
 * setup listener that, on success, sends one single-product query per tier to its own listener;
 * without a network, or on failure, a retry dialog appears. A tile click stores its tier in the
 * static selectedGiftIndex and calls startPurchase, which picks one of the static gift details
 * fields; the purchase listener later reads that index. The fallbackShown flag is shared by the
 * setup callback and two delayed timers.
 */
package com;

import dramerex.zz3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.DonationCloseListener;
import app.config.DonationDismissListener;
import app.config.DonationRateListener;
import app.config.DonationRetryListener;
import app.zenvitra.DurationFormat;
import app.settings3.GiftPackPrefs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.RestoreUtility;

import base.BaseActivity;

import app.widget.tasks.DayNames;

import collect.ImmutableList;
import collect.TaskRunner;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import java.util.ArrayList;
import java.util.List;

public class Donation extends BaseActivity {
    /**
     * Holds this default only until onCreate overwrites it with the R.string.option text.
     */
    public String optionTitle = "Gift Option ";
    /**
     * Tier number 1 to 4 chosen by the last tile click, 0 before any click; it is static, so it
     * keeps its value across instances of this activity, and the purchase listener uses it to pick
     * which GiftPack flag to set and whether to show the success message.
     */
    public static int selectedGiftIndex = 0;

    public com.android.billingclient.api.b_2 billingClient;
    /**
     * Static details per tier that startPurchase selects by product id; while the chosen one is
     * still null, startPurchase shows a toast instead of starting a flow.
     */
    public static  com.android.billingclient.api.e_2 gift1Details;
    public static  com.android.billingclient.api.e_2 gift2Details;
    public static  com.android.billingclient.api.e_2 gift3Details;
    public static  com.android.billingclient.api.e_2 gift4Details;

    /**
     * Singleton from GiftPackPrefs.getInstance, reloaded in onCreate and again after each handled
     * purchase so it reflects the flags just written.
     */
    public GiftPackPrefs purchaseStore;
    public LinearLayout giftLayout1;
    public LinearLayout giftLayout2;
    public LinearLayout giftLayout3;
    public LinearLayout giftLayout4;

    public ImageView giftImage1;
    public ImageView giftImage2;
    public ImageView giftImage3;
    public ImageView giftImage4;

    public TextView giftText1;
    public TextView giftText2;
    public TextView giftText3;
    public TextView giftText4;

    /**
     * Recreated on every showMessage call, so it only holds the builder of the latest message.
     */
    public AlertDialog.Builder dialogBuilder;
    public ProgressDialog progressDialog;
    /**
     * Guards the no-connection dialog: it is set once setup succeeds or the dialog is shown, and
     * both the 2 s and 30 s timers check it, so whichever runs first while it is still false shows
     * the dialog and the rest do nothing.
     */
    public boolean fallbackShown=false;


    @Override
    public final void attachBaseContext(Context base) {
        // Substitutes the context returned by LocaleHelper.applyAppLanguage for the base one, so
        // string lookups from onCreate onward, including the one before super.onCreate, go through
        // it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
         // Cleared on each creation so the timers posted by startBillingSetup are armed again.
         fallbackShown=false;
        // Resources are already usable here because attachBaseContext ran before onCreate.
        optionTitle=getResources().getString(R.string.option);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.donations);

        // The back image delegates to onBackPressed, so it leaves the screen the same way as the
        // system back key.
        ImageView backImage = (ImageView) findViewById(R.id.imageView155); //Backbutton
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        String packageName = getPackageName();
        boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName);
        System.out.println("TESSSSS <<<<< "+isIgnoringOptimizations);
        // The shared store loads its gift flags before the billing client and its purchase
        // listener are created.
        purchaseStore = GiftPackPrefs.getInstance(getApplicationContext());
        purchaseStore.loadGiftPacks();
        giftLayout1 = (LinearLayout) findViewById(R.id.linear_gift_1);
        giftLayout2 = (LinearLayout) findViewById(R.id.linear_gift_2);
        giftLayout3 = (LinearLayout) findViewById(R.id.linear_gift_3);
        giftLayout4 = (LinearLayout) findViewById(R.id.linear_gift_4);

        giftImage1 = (ImageView) findViewById(R.id.image_product_1);
        giftImage2 = (ImageView) findViewById(R.id.image_product_2);
        giftImage3 = (ImageView) findViewById(R.id.image_product_3);
        giftImage4 = (ImageView) findViewById(R.id.image_product_4);
        giftText1 = (TextView) findViewById(R.id.text_option_1);
        giftText2 = (TextView) findViewById(R.id.text_option_2);
        giftText3 = (TextView) findViewById(R.id.text_option_3);
        giftText4 = (TextView) findViewById(R.id.text_option_4);
        Drawable doneIcon;
       System.out.println("DATA>>>>>");
        System.out.println();
       // Ownership shown on the tiles comes from RestoreUtility.purchases, not from the
       // GiftPackPrefs flags; a tier whose id is listed gets the done icon in its image view.
       if(RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift1")){
           doneIcon = getDrawable(R.drawable.done);
           giftImage1.setImageDrawable(doneIcon);
       }
       if(RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift2")){
           doneIcon = getDrawable(R.drawable.done);
           giftImage2.setImageDrawable(doneIcon);
       }
        if(RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift3")){
            doneIcon = getDrawable(R.drawable.done);
            giftImage3.setImageDrawable(doneIcon);
        }
        if(RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift4")){
            doneIcon = getDrawable(R.drawable.done);
            giftImage4.setImageDrawable(doneIcon);
        }
        // The user cannot dismiss the spinner; ensureConnected closes it when there is no network,
        // and startBillingSetup shows it again.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // applyArrowStyle runs on all four images after the done icons are set, whatever their
        // purchase state.
        DurationFormat.applyArrowStyle(giftImage1, this);
        DurationFormat.applyArrowStyle(giftImage2, this);
        DurationFormat.applyArrowStyle(giftImage3, this);
        DurationFormat.applyArrowStyle(giftImage4, this);

        // This listener goes into the billing client builder at the end of onCreate; its body uses
        // billingClient, which is assigned by then.
        v5.PurchaseUpdateListener purchasesUpdatedListener = new v5.PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List<v5.PurchaseInfo> purchases) {
                // Only a result whose code a is 0 with a non-null list is processed; any other
                // code, or a null list, goes to the cancel toast.
                if (result.a == 0 && purchases != null) {
                    for (v5.PurchaseInfo purchase : purchases) {
                        System.out.println("PRINTTING");
                        System.out.println(!purchase.isAcknowledged());
                        // Acknowledge the purchase.
                        String purchaseToken = purchase.getPurchaseToken();
                        // A null token throws out of the listener, so no purchase after it in the
                        // list is processed.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        v5.a_2 params = new v5.a_2();
                        params.a = purchaseToken;
                        billingClient.a(params, new zz3());
                        // String.valueOf turns a null product into the text null, so the equals
                        // chain below cannot throw and simply matches no branch.
                        String id=String.valueOf(purchase.getProduct());
                        if(id.equals("com.sydatro.islamiccalfree.unlockall")){
                            // apply writes the flag in the background, while
                            // PrayerSettings.purchased changes the in-memory value at once.
                            PrayerSettings.settingsEditor.putBoolean("ispurchase", true);
                            PrayerSettings.settingsEditor.apply();
                            PrayerSettings.purchased = Boolean.TRUE;
                            // this path always ends in a NullPointerException
                            throw null;
                        } else if (id.equals("com.sydatro.islamiccalfree.gift1")) {
                            // Each gift id sets both the persisted GiftPackNbuy key, written
                            // synchronously by commit, and the matching static flag; the wallpaper
                            // id maps to pack 5.
                            GiftPackPrefs.editor.putBoolean("GiftPack1buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack1Bought = true;
                        } else if (id.equals("com.sydatro.islamiccalfree.gift2")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack2buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack2Bought = true;
                        } else if (id.equals("com.sydatro.islamiccalfree.gift3")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack3buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack3Bought = true;
                        } else if (id.equals("com.sydatro.islamiccalfree.gift4")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack4buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack4Bought = true;
                        }else if(id.equals("com.sydatro.islamiccalfree.wallpaper")){
                            GiftPackPrefs.editor.putBoolean("GiftPack5buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack5Bought = true;
                        }
                        // Reloads the store so it reads the flags just committed.
                        purchaseStore.loadGiftPacks();
                        System.out.println("DATA>>>>>> ");
                        System.out.println("WITH BAYING ID >>>>>   "+selectedGiftIndex);
                        // ispurchase is set for every processed purchase, whatever its product id.
                        PrayerSettings.settingsEditor.putBoolean("ispurchase", true);
                        PrayerSettings.settingsEditor.apply();
                       // This second mapping uses the tier of the last click, not the purchase's
                       // id: clicking tile 2 sets selectedGiftIndex to 2, so GiftPack2buy is
                       // written again and the success dialog appears; with 0, no flag is written
                       // and no message is shown.
                       if(selectedGiftIndex == 1){
                           GiftPackPrefs.editor.putBoolean("GiftPack1buy", true);
                           GiftPackPrefs.editor.commit();
                           GiftPackPrefs.giftPack1Bought = true;
                           // Each matching purchase opens its own success dialog, and pressing OK
                           // on one opens SplashScreen and finishes this activity.
                           showMessage(getResources().getString(R.string.payment_success_done));
                       }else if(selectedGiftIndex == 2){
                           GiftPackPrefs.editor.putBoolean("GiftPack2buy", true);
                           GiftPackPrefs.editor.commit();
                           GiftPackPrefs.giftPack2Bought = true;
                           showMessage(getResources().getString(R.string.payment_success_done));
                       }else if(selectedGiftIndex == 3){
                           GiftPackPrefs.editor.putBoolean("GiftPack3buy", true);
                           GiftPackPrefs.editor.commit();
                           GiftPackPrefs.giftPack3Bought = true;
                           showMessage(getResources().getString(R.string.payment_success_done));
                       }else if(selectedGiftIndex == 4){
                           GiftPackPrefs.editor.putBoolean("GiftPack4buy", true);
                           GiftPackPrefs.editor.commit();
                           GiftPackPrefs.giftPack4Bought = true;
                           // Any exception while showing the tier 4 message is caught and dropped.
                           try {
                               showMessage(getResources().getString(R.string.payment_success_done));
                           }catch (Exception ex){

                           }
                       }

                    }
                } else {
                    // Handle any other error codes.
                    Toast.makeText(Donation.this,getString(R.string.payment_cancel_message), Toast.LENGTH_LONG) .show();
                }
            }
        };

        // The builder gets the purchase listener in field c and a new DayNames in field a, and
        // calling its a() yields billingClient.
        Context applicationContext = getApplicationContext();
        com.android.billingclient.api.a_2.a_3 billingClientBuilder = new com.android.billingclient.api.a_2.a_3(applicationContext);
        billingClientBuilder.c = purchasesUpdatedListener;
        billingClientBuilder.a = new DayNames();
        billingClient = billingClientBuilder.a();
        // billingClient must be assigned before this call, since ensureConnected may go straight
        // into startBillingSetup, which uses it.
        ensureConnected();
        // Each tile rejects an id found in RestoreUtility.purchases with a toast; otherwise it
        // sets selectedGiftIndex to its tier before startPurchase, so the purchase listener can
        // find the tier later. The other three tiles repeat this with their own id and number.
        giftLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift1")){
                    Toast.makeText(Donation.this, getResources().getString(R.string.item_is_already_purchased), Toast.LENGTH_LONG).show();
                } else {
                    selectedGiftIndex = 1;
                    startPurchase(Donation.this, "com.sydatro.islamiccalfree.gift1");
                }
            }
        });
        giftLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift2")){
                    Toast.makeText(Donation.this, getResources().getString(R.string.item_is_already_purchased), Toast.LENGTH_LONG).show();
                } else {
                    selectedGiftIndex = 2;
                    startPurchase(Donation.this, "com.sydatro.islamiccalfree.gift2");
                }
            }
        });
        giftLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift3")){
                    Toast.makeText(Donation.this, getResources().getString(R.string.item_is_already_purchased), Toast.LENGTH_LONG).show();
                } else {
                    selectedGiftIndex = 3;
                    startPurchase(Donation.this, "com.sydatro.islamiccalfree.gift3");
                }
            }
        });
        giftLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RestoreUtility.purchases.contains("com.sydatro.islamiccalfree.gift4")){
                    Toast.makeText(Donation.this, getResources().getString(R.string.item_is_already_purchased), Toast.LENGTH_LONG).show();
                } else {
                    selectedGiftIndex = 4;
                    startPurchase(Donation.this, "com.sydatro.islamiccalfree.gift4");
                }
            }
        });

    }

    /**
     * Treats the device as online only when the active network reports Wi-Fi, cellular or Ethernet
     * transport; with no ConnectivityManager or null capabilities it counts as offline. Online
     * goes to startBillingSetup, offline to a retry dialog.
     */
    public final void ensureConnected() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork = false;

        if (mgr != null) {
            Network network = mgr.getActiveNetwork();
            NetworkCapabilities capabilities = mgr.getNetworkCapabilities(network);
            if (capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ))
                hasNetwork = true;
        }

        if (hasNetwork) {
            startBillingSetup();
        } else {
            // The spinner is closed first so it is not left on screen under the retry dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.txt_noInternet_connection);
            adb.setMessage(getResources().getString(R.string.device_isnot_connected));
            // The dialog cannot be dismissed with back or an outside tap, so it closes only
            // through retry or cancel.
            adb.setCancelable(false);

            adb.setPositiveButton(getResources().getString(R.string.retry), new DonationRateListener(this));
            adb.setNegativeButton(getResources().getString(R.string.cancel), new DonationDismissListener(this));

            adb.show();
        }
    }

    /**
     * Shows message in a dialog that back or an outside tap can dismiss; only the OK button opens
     * SplashScreen and finishes this activity, so this screen does not stay on the back stack.
     */
    public final void showMessage(String message){
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                startActivity(new Intent(Donation.this, SplashScreen.class));
                finish();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Makes sure the spinner is showing, then registers a setup listener with billingClient.e and
     * posts a 30 s timer; the timer is posted on every call, whatever the setup outcome.
     */
    public final void startBillingSetup() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
            progressDialog.show();
        }
        billingClient.e(new app.billing.BillingStateListener() {
            @Override
            public void onSetupFinished(com.android.billingclient.api.d_2 billingResult) {
                // Code 0 counts as success: fallbackShown goes true first, so neither timer shows
                // the no-connection dialog, and then one query per tier is sent.
                if (billingResult.a == 0) {
                    fallbackShown=true;

                    // Each query is built the same way: a product builder gets the id in field a
                    // and the string inapp in field b, its result is wrapped in a one-element
                    // ImmutableList for the params builder, and the params go to billingClient.d
                    // with a tier-specific listener bound to this activity.
                    com.android.billingclient.api.f_2.a_2 paramsBuilder1 = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 productBuilder1 = new com.android.billingclient.api.f_2.b_2.a_2();
                    productBuilder1.a = "com.sydatro.islamiccalfree.gift1";
                    productBuilder1.b = "inapp";
                    paramsBuilder1.b(ImmutableList.of(productBuilder1.a()));
                    com.android.billingclient.api.f_2 queryProductDetailsParams1 = paramsBuilder1.a();
                    billingClient
                            .d(queryProductDetailsParams1, new DonationPriceTier1Listener(Donation.this  ));

                    com.android.billingclient.api.f_2.a_2 paramsBuilder2 = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 productBuilder2 = new com.android.billingclient.api.f_2.b_2.a_2();
                    productBuilder2.a = "com.sydatro.islamiccalfree.gift2";
                    productBuilder2.b = "inapp";
                    paramsBuilder2.b(ImmutableList.of(productBuilder2.a()));
                    com.android.billingclient.api.f_2 queryProductDetailsParams2 = paramsBuilder2.a();
                    // Tier 2 uses DonationPriceUpdater, while tiers 1, 3 and 4 use their
                    // DonationPriceTier classes.
                    billingClient
                            .d(queryProductDetailsParams2, new DonationPriceUpdater(Donation.this  ));

                    com.android.billingclient.api.f_2.a_2 paramsBuilder3 = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 productBuilder3 = new com.android.billingclient.api.f_2.b_2.a_2();
                    productBuilder3.a = "com.sydatro.islamiccalfree.gift3";
                    productBuilder3.b = "inapp";
                    paramsBuilder3.b(ImmutableList.of(productBuilder3.a()));
                    com.android.billingclient.api.f_2 queryProductDetailsParams3 = paramsBuilder3.a();

                    billingClient
                            .d(queryProductDetailsParams3, new DonationPriceTier3Listener(Donation.this  ));

                    com.android.billingclient.api.f_2.a_2 paramsBuilder4 = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 productBuilder4 = new com.android.billingclient.api.f_2.b_2.a_2();
                    productBuilder4.a = "com.sydatro.islamiccalfree.gift4";
                    productBuilder4.b = "inapp";
                    paramsBuilder4.b(ImmutableList.of(productBuilder4.a()));
                    com.android.billingclient.api.f_2 queryProductDetailsParams4 = paramsBuilder4.a();
                    billingClient
                            .d(queryProductDetailsParams4, new DonationPriceTier4Listener(Donation.this  ));

                } else {
                    // Any other code waits 2 s and then shows the no-connection dialog unless
                    // fallbackShown is already true; for example, a failure at 1 s shows it near 3
                    // s, and the 30 s timer then does nothing.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!fallbackShown) {
                                fallbackShown = true;
                                showNoConnectionDialog(Donation.this, Donation.this);
                            }
                        }
                    }, 2000); // 2000 ms = 2 seconds
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
        // Covers a setup that never calls back: 30 s after this call the dialog appears unless
        // success or the 2 s path already set fallbackShown. If setup succeeds after 5 s, the flag
        // is true and this runnable returns without effect.
        try {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!fallbackShown) {
                        fallbackShown = true;
                        showNoConnectionDialog(Donation.this, Donation.this);
                    }
                }
            }, 30000); // 30000 ms = 30 seconds
        } catch (Exception ex) {
        }
    }
    /**
     * Static so the timers can call it with the activity passed twice: context supplies resources
     * and the two button listeners, and appContext builds the dialog. Only its buttons can close
     * it, and any exception while building or showing it is swallowed.
     */
    public static void showNoConnectionDialog(Donation context, Context appContext) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
            dialogBuilder.setTitle(R.string.noconnection_playstoretitle);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(context.getResources().getString(R.string.noconnection_playstore));
            dialogBuilder.setPositiveButton(context.getResources().getString(R.string.retry),new DonationRetryListener(context));
            dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel),new DonationCloseListener(context));
            dialogBuilder.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Picks the details field for productId and defaults to gift1Details for any id not in the
     * chain, so an unknown id uses tier 1's details if they are set. Null details give a toast
     * instead of a flow.
     */
    public static void startPurchase(Donation donation, String productId) {
        System.out.println("DATA???????>>>>>>>>>");
        System.out.println(productId);
        com.android.billingclient.api.e_2 selectedProductDetails = gift1Details;
        if (productId.equals("com.sydatro.islamiccalfree.gift1")) {
            selectedProductDetails = gift1Details;
        } else if (productId.equals("com.sydatro.islamiccalfree.gift2")) {
            selectedProductDetails = gift2Details;
        } else if (productId.equals("com.sydatro.islamiccalfree.gift3")) {
            selectedProductDetails = gift3Details;
        } else if (productId.equals("com.sydatro.islamiccalfree.gift4")) {
            selectedProductDetails = gift4Details;
        }

        // The flow params carry a one-entry list: the details go into a product params builder,
        // its result into an ImmutableList copied into a new ArrayList for field a of the flow
        // builder, and the built params go to billingClient.c together with the activity.
        if (selectedProductDetails != null) {
            com.android.billingclient.api.c_2.b_2.a_2 productDetailsParamsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
            productDetailsParamsBuilder.b(selectedProductDetails);

            TaskRunner productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.a());

            com.android.billingclient.api.c_2.a_2 billingFlowParamsBuilder = com.android.billingclient.api.c_2.a();
            billingFlowParamsBuilder.a = new ArrayList<>(productDetailsParamsList);

            com.android.billingclient.api.c_2 billingFlowParams = billingFlowParamsBuilder.a();

            donation.billingClient.c(donation, billingFlowParams);
        } else {
            Toast.makeText(donation.getApplicationContext(), "Some of the purchase details not loaded! Please try after some time!", Toast.LENGTH_LONG).show();
        }
    }
}
