// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package qf;

import java.util.HashMap;
import java.util.Map;

/** A document as read: its fields, or none when it does not exist. */
public final class f_2 {
    private final Map<String, Object> data;

    public f_2(String path, Map<String, Object> data) {
        this.data = data;
    }

    /** Whether the document exists. */
    public boolean b() {
        return data != null;
    }

    /** A field's value. */
    public Object c(String field) {
        return data == null ? null : data.get(field);
    }

    /** The "data" field as a blob. */
    public a_2 d() {
        return (a_2) c("data");
    }

    /** The "marketing_opt_in" field. */
    public Boolean e() {
        return (Boolean) c("marketing_opt_in");
    }

    /** All fields (null when the document does not exist). */
    public HashMap<String, Object> f() {
        return data == null ? null : new HashMap<>(data);
    }

    /** A field as a string. */
    public String g(String field) {
        Object v = c(field);
        return v == null ? null : (String) v;
    }

    /** The "updated_at" field as a timestamp. */
    public fe.l_2 h() {
        return (fe.l_2) c("updated_at");
    }

    /** A field as the given type. */
    public <T> T i(Class<T> type, String field) {
        return type.cast(c(field));
    }
}
