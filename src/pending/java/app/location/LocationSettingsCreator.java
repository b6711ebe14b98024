/*
 * Rebuilds a LocationSettingsData from a parcel written as a header-delimited object. It reads
 * field headers until the object's end position, fills the matching local for each known field id
 * and skips unknown ids. Missing fields keep their defaults of 0 or null, so a parcel holding only
 * fields 1 and 8 gives a version and a feature list, while the three strings and settings stay
 * null.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import feature.Feature;
import parcels.ParcelReader;

public final class LocationSettingsCreator 
implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        
        String stringTag = null;
        String stringDeviceTag = null;
        String stringModuleId = null;
        ArrayList features = null;
        LocationSettingsData settings = null;
        int version = 0;
        int end = ParcelReader.readObjectHeader(parcel);
        while(parcel.dataPosition() < end){
            // The char cast keeps the low 16 bits of the header as the field id. Ids 1, 3, 4, 6, 7
            // and 8 fill version, stringTag, stringDeviceTag, stringModuleId, settings and
            // features.
            int header = parcel.readInt();
            char field = (char)header;
            if(field != '\001') {
                if(field != '\003') {
                    if(field != '\004') {
                        if(field != '\006') {
                            if(field != '\007') {
                                // '\b' is field 8. Ids 2 and 5 and every other unlisted id are
                                // passed to skipField with their header.
                                if(field != '\b') ParcelReader.skipField(parcel, header);
                                else features = ParcelReader.readTypedList(parcel, header, Feature.CREATOR);
                            } else settings = (LocationSettingsData) ParcelReader.readParcelable(parcel, header, LocationSettingsData.CREATOR);
                        }
                        else stringModuleId = ParcelReader.readString(parcel, header);
                    }
                    else stringDeviceTag = ParcelReader.readString(parcel, header);
                } else stringTag = ParcelReader.readString(parcel, header);
            } else
                version = ParcelReader.readInt(parcel, header);
        }
        // The end position from the object header is checked again after the loop has read all
        // fields.
        ParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsData(version, stringTag, stringDeviceTag, stringModuleId, features, settings);
    }
	
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsData[i];
    }
}
