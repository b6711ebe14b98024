/*
 * Immutable bundle of four image values from the places library. Two vp images are kept as primary
 * and secondary, and two more values are kept as the placeholder and the error image.
 */
package app.places2;

import com.google.android.libraries.places.internal.bq;
import com.google.android.libraries.places.internal.vp;
import com.google.android.libraries.places.internal.zp;

public final class PlaceImageConfig {
    public final vp primaryImage;
    public final vp secondaryImage;
    public final zp placeholder;
    public final zp errorImage;

    public PlaceImageConfig(vp primaryImage, vp secondaryImage, vp placeholder, bq errorImage) {
        super();
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.placeholder = placeholder;
        this.errorImage = errorImage;
    }
}
