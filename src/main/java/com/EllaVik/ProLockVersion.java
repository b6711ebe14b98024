/*
 * Runs the upgrade screen that offers an unlock-all item, four gift packs and a wallpaper through
 * the billing client, and shows what was bought. onCreate picks one of two layouts from a remote
 * flag, binds buttons and checkboxes, and builds the billing client with a purchase listener. Once
 * connected, it starts one details query per gift pack, whose listeners fill the price views and
 * the static giftNDetails fields. A click stores the product number in pendingPurchase before
 * launchPurchase opens the flow. A finished purchase is saved in PrayerSettings or GiftPackPrefs,
 * the screen is redrawn, and a dialog restarts the app from SplashScreen.
 */
package com.EllaVik;

import app.format2.ReminderUtils;
import app.config.RemoteConfig;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.quran.ui.AppMultiHandler;
import app.settings3.GiftPackPrefs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.RestoreUtility;
import base.BaseActivity;
import upgrade.PlanCardStyle;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.OptionClickListener;
import com.PriteDex.SplashScreen;

import app.widget.tasks.DayNames;

import hd.d1_2;
import hd.i0_2;

import java.util.ArrayList;
import java.util.List;

public class ProLockVersion extends BaseActivity implements View.OnClickListener {
    /**
     * The three id arrays are indexed by gift number minus one, so index 0 is gift pack 1.
     * updateGiftViews and onCreate walk them together with i from 0 to 3, so each must hold
     * exactly four ids.
     */
    public static final int[] giftGivenIds = {R.id.lblGiftGiven1, R.id.lblGiftGiven2, R.id.lblGiftGiven3, R.id.lblGiftGiven4};
    public static final int[] giftNameIds = {R.id.lblGiftName1, R.id.lblGiftName2, R.id.lblGiftName3, R.id.lblGiftName4};
    public static final int[] giftRowIds = {R.id.rowGift1, R.id.rowGift2, R.id.rowGift3, R.id.rowGift4};
    /**
     * Details for each gift pack, filled asynchronously by the details listeners. Each stays null
     * until its query has answered, and launchPurchase starts no flow while the chosen entry is
     * null. Being static, these fields outlive this activity instance within the process.
     */
    public static com.android.billingclient.api.e_2 gift1Details = null;
    public static com.android.billingclient.api.e_2 gift2Details = null;
    public static com.android.billingclient.api.e_2 gift3Details = null;
    public static com.android.billingclient.api.e_2 gift4Details = null;
    // Which product the current purchase flow is for: 1 = unlock all, 2..5 = gift packs 1..4, 6 = wallpaper
    public static int pendingPurchase = 0;
    /**
     * Built in onCreate. launchPurchase and the acknowledge call in the purchase listener both use
     * it, so neither can run before onCreate has created it.
     */
    public com.android.billingclient.api.b_2 billingClient;
    public RelativeLayout cancelLayout;
    public Button gift1Button;
    public Button gift2Button;
    public Button gift3Button;
    public Button gift4Button;
    public CheckBox gift1Check;
    public CheckBox gift2Check;
    public CheckBox gift3Check;
    public CheckBox gift4Check;
    public TextView gift1PriceView;
    public TextView gift2PriceView;
    public TextView gift3PriceView;
    public TextView gift4PriceView;
    public GiftPackPrefs giftStore;
    public AlertDialog.Builder dialogBuilder;
    /**
     * True when the v2 layout was chosen; while false, updateGiftViews does nothing.
     */
    public boolean useUpgradePage = false;
    // Gift pack highlighted on the v2 page; 0 once every pack has been given
    public int selectedGift = 2;
    public RelativeLayout restoreLayout;
    /**
     * Reloaded after an unlock-all purchase so that it picks up the new purchased flag.
     */
    public PrayerSettings settingsHelper;
    public Button unlockAllButton;
    public Button wallpaperButton;
    public CheckBox unlockCheck;
    public CheckBox wallpaperCheck;

    /**
     * Maps gift numbers 1 to 4 onto the in-memory GiftPackPrefs flags. Any other number, including
     * 0, reports not purchased, which lets updateGiftViews pass selectedGift 0 without a special
     * case.
     */
    public static boolean isGiftPurchased(int gift) {
        switch (gift) {
            case 1: return GiftPackPrefs.giftPack1Bought;
            case 2: return GiftPackPrefs.giftPack2Bought;
            case 3: return GiftPackPrefs.giftPack3Bought;
            case 4: return GiftPackPrefs.giftPack4Bought;
            default: return false;
        }
    }

