/*
 * Keeps one place's fields as final references read from a PlaceBuilderImpl in the constructor,
 * and answers each Place getter straight from them. The builder is read only once, so reassigning
 * a builder field later does not reach this object. Lists and other mutable objects are shared
 * with the builder, not copied. toBuilder goes the other way and passes this object to a new
 * PlaceBuilderImpl.
 */
package app.place;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.ZoneId;
import java.util.List;

/**
 * The fields of a built place, each read by its getter. Every field is copied from the builder
 * as it stands.
 */
public abstract class BasePlaceValue extends Place {
    /**
     * Like every TriState field below, this keeps the builder's value exactly, null included; no
     * state is assumed when the builder had none.
     */
    public final Place.TriState servesVegetarianFood;
    public final Place.TriState servesWine;
    public final String shortFormattedAddress;
    public final EvChargeOptions evChargeOptions;
    /**
     * This is the builder's own list object, so adding to or removing from that list later also
     * changes what getSubDestinations returns.
     */
    public final List<SubDestination> subDestinations;
    public final String formattedAddress;
    public final Place.TriState takeout;
    /**
     * Stored apart from utcOffsetMinutes below; the two are kept independently and nothing here
     * checks that they agree.
     */
    public final ZoneId timeZone;
    /**
     * Declared as CardTask; in this package the fuel options type that writes its fuel price list
     * to a parcel extends CardTask, so such a value fits here.
     */
    public final CardTask fuelOptions;
    /**
     * Exposed through getUserRatingCount, the only getter whose name differs from its field, so
     * searching for the getter's name won't find this field.
     */
    public final Integer userRatingsTotal;
    /**
     * Integer, not int, so a missing value can be held as null; the same holds for
     * iconBackgroundColor, priceLevel and the Double rating.
     */
    public final Integer utcOffsetMinutes;
    public final GenerativeSummary generativeSummary;
    /**
     * A LatLngBounds from the Maps library, separate from the single point kept in location.
     */
    public final LatLngBounds viewport;
    public final Place.TriState goodForChildren;
    public final Uri websiteUri;
    public final Place.TriState goodForGroups;
    public final Place.TriState goodForWatchingSports;
    /**
     * googleMapsLinks and googleMapsUri are stored apart; neither is derived from the other here.
     */
    public final GoogleMapsLinks googleMapsLinks;
    public final Uri googleMapsUri;
    public final Integer iconBackgroundColor;
    public final String iconMaskUrl;
    public final String id;
    public final String internationalPhoneNumber;
    public final Place.TriState liveMusic;
    /**
     * The one field the area search's fetch asks for when a suggestion is tapped.
     */
    public final LatLng location;
    public final Place.TriState menuForChildren;
    public final String nationalPhoneNumber;
    public final NeighborhoodSummary neighborhoodSummary;
    public final OpeningHours openingHours;
    public final Place.TriState outdoorSeating;
    public final ParkingOptions parkingOptions;
    public final PaymentOptions paymentOptions;
    /**
     * Held by reference like subDestinations, so its contents follow the builder's list.
     */
    public final List<PhotoMetadata> photoMetadatas;
    public final AccessibilityOptions accessibilityOptions;
    public final List<String> placeTypes;
    public final PlusCode plusCode;
    public final PostalAddress postalAddress;
    public final AddressComponents addressComponents;
    public final Integer priceLevel;
    public final AddressDescriptor addressDescriptor;
    public final PriceRange priceRange;
    public final String adrFormatAddress;
    public final String primaryType;
    public final Place.TriState allowsDogs;
    public final String primaryTypeDisplayName;
    public final List<String> attributions;
    public final String primaryTypeDisplayNameLanguageCode;
    public final Place.BusinessStatus businessStatus;
    public final Place.TriState pureServiceAreaBusiness;
    public final ConsumerAlert consumerAlert;
    public final Double rating;
    public final List<ContainingPlace> containingPlaces;
    public final Place.TriState reservable;
    public final String resourceName;
    public final Place.TriState curbsidePickup;
    public final Place.TriState restroom;
    /**
     * Same type as openingHours; the two are separate fields and neither is derived from the other
     * here.
     */
    public final OpeningHours currentOpeningHours;
    public final ReviewSummary reviewSummary;
    /**
     * These lists of OpeningHours sit apart from the single openingHours and currentOpeningHours
     * values, and each list is stored by reference.
     */
    public final List<OpeningHours> currentSecondaryOpeningHours;
    public final List<Review> reviews;
    public final Place.TriState delivery;
    public final List<OpeningHours> secondaryOpeningHours;
    public final Place.TriState dineIn;
    public final Place.TriState servesBeer;
    /**
     * The name and its language code are kept as two separate strings, as are the editorial
     * summary and the primary type's display name with their codes; each is copied on its own.
     */
    public final String displayName;
    public final Place.TriState servesBreakfast;
    public final String displayNameLanguageCode;
    public final Place.TriState servesBrunch;
    public final String editorialSummary;
    public final Place.TriState servesCocktails;
    public final String editorialSummaryLanguageCode;
    public final Place.TriState servesCoffee;
    public final Place.TriState servesDessert;
    public final EvChargeAmenitySummary evChargeAmenitySummary;
    public final Place.TriState servesDinner;
    public final Place.TriState servesLunch;

