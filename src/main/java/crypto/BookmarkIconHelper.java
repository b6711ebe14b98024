package crypto;

import android.content.Context;
import android.widget.ImageView;

/** Sets an icon of the book reader from a drawable resource. */
public final class BookmarkIconHelper {
    private BookmarkIconHelper() {
    }

    public static void setImage(Context context, int drawableRes, ImageView view) {
        view.setImageDrawable(context.getDrawable(drawableRes));
    }

}
