package androidx.credentials.playservices;

import com.Solnodex.v2.CardStudioActivity;

/**
 * The card studio's shape pills: 0 for 1:1, 1 for 4:5, 2 for 9:16. The choice is saved and the
 * card redrawn.
 */
public final class r_2 implements CardStudioActivity.IndexCallback {
    public final Object target;

    public r_2(Object obj) {
        this.target = obj;
    }

    @Override
    public void onSelected(int index) {
        CardStudioActivity studio = (CardStudioActivity) target;
        studio.cardState.aspectRatio = index;
        studio.savePrefs();
        studio.refresh();
    }
}
