/*
 * Handles a billing report for one product family, chosen by monthlySubscription: the two
 * subscription ids or the six one-time ids. Each reported purchase goes to
 * BillingClientBuilder.handleSkuPurchase and is struck from a copy of the family list. Ids left
 * over have their stored flags cleared where a branch for them exists. Every clear keeps one
 * order: BillingClientBuilder.initPreferences with the stored context, then a false preference
 * plus a false static field in AppSettings2 or GiftPackPrefs, then loadSettings or loadGiftPacks.
 * One-time reports also append to the shared PurchaseRestorer.purchasedProductIds list.
 */
package app.settings;

import app.settings3.GiftPackPrefs;

import android.content.Context;

import app.helpers.BillingClientBuilder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Compares the purchases the billing client reports against a known list of product ids. Every id
 * that was not reported has its stored unlock cleared.
 */
final public class PurchaseUpdateListener implements w4.h {
    /**
     * True checks the monthly and yearly subscriptions. False checks unlockall, gift1 to gift4 and
     * wallpaper.
     */
    public final boolean monthlySubscription;
    /**
     * Passed to every initPreferences and handleSkuPurchase call this listener makes.
     */
    public final Context context;
    /**
     * The context is kept for the listener's whole life and reused for each preference round.
     */
    public PurchaseUpdateListener(Context context, boolean monthlySubscription) {
        this.monthlySubscription = monthlySubscription;
        this.context = context;
    }
    /**
     * The reported purchases list is only read, never changed; all removals happen on the local
     * copy of the family ids.
     */
    @Override
    public void a(a_2 billingClient, List<Purchase> purchases){
        // Nothing happens unless the response code is 0 and a purchase list is present.
        if (billingClient.a == 0
                && purchases != null) {
            System.out.println("BILLING >>>>>> "+String.valueOf(monthlySubscription));

            List<String> stringList;
            // The monthly flag decides which product family is checked, either subscriptions or
            // one-time products. The other family is left untouched.
            if(monthlySubscription) {
                // A mutable ArrayList is needed because a bare Arrays.asList list is fixed-size,
                // and the remove calls below would throw UnsupportedOperationException.
                stringList = new ArrayList<>(Arrays.asList("com.sydatro.islamiccalfree.monthly", "com.sydatro.islamiccalfree.yearly"));
            }else{
                // wallpaper has no matching branch below, so leaving it unreported changes
                // nothing.
                stringList = new ArrayList<>(Arrays.asList("com.sydatro.islamiccalfree.unlockall", "com.sydatro.islamiccalfree.gift1", "com.sydatro.islamiccalfree.gift2",
                        "com.sydatro.islamiccalfree.gift3", "com.sydatro.islamiccalfree.gift4", "com.sydatro.islamiccalfree.wallpaper"));
            }

            // An empty result clears every flag for the chosen family rather than walking the
            // list.
            if (purchases.isEmpty()) {
                // Both subscription flags are cleared, so an empty report leaves neither monthly
                // nor yearly access set.
                if (monthlySubscription) {
                    BillingClientBuilder.initPreferences(this.context);
                    int circleValue = AppSettings2.circleValue;
                    Boolean falseValue =false;
                    // Each flag is written to preferences and mirrored in its static field, and
                    // settings are reloaded before the next flag starts its own initPreferences
                    // round.
                    AppSettings2.putBooleanPref("strMonthlyPayment", falseValue);
                    AppSettings2.monthlyPayment = false;
                    BillingClientBuilder.settings.getClass();

                    AppSettings2.loadSettings();
                    BillingClientBuilder.initPreferences(this.context);
                    // The yearly flag repeats the monthly steps, starting from a fresh
                    // initPreferences call.
                    AppSettings2.putBooleanPref("strYearlyPayment", falseValue);
                    AppSettings2.yearlyPayment = false;
                    BillingClientBuilder.settings.getClass();

                    AppSettings2.loadSettings();

                } else {
                    // This resets the restored-id list before clearing the gift flags, so earlier
                    // restores do not linger.
                    PurchaseRestorer.purchasedProductIds = new ArrayList<>();
                    BillingClientBuilder.initPreferences(this.context);
                    GiftPackPrefs giftStore = BillingClientBuilder.billingHelper;
                    Boolean falseValue =false;

                    // Packs 1 to 5 each follow the same order: initPreferences, commit false,
                    // clear the static field, then reload the gift packs.
                    GiftPackPrefs.editor.putBoolean("GiftPack1buy", falseValue).commit();
                    GiftPackPrefs.giftPack1Bought = false;
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    BillingClientBuilder.initPreferences(this.context);
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.editor.putBoolean("GiftPack2buy", falseValue).commit();
                    GiftPackPrefs.giftPack2Bought = false;
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    BillingClientBuilder.initPreferences(this.context);
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.editor.putBoolean("GiftPack3buy", falseValue).commit();
                    GiftPackPrefs.giftPack3Bought = false;
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    BillingClientBuilder.initPreferences(this.context);
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.editor.putBoolean("GiftPack4buy", falseValue).commit();
                    GiftPackPrefs.giftPack4Bought = false;
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    BillingClientBuilder.initPreferences(this.context);
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.editor.putBoolean("GiftPack5buy", falseValue).commit();
                    GiftPackPrefs.giftPack5Bought = false;
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    BillingClientBuilder.initPreferences(this.context);
                    BillingClientBuilder.billingHelper.getClass();
                    // Pack 6 has its stored preference cleared, but no gift field is reset here.
                    GiftPackPrefs.editor.putBoolean("GiftPack6buy", falseValue).commit();
                    BillingClientBuilder.billingHelper.getClass();
                    GiftPackPrefs.loadGiftPacks();
                    System.out.println("RUNNGING REFUND ALL");
                    BillingClientBuilder.initPreferences(this.context);
                    // The one-time path also reloads AppSettings2 here; apart from the ispurchase
                    // write below, this is its only AppSettings2 step.
                    BillingClientBuilder.settings.getClass();
                    AppSettings2.loadSettings();


                    System.out.println("WPRLOMG REFUND FYLLL >>>>>>@@@");
                    // "ispurchase" is cleared only on the empty one-time path, and only after
                    // settings have been reloaded.
                    AppSettings2.putBooleanPref("ispurchase", falseValue);
                }
            } else {
                // Purchases are handled in the order reported, and handleSkuPurchase runs for
                // every one, including ids outside the chosen family.
                for(int i = 0 ;i<purchases.size();++i){
                    Purchase purchase = purchases.get(i);
                    System.out.println("SETTED IDES >>>>>> "+purchase.a().get(0));
                    System.out.println("SETTED IDES >>>>>> "+purchase);
                    // Only the first entry of purchase.a() is used, cast to String; any further
                    // entries are ignored.
                    BillingClientBuilder.handleSkuPurchase(this.context, (String) purchase.a().get(0));
                    // Removing each reported id leaves stringList holding only the products that
                    // were not purchased.
                    stringList.remove(purchase.a().get(0));
                    // This path appends without first replacing
                    // PurchaseRestorer.purchasedProductIds, unlike the empty report path.
                    if(!monthlySubscription){
                        // Restored ids are recorded for one-time products only.
                        PurchaseRestorer.purchasedProductIds.add((String) purchase.a().get(0));
                    }
                }

                // Example for the one-time family, with a report of [gift2, unlockall]: the list
                // is now [gift1, gift3, gift4, wallpaper], so GiftPack1buy, GiftPack3buy and
                // GiftPack4buy are cleared below, wallpaper changes nothing, and gift2 was
                // appended to the restored list.
                System.out.println("REFUND IDESS>>>>>> "+stringList.toString());
                // Nothing is removed through this iterator, and stringList is not changed again
                // after this point.
                Iterator<String> iterator = stringList.iterator();
                while(true) {
                    while (iterator.hasNext()) {
                        // Each leftover id is tested against every branch, and at most one matches
                        // because the ids all differ.
                        String value = iterator.next();
                        // products that were not returned as purchased

                        //refund all
                        String unlockAllId=  "com.sydatro.islamiccalfree.unlockall";
                        // A missing unlockall only reloads settings. No preference is written for
                        // it.
                        if (value.equals(unlockAllId)) {
                            System.out.println("RUNNGING REFUND ALL");
                            BillingClientBuilder.initPreferences(this.context);
                            BillingClientBuilder.settings.getClass();
                            AppSettings2.loadSettings();
                        }
                        //refund yearly
                        String yearlyId =  "com.sydatro.islamiccalfree.yearly";
                        // Only the subscription list holds yearly and monthly, so these two
                        // branches never fire for the one-time family. Example, with a report of
                        // [monthly]: yearly is left over, so strYearlyPayment and yearlyPayment
                        // are set false here while monthly is untouched.
                        if (value.equals(yearlyId)){
                            BillingClientBuilder.initPreferences(this.context);
                            int circleValue = AppSettings2.circleValue;
                            AppSettings2.putBooleanPref("strYearlyPayment", false);
                            AppSettings2.yearlyPayment = false;
                            BillingClientBuilder.settings.getClass();
                            AppSettings2.loadSettings();
                        }
                        //refund monthly
                        String monthlyId =  "com.sydatro.islamiccalfree.monthly";
                        // Mirrors the yearly branch for strMonthlyPayment and monthlyPayment.
                        if (value.equals(monthlyId)){
                            BillingClientBuilder.initPreferences(this.context);
                            int circleValue = AppSettings2.circleValue;
                            AppSettings2.putBooleanPref("strMonthlyPayment", false);
                            AppSettings2.monthlyPayment = false;
                            BillingClientBuilder.settings.getClass();
                            AppSettings2.loadSettings();
                        }

                        // gift1 to gift4 are cleared individually, while missing gift and
                        // wallpaper ids beyond these fall through with no change.
                        String gift1Id = "com.sydatro.islamiccalfree.gift1";
                        // The gift branches can match only when monthlySubscription is false.
                        if (value.equals(gift1Id)) {
                            BillingClientBuilder.initPreferences(this.context);
                            GiftPackPrefs giftStore = BillingClientBuilder.billingHelper;
                            Boolean falseValue = false;
                            // Same order as the empty-report clear of pack 1, applied to this id
                            // alone.
                            GiftPackPrefs.editor.putBoolean("GiftPack1buy", falseValue).commit();
                            GiftPackPrefs.giftPack1Bought = false;
                            BillingClientBuilder.billingHelper.getClass();
                            GiftPackPrefs.loadGiftPacks();
                        }

                        String gift2Id = "com.sydatro.islamiccalfree.gift2";

                        if (value.equals(gift2Id)) {
                            BillingClientBuilder.initPreferences(this.context);
                            GiftPackPrefs giftStore = BillingClientBuilder.billingHelper;
                            Boolean falseValue = false;

                            GiftPackPrefs.editor.putBoolean("GiftPack2buy", falseValue).commit();
                            GiftPackPrefs.giftPack2Bought = false;
                            BillingClientBuilder.billingHelper.getClass();
                            GiftPackPrefs.loadGiftPacks();
                        }

                        String gift3Id = "com.sydatro.islamiccalfree.gift3";
                        if (value.equals(gift3Id)) {
                            BillingClientBuilder.initPreferences(this.context);
                            GiftPackPrefs giftStore = BillingClientBuilder.billingHelper;
                            Boolean falseValue = false;

                            GiftPackPrefs.editor.putBoolean("GiftPack3buy", falseValue).commit();
                            GiftPackPrefs.giftPack3Bought = false;
                            BillingClientBuilder.billingHelper.getClass();
                            GiftPackPrefs.loadGiftPacks();
                        }


                        String gift4Id = "com.sydatro.islamiccalfree.gift4";
                        if (value.equals(gift4Id)) {
                            BillingClientBuilder.initPreferences(this.context);
                            GiftPackPrefs giftStore = BillingClientBuilder.billingHelper;
                            Boolean falseValue = false;

                            GiftPackPrefs.editor.putBoolean("GiftPack4buy", falseValue).commit();
                            GiftPackPrefs.giftPack4Bought = false;
                            BillingClientBuilder.billingHelper.getClass();
                            GiftPackPrefs.loadGiftPacks();
                        }
                    }
                    // The outer loop runs just once, because this return follows the first full
                    // pass over the iterator.
                    return;
                }
            }
        }

    }

}