    /**
     * Reads each builder field once and assigns it, with no validation, defaulting or null check.
     * A null builder field becomes a null here, and a null builder throws a NullPointerException
     * at the first read.
     */
    public BasePlaceValue(PlaceBuilderImpl builder) {
        // The order of these assignments matches the field declarations and does not matter, since
        // each reads a separate builder field and none reads another.
        this.servesVegetarianFood = builder.servesVegetarianFood;
        this.servesWine = builder.servesWine;
        this.shortFormattedAddress = builder.shortFormattedAddress;
        this.evChargeOptions = builder.evChargeOptions;
        // A reference assignment: from here on this list is shared with the builder.
        this.subDestinations = builder.subDestinations;
        this.formattedAddress = builder.formattedAddress;
        this.takeout = builder.takeout;
        this.timeZone = builder.timeZone;
        this.fuelOptions = builder.fuelOptions;
        this.userRatingsTotal = builder.userRatingsTotal;
        this.utcOffsetMinutes = builder.utcOffsetMinutes;
        this.generativeSummary = builder.generativeSummary;
        this.viewport = builder.viewport;
        this.goodForChildren = builder.goodForChildren;
        this.websiteUri = builder.websiteUri;
        this.goodForGroups = builder.goodForGroups;
        this.goodForWatchingSports = builder.goodForWatchingSports;
        this.googleMapsLinks = builder.googleMapsLinks;
        this.googleMapsUri = builder.googleMapsUri;
        this.iconBackgroundColor = builder.iconBackgroundColor;
        this.iconMaskUrl = builder.iconMaskUrl;
        // The id is copied like any other field; nothing here requires it to be present.
        this.id = builder.id;
        this.internationalPhoneNumber = builder.internationalPhoneNumber;
        this.liveMusic = builder.liveMusic;
        // Whatever LatLng the builder holds, or null if it holds none.
        this.location = builder.location;
        this.menuForChildren = builder.menuForChildren;
        this.nationalPhoneNumber = builder.nationalPhoneNumber;
        this.neighborhoodSummary = builder.neighborhoodSummary;
        this.openingHours = builder.openingHours;
        this.outdoorSeating = builder.outdoorSeating;
        this.parkingOptions = builder.parkingOptions;
        this.paymentOptions = builder.paymentOptions;
        this.photoMetadatas = builder.photoMetadatas;
        this.accessibilityOptions = builder.accessibilityOptions;
        this.placeTypes = builder.placeTypes;
        this.plusCode = builder.plusCode;
        this.postalAddress = builder.postalAddress;
        this.addressComponents = builder.addressComponents;
        // The boxed price level is copied as an Integer, so a null stays null rather than becoming
        // zero.
        this.priceLevel = builder.priceLevel;
        this.addressDescriptor = builder.addressDescriptor;
        this.priceRange = builder.priceRange;
        this.adrFormatAddress = builder.adrFormatAddress;
        this.primaryType = builder.primaryType;
        this.allowsDogs = builder.allowsDogs;
        this.primaryTypeDisplayName = builder.primaryTypeDisplayName;
        // The attribution strings are also stored as a list reference, not joined or copied.
        this.attributions = builder.attributions;
        this.primaryTypeDisplayNameLanguageCode = builder.primaryTypeDisplayNameLanguageCode;
        this.businessStatus = builder.businessStatus;
        this.pureServiceAreaBusiness = builder.pureServiceAreaBusiness;
        this.consumerAlert = builder.consumerAlert;
        // Keeps the builder's Double as it is; no range is checked here.
        this.rating = builder.rating;
        this.containingPlaces = builder.containingPlaces;
        this.reservable = builder.reservable;
        this.resourceName = builder.resourceName;
        this.curbsidePickup = builder.curbsidePickup;
        this.restroom = builder.restroom;
        this.currentOpeningHours = builder.currentOpeningHours;
        this.reviewSummary = builder.reviewSummary;
        this.currentSecondaryOpeningHours = builder.currentSecondaryOpeningHours;
        this.reviews = builder.reviews;
        this.delivery = builder.delivery;
        this.secondaryOpeningHours = builder.secondaryOpeningHours;
        this.dineIn = builder.dineIn;
        this.servesBeer = builder.servesBeer;
        this.displayName = builder.displayName;
        this.servesBreakfast = builder.servesBreakfast;
        this.displayNameLanguageCode = builder.displayNameLanguageCode;
        this.servesBrunch = builder.servesBrunch;
        this.editorialSummary = builder.editorialSummary;
        this.servesCocktails = builder.servesCocktails;
        this.editorialSummaryLanguageCode = builder.editorialSummaryLanguageCode;
        this.servesCoffee = builder.servesCoffee;
        this.servesDessert = builder.servesDessert;
        this.evChargeAmenitySummary = builder.evChargeAmenitySummary;
        this.servesDinner = builder.servesDinner;
        // Every final field must be assigned in this constructor or the class will not compile, so
        // a new field needs a line here and a builder field to read from.
        this.servesLunch = builder.servesLunch;
    }

