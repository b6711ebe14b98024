// Stand-in for the Play in-app update library.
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
