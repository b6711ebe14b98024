package app.daily;

/**
 * An action held back until a rewarded ad is watched; MultiActionRunnable runs it once the
 * unlock is granted.
 */
public interface PendingAction extends Runnable {
}
