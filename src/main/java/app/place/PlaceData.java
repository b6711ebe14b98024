package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.ZoneId;
import java.util.List;

/**
 * A built place that can be written to a parcel; each field is written in declaration order and
 * read back in the same order.
 */
public final class PlaceData extends PlaceValue {
    public static final Parcelable.Creator<PlaceData> CREATOR = new Parcelable.Creator<PlaceData>() {
        @Override
        public PlaceData createFromParcel(Parcel source) {
            ClassLoader loader = PlaceData.class.getClassLoader();
            PlaceBuilderImpl builder = new PlaceBuilderImpl();
            builder.servesVegetarianFood = (Place.TriState) source.readValue(loader);
            builder.servesWine = (Place.TriState) source.readValue(loader);
            builder.shortFormattedAddress = (String) source.readValue(loader);
            builder.evChargeOptions = (EvChargeOptions) source.readValue(loader);
            builder.subDestinations = (List<SubDestination>) source.readValue(loader);
            builder.formattedAddress = (String) source.readValue(loader);
            builder.takeout = (Place.TriState) source.readValue(loader);
            builder.timeZone = (ZoneId) source.readValue(loader);
            builder.fuelOptions = (CardTask) source.readValue(loader);
            builder.userRatingsTotal = (Integer) source.readValue(loader);
            builder.utcOffsetMinutes = (Integer) source.readValue(loader);
            builder.generativeSummary = (GenerativeSummary) source.readValue(loader);
            builder.viewport = (LatLngBounds) source.readValue(loader);
            builder.goodForChildren = (Place.TriState) source.readValue(loader);
            builder.websiteUri = (Uri) source.readValue(loader);
            builder.goodForGroups = (Place.TriState) source.readValue(loader);
            builder.goodForWatchingSports = (Place.TriState) source.readValue(loader);
            builder.googleMapsLinks = (GoogleMapsLinks) source.readValue(loader);
            builder.googleMapsUri = (Uri) source.readValue(loader);
            builder.iconBackgroundColor = (Integer) source.readValue(loader);
            builder.iconMaskUrl = (String) source.readValue(loader);
            builder.id = (String) source.readValue(loader);
            builder.internationalPhoneNumber = (String) source.readValue(loader);
            builder.liveMusic = (Place.TriState) source.readValue(loader);
            builder.location = (LatLng) source.readValue(loader);
            builder.menuForChildren = (Place.TriState) source.readValue(loader);
            builder.nationalPhoneNumber = (String) source.readValue(loader);
            builder.neighborhoodSummary = (NeighborhoodSummary) source.readValue(loader);
            builder.openingHours = (OpeningHours) source.readValue(loader);
            builder.outdoorSeating = (Place.TriState) source.readValue(loader);
            builder.parkingOptions = (ParkingOptions) source.readValue(loader);
            builder.paymentOptions = (PaymentOptions) source.readValue(loader);
            builder.photoMetadatas = (List<PhotoMetadata>) source.readValue(loader);
            builder.accessibilityOptions = (AccessibilityOptions) source.readValue(loader);
            builder.placeTypes = (List<String>) source.readValue(loader);
            builder.plusCode = (PlusCode) source.readValue(loader);
            builder.postalAddress = (PostalAddress) source.readValue(loader);
            builder.addressComponents = (AddressComponents) source.readValue(loader);
            builder.priceLevel = (Integer) source.readValue(loader);
            builder.addressDescriptor = (AddressDescriptor) source.readValue(loader);
            builder.priceRange = (PriceRange) source.readValue(loader);
            builder.adrFormatAddress = (String) source.readValue(loader);
            builder.primaryType = (String) source.readValue(loader);
            builder.allowsDogs = (Place.TriState) source.readValue(loader);
            builder.primaryTypeDisplayName = (String) source.readValue(loader);
            builder.attributions = (List<String>) source.readValue(loader);
            builder.primaryTypeDisplayNameLanguageCode = (String) source.readValue(loader);
            builder.businessStatus = (Place.BusinessStatus) source.readValue(loader);
            builder.pureServiceAreaBusiness = (Place.TriState) source.readValue(loader);
            builder.consumerAlert = (ConsumerAlert) source.readValue(loader);
            builder.rating = (Double) source.readValue(loader);
            builder.containingPlaces = (List<ContainingPlace>) source.readValue(loader);
            builder.reservable = (Place.TriState) source.readValue(loader);
            builder.resourceName = (String) source.readValue(loader);
            builder.curbsidePickup = (Place.TriState) source.readValue(loader);
            builder.restroom = (Place.TriState) source.readValue(loader);
            builder.currentOpeningHours = (OpeningHours) source.readValue(loader);
            builder.reviewSummary = (ReviewSummary) source.readValue(loader);
            builder.currentSecondaryOpeningHours = (List<OpeningHours>) source.readValue(loader);
            builder.reviews = (List<Review>) source.readValue(loader);
            builder.delivery = (Place.TriState) source.readValue(loader);
            builder.secondaryOpeningHours = (List<OpeningHours>) source.readValue(loader);
            builder.dineIn = (Place.TriState) source.readValue(loader);
            builder.servesBeer = (Place.TriState) source.readValue(loader);
            builder.displayName = (String) source.readValue(loader);
            builder.servesBreakfast = (Place.TriState) source.readValue(loader);
            builder.displayNameLanguageCode = (String) source.readValue(loader);
            builder.servesBrunch = (Place.TriState) source.readValue(loader);
            builder.editorialSummary = (String) source.readValue(loader);
            builder.servesCocktails = (Place.TriState) source.readValue(loader);
            builder.editorialSummaryLanguageCode = (String) source.readValue(loader);
            builder.servesCoffee = (Place.TriState) source.readValue(loader);
            builder.servesDessert = (Place.TriState) source.readValue(loader);
            builder.evChargeAmenitySummary = (EvChargeAmenitySummary) source.readValue(loader);
            builder.servesDinner = (Place.TriState) source.readValue(loader);
            builder.servesLunch = (Place.TriState) source.readValue(loader);
            return new PlaceData(builder);
        }

        @Override
        public PlaceData[] newArray(int size) {
            return new PlaceData[size];
        }
    };

    public PlaceData(PlaceBuilderImpl builder) {
        super(builder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(servesVegetarianFood);
        dest.writeValue(servesWine);
        dest.writeValue(shortFormattedAddress);
        dest.writeValue(evChargeOptions);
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
        dest.writeValue(servesLunch);
    }
}
