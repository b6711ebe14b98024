// Stand-in for the in-app billing helper's result: the store's response code and a message.
package app.billing.vending.iab.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.describeResponse(response);
        } else {
            this.message = message + " (response: " + IabHelper.describeResponse(response) + ")";
        }
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