    /**
     * Every getter in this class is final and returns its stored field unchanged, so subclasses
     * cannot alter what a Place reader sees.
     */
    @Override
    public final Place.TriState getServesVegetarianFood() {
        return servesVegetarianFood;
    }

    @Override
    public final Place.TriState getServesWine() {
        return servesWine;
    }

    @Override
    public final String getShortFormattedAddress() {
        return shortFormattedAddress;
    }

    @Override
    public final EvChargeOptions getEvChargeOptions() {
        return evChargeOptions;
    }

    @Override
    public final List<SubDestination> getSubDestinations() {
        return subDestinations;
    }

    @Override
    public final String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public final Place.TriState getTakeout() {
        return takeout;
    }

    /**
     * Can return null when the builder had no zone; getUtcOffsetMinutes is stored separately and
     * may be set when this is not.
     */
    @Override
    public final ZoneId getTimeZone() {
        return timeZone;
    }

    @Override
    public final CardTask getFuelOptions() {
        return fuelOptions;
    }

    /**
     * Returns the userRatingsTotal field, boxed; unboxing it straight to an int throws when it is
     * null.
     */
    @Override
    public final Integer getUserRatingCount() {
        return userRatingsTotal;
    }

    @Override
    public final Integer getUtcOffsetMinutes() {
        return utcOffsetMinutes;
    }

    @Override
    public final GenerativeSummary getGenerativeSummary() {
        return generativeSummary;
    }

    @Override
    public final LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public final Place.TriState getGoodForChildren() {
        return goodForChildren;
    }

    @Override
    public final Uri getWebsiteUri() {
        return websiteUri;
    }

    @Override
    public final Place.TriState getGoodForGroups() {
        return goodForGroups;
    }

    @Override
    public final Place.TriState getGoodForWatchingSports() {
        return goodForWatchingSports;
    }

    @Override
    public final GoogleMapsLinks getGoogleMapsLinks() {
        return googleMapsLinks;
    }

    @Override
    public final Uri getGoogleMapsUri() {
        return googleMapsUri;
    }

