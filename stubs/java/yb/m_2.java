// Stand-in for Firebase Authentication's phone second-factor info.
package yb;

public final class m_2 {
    public m_2(String phoneNumber, String displayName, long enrollmentTimestamp, String uid) {
    }
}
