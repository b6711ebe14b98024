// Stand-in for the Facebook SDK's view indexer.
package indexing;

import android.os.Bundle;

public class ViewTreeIndexer {
    /** The digest of the last view tree the server accepted. */
    public String previousDigest;

    /** Runs the request and keeps the tree's digest once the server has accepted it. */
    public void send(com.facebook.f_2 request, String digest) {
        if (request == null) return;
        com.facebook.j_2 response = request.c();
        if (response.c == null && response.b != null) {
            previousDigest = digest;
        }
    }

    public static final class Requests {
        /** The indexing request for a view tree, made for the application. */
        public static com.facebook.f_2 build(String tree, com.facebook.a_2 accessToken, Object application) {
            if (tree == null) return null;
            Bundle parameters = new Bundle();
            parameters.putString("tree", tree);
            return new com.facebook.f_2(accessToken, application + "/app_indexing", parameters, d7.r_2.POST, null);
        }
    }
}
