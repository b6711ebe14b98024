package app.place;

import java.util.Arrays;

/**
 * A built place: two places are equal when every field is equal.
 */
public abstract class PlaceValue extends BasePlaceValue {
    public PlaceValue(PlaceBuilderImpl builder) {
        super(builder);
    }

    private Object[] values() {
        return new Object[] {
            servesVegetarianFood,
            servesWine,
            shortFormattedAddress,
            evChargeOptions,
            subDestinations,
            formattedAddress,
            takeout,
            timeZone,
            fuelOptions,
            userRatingsTotal,
            utcOffsetMinutes,
            generativeSummary,
            viewport,
            goodForChildren,
            websiteUri,
            goodForGroups,
            goodForWatchingSports,
            googleMapsLinks,
            googleMapsUri,
            iconBackgroundColor,
            iconMaskUrl,
            id,
            internationalPhoneNumber,
            liveMusic,
            location,
            menuForChildren,
            nationalPhoneNumber,
            neighborhoodSummary,
            openingHours,
            outdoorSeating,
            parkingOptions,
            paymentOptions,
            photoMetadatas,
            accessibilityOptions,
            placeTypes,
            plusCode,
            postalAddress,
            addressComponents,
            priceLevel,
            addressDescriptor,
            priceRange,
            adrFormatAddress,
            primaryType,
            allowsDogs,
            primaryTypeDisplayName,
            attributions,
            primaryTypeDisplayNameLanguageCode,
            businessStatus,
            pureServiceAreaBusiness,
            consumerAlert,
            rating,
            containingPlaces,
            reservable,
            resourceName,
            curbsidePickup,
            restroom,
            currentOpeningHours,
            reviewSummary,
            currentSecondaryOpeningHours,
            reviews,
            delivery,
            secondaryOpeningHours,
            dineIn,
            servesBeer,
            displayName,
            servesBreakfast,
            displayNameLanguageCode,
            servesBrunch,
            editorialSummary,
            servesCocktails,
            editorialSummaryLanguageCode,
            servesCoffee,
            servesDessert,
            evChargeAmenitySummary,
            servesDinner,
            servesLunch
        };
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlaceValue)) return false;
        return Arrays.equals(values(), ((PlaceValue) other).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", displayName=" + displayName + ", location=" + location + "}";
    }
}
