package zakat.ui;

import com.Mirefen.v2.PriceFetcher;

/**
 * Forwards the price-fetch outcome to the registered
 * {@link PriceFetcher.PriceCallback}, if any.
 */
public final class NotifyRunnable implements Runnable {

    public final PriceFetcher.PriceCallback listener;
    public final boolean value;

    public NotifyRunnable(PriceFetcher.PriceCallback listener, boolean value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void run() {
        // With no listener registered, the result is dropped.
        if (listener != null) listener.onPricesUpdated(value);
    }
}
