// Stand-in for Google's datatransport transport context (the name the app's code gives it): the
// backend a batch of events is uploaded to.
package app.transport;

public final class UploadJob {
    public final String backendName;

    public UploadJob(String backendName) {
        this.backendName = backendName;
    }
}
