/*
 * apply casts its argument to a Cursor and returns a Boolean that is true only when the cursor has
 * at least one row, while d does anything only when it is passed true.
 */
package app.startup;

import android.database.Cursor;

import com.facebook.internal.l;

import f7.s_2;

public final class CursorNonEmptyFilter implements l.a_2, s_2.a_2, sc.c_2.a_2.a_3 {
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        v6.c_2 encoding = s_2.f;
        // An empty cursor yields false, and a null argument throws.
        return cursor.getCount() > 0;
    }

    @Override
    public final void d(boolean enabled) {
        if (enabled) {
            d6.a_2 instance = d6.a_2.a;
            // Any Throwable from the two steps below is passed to k6.a_2.a together with the class
            // instead of being thrown.
            if (!k6.a_2.b(d6.a_2.class)) {
                try {
                    d6.a_2.b = true;
                    d6.a_2.a.b();
                } catch (Throwable throwable) {
                    k6.a_2.a(d6.a_2.class, throwable);
                }
            }
        }
    }
}
