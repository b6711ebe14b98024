/*
 * Reconciles a purchases update from the billing client with the stored entitlement flags. It
 * starts from the full list of known ids for either subscriptions or one-time products. Each
 * purchase not in the skipped state is acknowledged, its products are recorded and removed from
 * that list, and the ids left over are passed to le_2.c. An empty purchase list clears the related
 * flags instead. The RestoreTracker is released once however processing ends, and
 * RestoreUtility.purchases is static state that this class replaces or appends to.
 */
package app.settings3;

import android.content.Context;

import com.google.android.gms.internal.firebase_auth_api.le_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import v5.PurchaseInfo;
import v5.PurchaseUpdateListener;

import org.json.JSONObject;

public final class PurchaseProcessor implements PurchaseUpdateListener {

    public final Context context;

    public final com.android.billingclient.api.b_2 billingClient;

    public final RestoreUtility.RestoreTracker callback;

    /**
     * Chooses which list of known ids is checked and which flags an empty result clears.
     */
    public final boolean isSubscription;


    public PurchaseProcessor(android.content.Context context, com.android.billingclient.api.b_2 billingClient, app.settings3.RestoreUtility.RestoreTracker callback, boolean isSubscription) {
        this.isSubscription = isSubscription;
        this.context = context;
        this.billingClient = billingClient;
        this.callback = callback;
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<PurchaseInfo> purchases) {
        processPurchases(billingResult, purchases);
    }

    public final void processPurchases(com.android.billingclient.api.d_2 billingResult, List<PurchaseInfo> purchases) {
        try {
            RestoreUtility.RestoreTracker tracker = this.callback;
            boolean isSubscription = this.isSubscription;
            try {
                // Nothing is processed, and only the tracker is released, unless billingResult.a
                // is 0 and purchases is non-null.
                if (billingResult.a == 0 && purchases != null) {
                    System.out.println("BILLING >>>>>> " + isSubscription);
                    ArrayList products;
                    // Ids expected for this kind of purchase. Each id found in a processed
                    // purchase is removed, so the ids left over are known ids with no such
                    // purchase.
                    if (isSubscription) {
                        products = new ArrayList(Arrays.asList("com.sydatro.islamiccalfree.monthly", "com.sydatro.islamiccalfree.yearly", "com.sydatro.islamiccalfree.pro.yearly"));
                    } else {
                        products = new ArrayList(Arrays.asList("com.sydatro.islamiccalfree.unlockall", "com.sydatro.islamiccalfree.gift1", "com.sydatro.islamiccalfree.gift2", "com.sydatro.islamiccalfree.gift3", "com.sydatro.islamiccalfree.gift4", "com.sydatro.islamiccalfree.wallpaper"));
                    }
                    // For subscriptions, the monthly, yearly and yearly V2 flags are each written
                    // false, applied, mirrored in the PrayerSettings fields and reloaded. For
                    // one-time products, the static purchase list is replaced with an empty one
                    // and ispurchase is written false.
                    if (purchases.isEmpty()) {
                        if (isSubscription) {
                            le_2.j(this.context);
                            PrayerSettings.settingsEditor.putBoolean("strMonthlyPayment", false);
                            PrayerSettings.settingsEditor.apply();
                            PrayerSettings.monthlyPayment = false;
                            PrayerSettings.loadSettings();
                            le_2.j(this.context);
                            PrayerSettings.settingsEditor.putBoolean("strYearlyPayment", false);
                            PrayerSettings.settingsEditor.apply();
                            PrayerSettings.yearlyPayment = false;
                            PrayerSettings.loadSettings();
                            le_2.j(this.context);
                            PrayerSettings.settingsEditor.putBoolean("strYearlyV2Payment", false);
                            PrayerSettings.settingsEditor.apply();
                            PrayerSettings.yearlyV2Payment = false;
                            PrayerSettings.loadSettings();
                        } else {
                            RestoreUtility.purchases = new ArrayList();
                            le_2.j(this.context);
                            System.out.println("WPRLOMG REFUND FYLLL >>>>>>@@@");
                            PrayerSettings.settingsEditor.putBoolean("ispurchase", false);
                            PrayerSettings.settingsEditor.apply();
                        }
                    } else {
                        for (int i = 0; i < purchases.size(); i++) {
                            PurchaseInfo purchase = purchases.get(i);
                            ArrayList skus = new ArrayList(purchase.getProducts());
                            JSONObject jsonObject = purchase.json;
                            if (!skus.isEmpty()) {
                                // A purchaseState of 4 maps to 2, and that purchase is left alone.
                                // Any other value, including a missing field read as the default
                                // 1, maps to 1 and is processed; for example, 0 gives 1.
                                int purchaseState = jsonObject.optInt("purchaseState", 1) != 4 ? 1 : 2;
                                if (purchaseState != 1) {
                                    skus.toString();
                                    jsonObject.optInt("purchaseState", 1);
                                } else {
                                    // Each purchase is acknowledged, with the tracker handed
                                    // along, before its products are recorded.
                                    RestoreUtility.acknowledgePurchase(this.billingClient, purchase, tracker);
                                    for (Object product : skus) {
                                        String sku = (String) product;
                                        le_2.k(this.context, sku);
                                        products.remove(sku);
                                        if (!isSubscription) {
                                            // Only one-time product ids are added to the static
                                            // list; subscription ids go only to le_2.k.
                                            RestoreUtility.purchases.add(sku);
                                        }
                                    }
                                }
                            }
                        }
                        System.out.println("REFUND IDESS>>>>>> " + products.toString());
                        // Example: for subscriptions, if the only processed purchase holds the
                        // second of the three ids, the first and third are passed here.
                        le_2.c(this.context, products);
                    }
                }
            } catch (Throwable e) {
                // The tracker is released before the rethrow, and the success path releases it
                // below, so each call makes exactly one release attempt.
                tracker.release();
                throw e;
            }
            tracker.release();
        } catch (Throwable undeclared) {
            // rethrowUnchecked lets the original throwable, checked or not, leave a method that
            // declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown unchanged. The
        // RuntimeException return type only lets callers write throw; the method never returns
        // normally.
        throw (T) thrown;
    }
}
