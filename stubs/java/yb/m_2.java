// Stand-in for Firebase Authentication's phone second-factor info.
package yb;

public final class m_2 {
    public final String phoneNumber;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final String uid;

    public m_2(String phoneNumber, String displayName, long enrollmentTimestamp, String uid) {
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.uid = uid;
    }
}
