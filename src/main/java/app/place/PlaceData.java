/*
 * Turns a finished builder into a parcelable place and writes it out. The constructor passes the
 * PlaceBuilderImpl up to PlaceValue, which owns the fields that writeToParcel then reads.
 * writeToParcel emits one writeValue per field, in the same order PlaceBuilderImpl declares and
 * copies them, and the parcel carries no field names, so any code that reads it back must call
 * readValue in exactly this order.
 */
package app.place;

import android.os.Parcel;

/** A built place that writes each field to a parcel in declaration order. */
public final class PlaceData extends PlaceValue {
    /**
     * The builder should already hold every value, since the place is made from its fields here
     * and gets no further setters.
     */
    public PlaceData(PlaceBuilderImpl builder) {
        super(builder);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeValue writes a type tag before each value, so null fields, boxed numbers,
     * strings, lists and parcelable objects can all share one call; a null field writes only the
     * null tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(servesVegetarianFood);
        dest.writeValue(servesWine);
        dest.writeValue(shortFormattedAddress);
        dest.writeValue(evChargeOptions);
        // A list is written element by element, each through writeValue, so every element must be
        // a type writeValue accepts.
        dest.writeValue(subDestinations);
        dest.writeValue(formattedAddress);
        dest.writeValue(takeout);
        dest.writeValue(timeZone);
        dest.writeValue(fuelOptions);
        dest.writeValue(userRatingsTotal);
        dest.writeValue(utcOffsetMinutes);
        dest.writeValue(generativeSummary);
        dest.writeValue(viewport);
        dest.writeValue(goodForChildren);
        dest.writeValue(websiteUri);
        dest.writeValue(goodForGroups);
        dest.writeValue(goodForWatchingSports);
        dest.writeValue(googleMapsLinks);
        dest.writeValue(googleMapsUri);
        dest.writeValue(iconBackgroundColor);
        dest.writeValue(iconMaskUrl);
        // Position matters more than the name here: inserting, removing or reordering any line
        // shifts every later value, and a reader would then assign them to the wrong fields.
        dest.writeValue(id);
        dest.writeValue(internationalPhoneNumber);
        dest.writeValue(liveMusic);
        dest.writeValue(location);
        dest.writeValue(menuForChildren);
        dest.writeValue(nationalPhoneNumber);
        dest.writeValue(neighborhoodSummary);
        dest.writeValue(openingHours);
        dest.writeValue(outdoorSeating);
        dest.writeValue(parkingOptions);
        dest.writeValue(paymentOptions);
        dest.writeValue(photoMetadatas);
        dest.writeValue(accessibilityOptions);
        dest.writeValue(placeTypes);
        dest.writeValue(plusCode);
        dest.writeValue(postalAddress);
        dest.writeValue(addressComponents);
        dest.writeValue(priceLevel);
        dest.writeValue(addressDescriptor);
        dest.writeValue(priceRange);
        dest.writeValue(adrFormatAddress);
        dest.writeValue(primaryType);
        dest.writeValue(allowsDogs);
        dest.writeValue(primaryTypeDisplayName);
        dest.writeValue(attributions);
        dest.writeValue(primaryTypeDisplayNameLanguageCode);
        // Written through writeValue like the other fields, with the same type tag in front of it.
        dest.writeValue(businessStatus);
        dest.writeValue(pureServiceAreaBusiness);
        dest.writeValue(consumerAlert);
        dest.writeValue(rating);
        dest.writeValue(containingPlaces);
        dest.writeValue(reservable);
        dest.writeValue(resourceName);
        dest.writeValue(curbsidePickup);
        dest.writeValue(restroom);
        dest.writeValue(currentOpeningHours);
        dest.writeValue(reviewSummary);
        dest.writeValue(currentSecondaryOpeningHours);
        dest.writeValue(reviews);
        dest.writeValue(delivery);
        dest.writeValue(secondaryOpeningHours);
        dest.writeValue(dineIn);
        dest.writeValue(servesBeer);
        dest.writeValue(displayName);
        dest.writeValue(servesBreakfast);
        dest.writeValue(displayNameLanguageCode);
        dest.writeValue(servesBrunch);
        dest.writeValue(editorialSummary);
        dest.writeValue(servesCocktails);
        dest.writeValue(editorialSummaryLanguageCode);
        dest.writeValue(servesCoffee);
        dest.writeValue(servesDessert);
        dest.writeValue(evChargeAmenitySummary);
        dest.writeValue(servesDinner);
        // Last value written; nothing marks the end of the place, so a reader stops only by
        // counting fields.
        dest.writeValue(servesLunch);
    }
}