    @Override
    public final Integer getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    @Override
    public final String getIconMaskUrl() {
        return iconMaskUrl;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getInternationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    @Override
    public final Place.TriState getLiveMusic() {
        return liveMusic;
    }

    /**
     * Returns the stored LatLng itself; for places fetched by the area search, this is the field
     * that request asked for.
     */
    @Override
    public final LatLng getLocation() {
        return location;
    }

    @Override
    public final Place.TriState getMenuForChildren() {
        return menuForChildren;
    }

    @Override
    public final String getNationalPhoneNumber() {
        return nationalPhoneNumber;
    }

    @Override
    public final NeighborhoodSummary getNeighborhoodSummary() {
        return neighborhoodSummary;
    }

    @Override
    public final OpeningHours getOpeningHours() {
        return openingHours;
    }

    @Override
    public final Place.TriState getOutdoorSeating() {
        return outdoorSeating;
    }

    @Override
    public final ParkingOptions getParkingOptions() {
        return parkingOptions;
    }

    @Override
    public final PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    @Override
    public final List<PhotoMetadata> getPhotoMetadatas() {
        // Returns the stored list, not a copy, so a caller that changes it also changes this place
        // and the builder that shared it.
        return photoMetadatas;
    }

    @Override
    public final AccessibilityOptions getAccessibilityOptions() {
        return accessibilityOptions;
    }

    @Override
    public final List<String> getPlaceTypes() {
        return placeTypes;
    }

    @Override
    public final PlusCode getPlusCode() {
        return plusCode;
    }

    @Override
    public final PostalAddress getPostalAddress() {
        return postalAddress;
    }

    @Override
    public final AddressComponents getAddressComponents() {
        return addressComponents;
    }

    @Override
    public final Integer getPriceLevel() {
        return priceLevel;
    }

    @Override
    public final AddressDescriptor getAddressDescriptor() {
        return addressDescriptor;
    }

    @Override
    public final PriceRange getPriceRange() {
        return priceRange;
    }

    @Override
    public final String getAdrFormatAddress() {
        return adrFormatAddress;
    }

    @Override
    public final String getPrimaryType() {
        return primaryType;
    }

    @Override
    public final Place.TriState getAllowsDogs() {
        return allowsDogs;
    }

    @Override
    public final String getPrimaryTypeDisplayName() {
        return primaryTypeDisplayName;
    }

    @Override
    public final List<String> getAttributions() {
        // These are shared the same way as the other lists: the returned list is the one the
        // builder held.
        return attributions;
    }

    @Override
    public final String getPrimaryTypeDisplayNameLanguageCode() {
        return primaryTypeDisplayNameLanguageCode;
    }

    @Override
    public final Place.BusinessStatus getBusinessStatus() {
        return businessStatus;
    }

    @Override
    public final Place.TriState getPureServiceAreaBusiness() {
        return pureServiceAreaBusiness;
    }

    @Override
    public final ConsumerAlert getConsumerAlert() {
        return consumerAlert;
    }

    /**
     * A boxed Double, so check it for null before unboxing it to a double.
     */
    @Override
    public final Double getRating() {
        return rating;
    }

    @Override
    public final List<ContainingPlace> getContainingPlaces() {
        return containingPlaces;
    }

    @Override
    public final Place.TriState getReservable() {
        return reservable;
    }

    @Override
    public final String getResourceName() {
        return resourceName;
    }

    @Override
    public final Place.TriState getCurbsidePickup() {
        return curbsidePickup;
    }

    @Override
    public final Place.TriState getRestroom() {
        return restroom;
    }

    @Override
    public final OpeningHours getCurrentOpeningHours() {
        return currentOpeningHours;
    }

    @Override
    public final ReviewSummary getReviewSummary() {
        return reviewSummary;
    }

    /**
     * Separate from getSecondaryOpeningHours; nothing here keeps the two lists in step.
     */
    @Override
    public final List<OpeningHours> getCurrentSecondaryOpeningHours() {
        return currentSecondaryOpeningHours;
    }

    @Override
    public final List<Review> getReviews() {
        // Returns the reviews list by reference, shared with the builder.
        return reviews;
    }

    @Override
    public final Place.TriState getDelivery() {
        return delivery;
    }

    @Override
    public final List<OpeningHours> getSecondaryOpeningHours() {
        return secondaryOpeningHours;
    }

    @Override
    public final Place.TriState getDineIn() {
        return dineIn;
    }

    @Override
    public final Place.TriState getServesBeer() {
        return servesBeer;
    }

    @Override
    public final String getDisplayName() {
        // Returns the stored name; its language code comes from getDisplayNameLanguageCode, not
        // from this string.
        return displayName;
    }

    @Override
    public final Place.TriState getServesBreakfast() {
        return servesBreakfast;
    }

    @Override
    public final String getDisplayNameLanguageCode() {
        return displayNameLanguageCode;
    }

    @Override
    public final Place.TriState getServesBrunch() {
        return servesBrunch;
    }

    @Override
    public final String getEditorialSummary() {
        return editorialSummary;
    }

    @Override
    public final Place.TriState getServesCocktails() {
        return servesCocktails;
    }

    @Override
    public final String getEditorialSummaryLanguageCode() {
        return editorialSummaryLanguageCode;
    }

    @Override
    public final Place.TriState getServesCoffee() {
        return servesCoffee;
    }

    @Override
    public final Place.TriState getServesDessert() {
        return servesDessert;
    }

    @Override
    public final EvChargeAmenitySummary getEvChargeAmenitySummary() {
        return evChargeAmenitySummary;
    }

    @Override
    public final Place.TriState getServesDinner() {
        return servesDinner;
    }

    @Override
    public final Place.TriState getServesLunch() {
        // As with every getter here, a null from the builder comes back as null.
        return servesLunch;
    }

    /**
     * Passes this object to a new PlaceBuilderImpl and returns that builder; this place's final
     * fields stay as they are.
     */
    @Override
    public final PlaceBuilderImpl toBuilder() {
        return new PlaceBuilderImpl(this);
    }
}