    /**
     * Shows a cancelable dialog. Only its OK button restarts the app; dismissing the dialog with
     * back leaves the user on this screen with no restart.
     */
    public final void showMessageAndRestart(String message) {
        this.dialogBuilder = new AlertDialog.Builder(this);
        this.dialogBuilder.setMessage((CharSequence) message);
        this.dialogBuilder.setCancelable(true);
        this.dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                System.out.println("DASDASKDNASIJKDHIAOSHDIOASHD");
                dialog.cancel();
                // makeRestartActivityTask builds an intent that clears the task and starts
                // SplashScreen as its root. finishAffinity then finishes this activity and the
                // ones below it in the task that share its affinity.
                ProLockVersion.this.startActivity(Intent.makeRestartActivityTask(new ComponentName(ProLockVersion.this, SplashScreen.class)));
                ProLockVersion.this.finishAffinity();
            }
        });
        this.dialogBuilder.create().show();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper.applyAppLanguage before attaching it, so
        // every resource lookup in this activity goes through the returned context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    /**
     * Records the product that pendingPurchase names and shows the success dialog. Value 1 sets
     * the PrayerSettings purchased flag, and values 2 to 6 set the GiftPack1buy to GiftPack5buy
     * keys; for example, pendingPurchase 4 writes GiftPack3buy and sets giftPack3Bought. Any
     * exception, such as a null view inside refreshPurchaseState, is swallowed so the billing
     * callback does not crash the screen.
     */
    public final void handlePurchaseSuccess() {
        try {
            System.out.println("DATA>>>>>> ");
            System.out.println("WITH BAYING ID >>>>>   " + pendingPurchase);
            Boolean flag = Boolean.valueOf(true);
            PrayerSettings.settingsEditor.putBoolean("ispurchase", true);
            PrayerSettings.settingsEditor.apply();
            if (pendingPurchase == 1) {
                PrayerSettings.settingsEditor.putBoolean("ispurchase", true);
                PrayerSettings.settingsEditor.apply();
                PrayerSettings.purchased = flag;
                this.settingsHelper.loadSettings();
                showMessageAndRestart(getResources().getString(R.string.payment_success_done));
            } else if (pendingPurchase == 2) {
                // commit writes synchronously, so the key is stored before the dialog can restart
                // the app. The static flag is set too, so isGiftPurchased and refreshPurchaseState
                // see the change at once without a reload.
                GiftPackPrefs.editor.putBoolean("GiftPack1buy", true);
                GiftPackPrefs.editor.commit();
                GiftPackPrefs.giftPack1Bought = true;
                showMessageAndRestart(getResources().getString(R.string.payment_success_done));
            } else if (pendingPurchase == 3) {
                GiftPackPrefs.editor.putBoolean("GiftPack2buy", true);
                GiftPackPrefs.editor.commit();
                GiftPackPrefs.giftPack2Bought = true;
                showMessageAndRestart(getResources().getString(R.string.payment_success_done));
            } else if (pendingPurchase == 4) {
                GiftPackPrefs.editor.putBoolean("GiftPack3buy", true);
                GiftPackPrefs.editor.commit();
                GiftPackPrefs.giftPack3Bought = true;
                showMessageAndRestart(getResources().getString(R.string.payment_success_done));
            } else if (pendingPurchase == 5) {
                GiftPackPrefs.editor.putBoolean("GiftPack4buy", true);
                GiftPackPrefs.editor.commit();
                GiftPackPrefs.giftPack4Bought = true;
                try {
                    showMessageAndRestart(getResources().getString(R.string.payment_success_done));
                } catch (Exception ignored) {
                }
            } else if (pendingPurchase == 6) {
                GiftPackPrefs.editor.putBoolean("GiftPack5buy", true);
                GiftPackPrefs.editor.commit();
                GiftPackPrefs.giftPack5Bought = true;
                showMessageAndRestart(getResources().getString(R.string.payment_success_done));
            }
            // Runs right after the dialog is shown, so the checkmarks behind it are already
            // updated.
            refreshPurchaseState();
        } catch (Exception ignored) {
        }
    }

    /**
     * Redraws the v2 gift cards: it highlights selectedGift, switches each card between its given
     * label and its price, and sets the call-to-action text. It does nothing on the old layout,
     * which it detects when rowGift1 cannot be found.
     */
    public final void updateGiftViews() {
        if (this.useUpgradePage && findViewById(R.id.rowGift1) != null) {
            // When the highlighted pack is already bought, the first unbought pack in the order 2,
            // 1, 3, 4 is picked instead. For example, with packs 2 and 1 bought, selectedGift
            // becomes 3; with all four bought, it stays 0.
            if (isGiftPurchased(this.selectedGift)) {
                this.selectedGift = 0;
                for (int g : new int[]{2, 1, 3, 4}) {
                    if (!isGiftPurchased(g)) {
                        this.selectedGift = g;
                        break;
                    }
                }
            }
            // The price views are read fresh each time because the details listeners set their
            // text later; positions match the id arrays.
            TextView[] priceViews = {this.gift1PriceView, this.gift2PriceView, this.gift3PriceView, this.gift4PriceView};
            for (int i = 0; i < 4; i++) {
                int g = i + 1;
                boolean given = isGiftPurchased(g);
                // Only the card whose gift number equals selectedGift gets true, so at most one
                // card is highlighted, and none when selectedGift is 0.
                PlanCardStyle.styleCard(findViewById(giftRowIds[i]), g == this.selectedGift);
                findViewById(giftGivenIds[i]).setVisibility(given ? View.VISIBLE : View.GONE);
                priceViews[i].setVisibility(given ? View.GONE : View.VISIBLE);
            }
            TextView cta = findViewById(R.id.lblGiftCta);
            if (this.selectedGift == 0) {
                cta.setText(R.string.gift_given);
                cta.setEnabled(false);
                return;
            }
            cta.setEnabled(true);
            // selectedGift is between 1 and 4 here, because 0 returned above, so subtracting one
            // indexes the price views. An empty price, meaning the details have not arrived yet,
            // shows gift_send alone; otherwise gift_cta is filled with the price text.
            CharSequence priceText = priceViews[this.selectedGift - 1].getText();
            cta.setText((priceText == null || priceText.length() == 0) ? getString(R.string.gift_send) : getString(R.string.gift_cta, priceText));
        }
    }

    /**
     * Picks the cached details that match the product id and opens the billing flow for that
     * single product. When the chosen details are still null because their query has not answered,
     * a long toast asks the user to try again later.
     */
    public final void launchPurchase(String str) {
        System.out.println("DATA???????>>>>>>>>>");
        System.out.println(str);
        com.android.billingclient.api.e_2 details = gift1Details;
        if (str.equals("com.sydatro.islamiccalfree.gift1")) {
            details = gift1Details;
        } else if (str.equals("com.sydatro.islamiccalfree.gift2")) {
            details = gift2Details;
        } else if (str.equals("com.sydatro.islamiccalfree.gift3")) {
            details = gift3Details;
        } else if (str.equals("com.sydatro.islamiccalfree.gift4")) {
            details = gift4Details;
        }
        if (details != null) {
            // Wraps the details into the one-product list the flow parameters take. The purchase
            // outcome is not returned here; it arrives later in the purchase listener that
            // onCreate registered.
            com.android.billingclient.api.c_2.b_2.a_2 productParamsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
            productParamsBuilder.b(details);
            d1_2 productParamsList = i0_2.t(productParamsBuilder.a());
            com.android.billingclient.api.c_2.a_2 flowParamsBuilder = com.android.billingclient.api.c_2.a();
            flowParamsBuilder.a = new ArrayList<>(productParamsList);
            com.android.billingclient.api.c_2 flowParams = flowParamsBuilder.a();
            this.billingClient.c(this, flowParams);
        } else {
            // The value 1 is Toast.LENGTH_LONG.
            Toast.makeText(getApplicationContext(), "Some of the purchase details not loaded! Please try after some time!", 1).show();
        }
    }

    /**
     * First hides every checkmark, then for each bought item shows its checkmark and hides its buy
     * button and price. The unlock-all row is checked and its button hidden as soon as any gift
     * pack or the wallpaper is bought. It ends by calling updateGiftViews, so callers need only
     * this one call to redraw both layouts.
     */
    public final void refreshPurchaseState() {
        this.unlockCheck.setVisibility(View.INVISIBLE);
        this.gift1Check.setVisibility(View.INVISIBLE);
        this.gift2Check.setVisibility(View.INVISIBLE);
        this.gift3Check.setVisibility(View.INVISIBLE);
        this.gift4Check.setVisibility(View.INVISIBLE);
        this.wallpaperCheck.setVisibility(View.INVISIBLE);
        if (GiftPackPrefs.giftPack1Bought) {
            this.gift1Check.setChecked(true);
            this.unlockCheck.setChecked(true);
            this.unlockCheck.setVisibility(View.VISIBLE);
            this.gift1Check.setVisibility(View.VISIBLE);
            this.unlockAllButton.setVisibility(View.INVISIBLE);
            this.gift1Button.setVisibility(View.INVISIBLE);
            this.gift1PriceView.setVisibility(View.INVISIBLE);
        }
        if (GiftPackPrefs.giftPack2Bought) {
            this.gift2Check.setChecked(true);
            this.unlockCheck.setChecked(true);
            this.unlockCheck.setVisibility(View.VISIBLE);
            this.gift2Check.setVisibility(View.VISIBLE);
            this.unlockAllButton.setVisibility(View.INVISIBLE);
            this.gift2Button.setVisibility(View.INVISIBLE);
            this.gift2PriceView.setVisibility(View.INVISIBLE);
        }
        if (GiftPackPrefs.giftPack3Bought) {
            this.gift3Check.setChecked(true);
            this.unlockCheck.setChecked(true);
            this.unlockCheck.setVisibility(View.VISIBLE);
            this.gift3Check.setVisibility(View.VISIBLE);
            this.unlockAllButton.setVisibility(View.INVISIBLE);
            this.gift3Button.setVisibility(View.INVISIBLE);
            this.gift3PriceView.setVisibility(View.INVISIBLE);
        }
        if (GiftPackPrefs.giftPack4Bought) {
            this.gift4Check.setChecked(true);
            this.unlockCheck.setChecked(true);
            this.unlockCheck.setVisibility(View.VISIBLE);
            this.gift4Check.setVisibility(View.VISIBLE);
            this.unlockAllButton.setVisibility(View.INVISIBLE);
            this.gift4Button.setVisibility(View.INVISIBLE);
            this.gift4PriceView.setVisibility(View.INVISIBLE);
        }
        // The wallpaper item has no price view, so only its button and its checkmark change.
        if (GiftPackPrefs.giftPack5Bought) {
            this.wallpaperCheck.setChecked(true);
            this.unlockCheck.setChecked(true);
            this.unlockCheck.setVisibility(View.VISIBLE);
            this.wallpaperCheck.setVisibility(View.VISIBLE);
            this.unlockAllButton.setVisibility(View.INVISIBLE);
            this.wallpaperButton.setVisibility(View.INVISIBLE);
        }
        updateGiftViews();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2012 is handled here. The values -1 and 0 are Activity.RESULT_OK and
        // RESULT_CANCELED; every other result shows a fixed failure text. All three paths end in
        // the restart dialog.
        if (2012 == requestCode) {
            if (-1 == resultCode) {
                handlePurchaseSuccess();
            } else if (resultCode == 0) {
                showMessageAndRestart(getResources().getString(R.string.payment_cancel_message));
            } else {
                showMessageAndRestart("Payment Failed!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == this.cancelLayout.getId()) {
            finish();
        } else if (id == this.restoreLayout.getId()) {
            RestoreUtility.startBillingConnection(this);
        } else if (id == this.unlockAllButton.getId()) {
            // Each buy button stores its product number before launching. handlePurchaseSuccess
            // later reads this static value, not the product in the purchase, to decide what to
            // record.
            pendingPurchase = 1;
            launchPurchase("com.sydatro.islamiccalfree.unlockall");
        } else if (id == this.gift1Button.getId()) {
            pendingPurchase = 2;
            launchPurchase("com.sydatro.islamiccalfree.gift1");
        } else if (id == this.gift2Button.getId()) {
            pendingPurchase = 3;
            launchPurchase("com.sydatro.islamiccalfree.gift2");
        } else if (id == this.gift3Button.getId()) {
            pendingPurchase = 4;
            launchPurchase("com.sydatro.islamiccalfree.gift3");
        } else if (id == this.gift4Button.getId()) {
            pendingPurchase = 5;
            launchPurchase("com.sydatro.islamiccalfree.gift4");
        } else if (id == this.wallpaperButton.getId()) {
            pendingPurchase = 6;
            launchPurchase("com.sydatro.islamiccalfree.wallpaper");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The default is the v2 page, and an exception from RemoteConfig keeps it, because
        // localUpgradePage is only replaced on a successful read.
        boolean localUpgradePage = true;
        super.onCreate(savedInstanceState);
        try {
            localUpgradePage = RemoteConfig.getBoolean("upgrade_page_v2", true);
        } catch (Exception ignored) {
        }
        this.useUpgradePage = localUpgradePage;
        // The layout chosen here decides which views exist. Everything below finds views by id and
        // uses them without null checks, so both layouts must contain btnBuy1 to btnBuy6, chk1 to
        // chk6, lblBuy2 to lblBuy5 and the other shared ids.
        setContentView(localUpgradePage ? R.layout.proversioncontent_v2 : R.layout.proversioncontent);
        if (this.useUpgradePage) {
            PlanCardStyle.apply(this, findViewById(android.R.id.content));
        }
        this.giftStore = GiftPackPrefs.getInstance(getApplicationContext());
        this.giftStore.loadGiftPacks();
        // Gift packs 1 to 4 use the ids numbered 2 to 5, because btnBuy1 and chk1 belong to
        // unlock-all and btnBuy6 and chk6 to the wallpaper.
        this.gift1PriceView = (TextView) findViewById(R.id.lblBuy2);
        this.gift2PriceView = (TextView) findViewById(R.id.lblBuy3);
        this.gift3PriceView = (TextView) findViewById(R.id.lblBuy4);
        this.gift4PriceView = (TextView) findViewById(R.id.lblBuy5);
        this.unlockAllButton = (Button) findViewById(R.id.btnBuy1);
        this.gift1Button = (Button) findViewById(R.id.btnBuy2);
        this.gift2Button = (Button) findViewById(R.id.btnBuy3);
        this.gift3Button = (Button) findViewById(R.id.btnBuy4);
        this.gift4Button = (Button) findViewById(R.id.btnBuy5);
        this.wallpaperButton = (Button) findViewById(R.id.btnBuy6);
        this.unlockCheck = (CheckBox) findViewById(R.id.chk1);
        this.gift1Check = (CheckBox) findViewById(R.id.chk2);
        this.gift2Check = (CheckBox) findViewById(R.id.chk3);
        this.gift3Check = (CheckBox) findViewById(R.id.chk4);
        this.gift4Check = (CheckBox) findViewById(R.id.chk5);
        this.wallpaperCheck = (CheckBox) findViewById(R.id.chk6);
        // The checkboxes only display purchase state, so taps on them are disabled.
        this.unlockCheck.setClickable(false);
        this.gift1Check.setClickable(false);
        this.gift2Check.setClickable(false);
        this.gift3Check.setClickable(false);
        this.gift4Check.setClickable(false);
        this.wallpaperCheck.setClickable(false);
        this.settingsHelper = PrayerSettings.getInstance(this);
        this.settingsHelper.loadSettings();
        this.cancelLayout = (RelativeLayout) findViewById(R.id.rlcancel);
        this.restoreLayout = (RelativeLayout) findViewById(R.id.rlrestore);
        ((TextView) findViewById(R.id.tv_viewpage_content)).setText(Html.fromHtml("" + getResources().getString(R.string.proversioncontent)));
        TextView titleView = (TextView) findViewById(R.id.lbltitle);
        this.cancelLayout.setOnClickListener(this);
        this.restoreLayout.setOnClickListener(this);
        this.unlockAllButton.setOnClickListener(this);
        this.gift1Button.setOnClickListener(this);
        this.gift2Button.setOnClickListener(this);
        this.gift3Button.setOnClickListener(this);
        this.gift4Button.setOnClickListener(this);
        this.wallpaperButton.setOnClickListener(this);
        // Runs before the v2 block, which calls updateGiftViews again once the card names and
        // click handlers are set.
        refreshPurchaseState();
        if (this.useUpgradePage) {
            for (int i = 0; i < 4; i++) {
                int g = i + 1;
                // Gift number written in the digits of the selected language
                String giftNumber = String.valueOf(g);
                // Uses the same digit conversion as the details listeners, so pack numbers and
                // prices appear in one script; other language types keep the plain digits 1 to 4.
                int languageType = PrayerSettings.languageType;
                if (languageType == 1) {
                    giftNumber = ReminderUtils.formatArabicIndicText(giftNumber);
                } else if (languageType == 8 || languageType == 9) {
                    giftNumber = ReminderUtils.formatStringInScript(giftNumber);
                } else if (languageType == 4) {
                    giftNumber = ReminderUtils.toBengaliDigitsText(giftNumber);
                }
                ((TextView) findViewById(giftNameIds[i])).setText(getString(R.string.gift_pack, giftNumber));
                findViewById(giftRowIds[i]).setOnClickListener(new OptionClickListener(this, g, 1));
            }
            ((TextView) findViewById(R.id.lblGiftLetter)).setText("✉️  " + getString(R.string.gift_letter_pill));
            ((TextView) findViewById(R.id.lblGiftLetter)).setOnClickListener(new QuaternaryActionClickListener(this, 9));
            findViewById(R.id.lblGiftCta).setOnClickListener(new ShortcutClickListener(this, 6));
            updateGiftViews();
        }
        // Handles purchase updates. A non-zero response or a null list only shows the cancel
        // toast. For each purchase it acknowledges the token, records the product by its id in
        // PrayerSettings or GiftPackPrefs, redraws the screen, and then calls
        // handlePurchaseSuccess, which records again from pendingPurchase and shows the restart
        // dialog.
        v5.PurchaseUpdateListener purchasesListener = new v5.PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<v5.PurchaseInfo> list) {
                if (billingResult.a != 0 || list == null) {
                    Toast.makeText((Context) ProLockVersion.this, (CharSequence) ProLockVersion.this.getString(R.string.payment_cancel_message), 1).show();
                    return;
                }
                for (v5.PurchaseInfo purchase : list) {
                    System.out.println("PRINTTING");
                    System.out.println(!purchase.isAcknowledged());
                    String purchaseToken = purchase.getPurchaseToken();
                    // A purchase without a token throws, so any purchases after it in the list are
                    // not processed.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    v5.a_2 acknowledgeParams = new v5.a_2();
                    acknowledgeParams.a = purchaseToken;
                    // The acknowledgement is sent with AppMultiHandler(4) as its callback; the
                    // loop does not wait for the answer before recording the product.
                    ProLockVersion.this.billingClient.a(acknowledgeParams, new AppMultiHandler(4));
                    // String.valueOf turns a null product into the text "null". That matches no
                    // id, so such a purchase only reloads the gift packs before redrawing.
                    String productID = String.valueOf(purchase.getProduct());
                    if (productID.equals("com.sydatro.islamiccalfree.unlockall")) {
                        Boolean flag = Boolean.valueOf(true);
                        PrayerSettings.settingsEditor.putBoolean("ispurchase", true);
                        PrayerSettings.settingsEditor.apply();
                        PrayerSettings.purchased = flag;
                        ProLockVersion.this.settingsHelper.loadSettings();
                    } else {
                        if (productID.equals("com.sydatro.islamiccalfree.gift1")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack1buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack1Bought = true;
                        } else if (productID.equals("com.sydatro.islamiccalfree.gift2")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack2buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack2Bought = true;
                        } else if (productID.equals("com.sydatro.islamiccalfree.gift3")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack3buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack3Bought = true;
                        } else if (productID.equals("com.sydatro.islamiccalfree.gift4")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack4buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack4Bought = true;
                        } else if (productID.equals("com.sydatro.islamiccalfree.wallpaper")) {
                            GiftPackPrefs.editor.putBoolean("GiftPack5buy", true);
                            GiftPackPrefs.editor.commit();
                            GiftPackPrefs.giftPack5Bought = true;
                        }
                        // Runs after the commit, so anything loadGiftPacks reads already includes
                        // the new flag.
                        ProLockVersion.this.giftStore.loadGiftPacks();
                    }
                    ProLockVersion.this.refreshPurchaseState();
                    ProLockVersion.this.handlePurchaseSuccess();
                }
            }
        };
        Context applicationContext = getApplicationContext();
        // The builder receives the purchase listener and a DayNames instance before building. The
        // listener must be attached here, because flows launched later report their result only
        // through the client.
        com.android.billingclient.api.a_2.a_3 clientBuilder = new com.android.billingclient.api.a_2.a_3(applicationContext);
        clientBuilder.c = purchasesListener;
        clientBuilder.a = new DayNames();
        this.billingClient = clientBuilder.a();
        // When the connection reports a zero code, each gift pack's price view is shown unless
        // that pack is bought, and a details query is started for it. The four queries run
        // independently, so prices can appear in any order, each one second after its own answer.
        this.billingClient.e(new v5.c_2() {
            @Override
            public void b() {
            }

            @Override
            public void a(com.android.billingclient.api.d_2 billingResult) {
                if (billingResult.a == 0) {
                    if (!GiftPackPrefs.giftPack1Bought) {
                        ProLockVersion.this.gift1PriceView.setVisibility(View.VISIBLE);
                    } else {
                        int pending = ProLockVersion.pendingPurchase;
                    }
                    com.android.billingclient.api.f_2.a_2 gift1Query = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 gift1Product = new com.android.billingclient.api.f_2.b_2.a_2();
                    // Each query asks for a single product id of type inapp; the four blocks
                    // differ only in the id and the listener.
                    gift1Product.a = "com.sydatro.islamiccalfree.gift1";
                    gift1Product.b = "inapp";
                    gift1Query.b(i0_2.t(gift1Product.a()));
                    com.android.billingclient.api.f_2 gift1Params = gift1Query.a();
                    ProLockVersion.this.billingClient.d(gift1Params, new Gift1PriceListener(ProLockVersion.this));
                    if (!GiftPackPrefs.giftPack2Bought) {
                        ProLockVersion.this.gift2PriceView.setVisibility(View.VISIBLE);
                    }
                    com.android.billingclient.api.f_2.a_2 gift2Query = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 gift2Product = new com.android.billingclient.api.f_2.b_2.a_2();
                    gift2Product.a = "com.sydatro.islamiccalfree.gift2";
                    gift2Product.b = "inapp";
                    gift2Query.b(i0_2.t(gift2Product.a()));
                    com.android.billingclient.api.f_2 gift2Params = gift2Query.a();
                    ProLockVersion.this.billingClient.d(gift2Params, new ProLockPriceListener(ProLockVersion.this));
                    if (!GiftPackPrefs.giftPack3Bought) {
                        ProLockVersion.this.gift3PriceView.setVisibility(View.VISIBLE);
                    }
                    com.android.billingclient.api.f_2.a_2 gift3Query = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 gift3Product = new com.android.billingclient.api.f_2.b_2.a_2();
                    gift3Product.a = "com.sydatro.islamiccalfree.gift3";
                    gift3Product.b = "inapp";
                    gift3Query.b(i0_2.t(gift3Product.a()));
                    com.android.billingclient.api.f_2 gift3Params = gift3Query.a();
                    ProLockVersion.this.billingClient.d(gift3Params, new Gift3PriceListener(ProLockVersion.this));
                    if (!GiftPackPrefs.giftPack4Bought) {
                        ProLockVersion.this.gift4PriceView.setVisibility(View.VISIBLE);
                    }
                    com.android.billingclient.api.f_2.a_2 gift4Query = new com.android.billingclient.api.f_2.a_2();
                    com.android.billingclient.api.f_2.b_2.a_2 gift4Product = new com.android.billingclient.api.f_2.b_2.a_2();
                    gift4Product.a = "com.sydatro.islamiccalfree.gift4";
                    gift4Product.b = "inapp";
                    gift4Query.b(i0_2.t(gift4Product.a()));
                    com.android.billingclient.api.f_2 gift4Params = gift4Query.a();
                    ProLockVersion.this.billingClient.d(gift4Params, new Gift4PriceListener(ProLockVersion.this));
                    // Called after all four queries have been started; this is the same call the
                    // restore button makes.
                    RestoreUtility.startBillingConnection(ProLockVersion.this);
                }
            }
        });
    }
}
