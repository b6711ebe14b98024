package account;

/** Holds the screen that the names audio player reports a finished clip to. */
public final class AccountUtils {
    public final Object activity;

    public AccountUtils(Object activity) {
        this.activity = activity;
    }
}
