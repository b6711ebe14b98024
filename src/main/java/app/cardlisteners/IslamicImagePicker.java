/*
 * Picks a random drawable resource id for a card category. Category "203" draws from fourteen
 * images named ramadan1 to ramadan14, and any other id draws from eid1 to eid11. The ids are
 * looked up by name on each call, and the chosen array is kept in images.
 */
package app.cardlisteners;

import android.content.Context;
import android.util.Log;

import java.util.Random;

public final class IslamicImagePicker {
	public final Context context;
    public final int[] ramadanImages = new int[14];
    public final int[] eidImages = new int[11];
    public int[] images;

    public IslamicImagePicker(Context c) {
        context = c;
    }

    /**
     * categoryID must not be null, because equals is called on it. A name with no matching
     * drawable leaves 0 in its slot, and 0 can be returned.
     */
    public int loadRandomImage(String categoryID) {
        //Ramdan Images
        if (categoryID.equals("203")) {
            int count = 1;
            // rtoCount runs from 1 to 14 and fills slots 0 to 13; count - 1 maps each 1-based file
            // name, such as ramadan14, to its 0-based slot, here 13.
            for (int rtoCount = 1; rtoCount < 15; rtoCount++) {
                count = rtoCount;
                ramadanImages[count - 1] = context.getResources().getIdentifier(
                        "drawable/ramadan" + count, null, context.getPackageName());
                Log.d("SIAPv3", "ramadan" + count);
            }
            images = ramadanImages;
        } else {
            for (int rtoCount = 1; rtoCount < 12; rtoCount++) {
                int count = rtoCount;
                eidImages[count - 1] = context.getResources().getIdentifier(
                        "drawable/eid" + count, null, context.getPackageName());
            }
            images = eidImages;
        }
        // get array length
        int rtolength = images.length;
        // generate random index
        Random random = new Random();
        // nextInt(length) returns 0 to length-1: 0 to 13 for the Ramadan array and 0 to 10 for the
        // Eid array.
        int tmpOne = random.nextInt(rtolength);
        // get one image for random image
        return images[tmpOne];
    }
}
