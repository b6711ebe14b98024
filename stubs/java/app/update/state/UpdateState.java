// Stand-in for the Play in-app update library (obfuscated names as the app calls them): there is
// no Play Store here, so no update is ever available and no update flow starts.
// The library's install state, under the name the app uses.
package app.update.state;

public final class UpdateState {
    private final int status;
    private final int errorCode;

    public UpdateState(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
