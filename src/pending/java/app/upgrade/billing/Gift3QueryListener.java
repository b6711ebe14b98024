/*
 * For each entry of a product-details result, renders a price in the current app language's digits
 * and, one second later on the main thread, has PriceTextUpdaterF show it in the gift3 label. An
 * empty list posts nothing.
 */
package app.upgrade.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.EllaVik.ProLockVersion;

import java.util.ArrayList;
import java.util.Iterator;

import app.settings.AppSettings2;

import app.billing.g_2;

import app.util2.NumberFormatter;

public final class Gift3QueryListener implements g_2 {
    public final ProLockVersion version;

    public Gift3QueryListener(ProLockVersion proLockVersion) {
        this.version = proLockVersion;
    }

    @Override // w4.g_2
    public final void a(com.android.billingclient.api.a_2 billingResult, ArrayList arrayList) {
        String numberFormatToRequiredLang;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            w4.f_2 productDetails = (w4.f_2) it.next();
            w4.f_2.a_2 offerDetails = ((w4.f_2) arrayList.get(0)).a();
            // Language 1 uses Arabic digits, 8 and 9 Persian digits, and 4 Bengali digits; any
            // other value uses the price's plain string form.
            if (AppSettings2.languageType == 1) {
                numberFormatToRequiredLang = NumberFormatter.toArabicDigitsNoDash(offerDetails.a);
            } else if (AppSettings2.languageType == 8) {
                numberFormatToRequiredLang = NumberFormatter.toPersianDigitsNoDash(offerDetails.a);
            } else if (AppSettings2.languageType == 9) {
                numberFormatToRequiredLang = NumberFormatter.toPersianDigitsNoDash(offerDetails.a);
            } else if (AppSettings2.languageType == 4) {
                numberFormatToRequiredLang = NumberFormatter.toBengaliDigitsNoDash(offerDetails.a);
            } else {
                numberFormatToRequiredLang = String.valueOf(offerDetails.a);
            }
            Log.e("Price", "===>" + numberFormatToRequiredLang);
            // The main looper keeps the label update on the UI thread; each entry posts its own
            // runnable, so the last one run decides the label and stored details.
            new Handler(Looper.getMainLooper()).postDelayed(new PriceTextUpdaterF(this, numberFormatToRequiredLang, productDetails), 1000);
        }
    }
}
