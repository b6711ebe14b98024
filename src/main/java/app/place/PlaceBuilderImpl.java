/*
 * Collects the values of a place in one mutable public field per attribute and turns them into a
 * PlaceData through autoBuild. The no-argument constructor starts empty, while the Place
 * constructor fills every field from the matching getter of an existing place, so a caller can
 * change a few values and build again. autoBuild hands the builder itself to PlaceData, which
 * passes it on to PlaceValue, so all values must be set before that call. The fields are listed in
 * the same order that the copy constructor reads them and that PlaceData.writeToParcel writes
 * them.
 */
package app.place;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.ZoneId;
import java.util.List;

/**
 * The place builder: every field starts unset (Place.builder sets the tri-state ones to UNKNOWN),
 * and toBuilder starts from the fields of a built place.
 */
public final class PlaceBuilderImpl extends Place.PlaceBuilder {
    /**
     * Tri-state fields hold a Place.TriState rather than a boolean, so a place can report a
     * feature as present, absent or not known; a field never assigned stays null.
     */
    public Place.TriState servesVegetarianFood;
    public Place.TriState servesWine;
    public String shortFormattedAddress;
    public EvChargeOptions evChargeOptions;
    /**
     * List fields keep whatever list they are given or copied from a place, with no defensive copy
     * made here.
     */
    public List<SubDestination> subDestinations;
    public String formattedAddress;
    public Place.TriState takeout;
    /**
     * Kept as a ZoneId, separate from utcOffsetMinutes below, which stores only a minute count.
     */
    public ZoneId timeZone;
    public CardTask fuelOptions;
    /**
     * Numeric fields are boxed Integer or Double, so a value left unset stays null and stays
     * distinguishable from a real 0 or 0.0.
     */
    public Integer userRatingsTotal;
    public Integer utcOffsetMinutes;
    public GenerativeSummary generativeSummary;
    public LatLngBounds viewport;
    public Place.TriState goodForChildren;
    public Uri websiteUri;
    public Place.TriState goodForGroups;
    public Place.TriState goodForWatchingSports;
    public GoogleMapsLinks googleMapsLinks;
    public Uri googleMapsUri;
    /**
     * Boxed as Integer so that an absent colour is null rather than 0.
     */
    public Integer iconBackgroundColor;
    public String iconMaskUrl;
    public String id;
    public String internationalPhoneNumber;
    public Place.TriState liveMusic;
    public LatLng location;
    public Place.TriState menuForChildren;
    public String nationalPhoneNumber;
    public NeighborhoodSummary neighborhoodSummary;
    public OpeningHours openingHours;
    public Place.TriState outdoorSeating;
    public ParkingOptions parkingOptions;
    public PaymentOptions paymentOptions;
    public List<PhotoMetadata> photoMetadatas;
    public AccessibilityOptions accessibilityOptions;
    public List<String> placeTypes;
    public PlusCode plusCode;
    public PostalAddress postalAddress;
    public AddressComponents addressComponents;
    /**
     * Boxed like the other counts, so a missing price level is null rather than 0.
     */
    public Integer priceLevel;
    public AddressDescriptor addressDescriptor;
    public PriceRange priceRange;
    public String adrFormatAddress;
    public String primaryType;
    public Place.TriState allowsDogs;
    public String primaryTypeDisplayName;
    public List<String> attributions;
    public String primaryTypeDisplayNameLanguageCode;
    public Place.BusinessStatus businessStatus;
    public Place.TriState pureServiceAreaBusiness;
    public ConsumerAlert consumerAlert;
    /**
     * Double rather than double, so an unrated place stays null instead of showing 0.0.
     */
    public Double rating;
    public List<ContainingPlace> containingPlaces;
    public Place.TriState reservable;
    public String resourceName;
    public Place.TriState curbsidePickup;
    public Place.TriState restroom;
    public OpeningHours currentOpeningHours;
    public ReviewSummary reviewSummary;
    public List<OpeningHours> currentSecondaryOpeningHours;
    public List<Review> reviews;
    public Place.TriState delivery;
    public List<OpeningHours> secondaryOpeningHours;
    public Place.TriState dineIn;
    public Place.TriState servesBeer;
    public String displayName;
    public Place.TriState servesBreakfast;
    public String displayNameLanguageCode;
    public Place.TriState servesBrunch;
    public String editorialSummary;
    public Place.TriState servesCocktails;
    public String editorialSummaryLanguageCode;
    public Place.TriState servesCoffee;
    public Place.TriState servesDessert;
    public EvChargeAmenitySummary evChargeAmenitySummary;
    public Place.TriState servesDinner;
    public Place.TriState servesLunch;

    /**
     * Leaves every field at the Java default of null, including the tri-state ones until a caller
     * sets them.
     */
    public PlaceBuilderImpl() {
    }

    /**
     * Copies each attribute through the place's public getter, in field order, so the new builder
     * starts equal to the place; the builder then holds the same object references the getters
     * return, including the lists.
     */
    public PlaceBuilderImpl(Place place) {
        this.servesVegetarianFood = place.getServesVegetarianFood();
        this.servesWine = place.getServesWine();
        this.shortFormattedAddress = place.getShortFormattedAddress();
        this.evChargeOptions = place.getEvChargeOptions();
        this.subDestinations = place.getSubDestinations();
        this.formattedAddress = place.getFormattedAddress();
        this.takeout = place.getTakeout();
        this.timeZone = place.getTimeZone();
        this.fuelOptions = place.getFuelOptions();
        // Filled from getUserRatingCount even though the field is named userRatingsTotal; both
        // name the same value.
        this.userRatingsTotal = place.getUserRatingCount();
        this.utcOffsetMinutes = place.getUtcOffsetMinutes();
        this.generativeSummary = place.getGenerativeSummary();
        this.viewport = place.getViewport();
        this.goodForChildren = place.getGoodForChildren();
        this.websiteUri = place.getWebsiteUri();
        this.goodForGroups = place.getGoodForGroups();
        this.goodForWatchingSports = place.getGoodForWatchingSports();
        this.googleMapsLinks = place.getGoogleMapsLinks();
        this.googleMapsUri = place.getGoogleMapsUri();
        this.iconBackgroundColor = place.getIconBackgroundColor();
        this.iconMaskUrl = place.getIconMaskUrl();
        this.id = place.getId();
        this.internationalPhoneNumber = place.getInternationalPhoneNumber();
        this.liveMusic = place.getLiveMusic();
        this.location = place.getLocation();
        this.menuForChildren = place.getMenuForChildren();
        this.nationalPhoneNumber = place.getNationalPhoneNumber();
        this.neighborhoodSummary = place.getNeighborhoodSummary();
        this.openingHours = place.getOpeningHours();
        this.outdoorSeating = place.getOutdoorSeating();
        this.parkingOptions = place.getParkingOptions();
        this.paymentOptions = place.getPaymentOptions();
        this.photoMetadatas = place.getPhotoMetadatas();
        this.accessibilityOptions = place.getAccessibilityOptions();
        this.placeTypes = place.getPlaceTypes();
        this.plusCode = place.getPlusCode();
        this.postalAddress = place.getPostalAddress();
        this.addressComponents = place.getAddressComponents();
        this.priceLevel = place.getPriceLevel();
        this.addressDescriptor = place.getAddressDescriptor();
        this.priceRange = place.getPriceRange();
        this.adrFormatAddress = place.getAdrFormatAddress();
        this.primaryType = place.getPrimaryType();
        this.allowsDogs = place.getAllowsDogs();
        this.primaryTypeDisplayName = place.getPrimaryTypeDisplayName();
        this.attributions = place.getAttributions();
        this.primaryTypeDisplayNameLanguageCode = place.getPrimaryTypeDisplayNameLanguageCode();
        this.businessStatus = place.getBusinessStatus();
        this.pureServiceAreaBusiness = place.getPureServiceAreaBusiness();
        this.consumerAlert = place.getConsumerAlert();
        // Takes the boxed rating as is, so a null rating on the place stays null here.
        this.rating = place.getRating();
        this.containingPlaces = place.getContainingPlaces();
        this.reservable = place.getReservable();
        this.resourceName = place.getResourceName();
        this.curbsidePickup = place.getCurbsidePickup();
        this.restroom = place.getRestroom();
        this.currentOpeningHours = place.getCurrentOpeningHours();
        this.reviewSummary = place.getReviewSummary();
        this.currentSecondaryOpeningHours = place.getCurrentSecondaryOpeningHours();
        this.reviews = place.getReviews();
        this.delivery = place.getDelivery();
        this.secondaryOpeningHours = place.getSecondaryOpeningHours();
        this.dineIn = place.getDineIn();
        this.servesBeer = place.getServesBeer();
        this.displayName = place.getDisplayName();
        this.servesBreakfast = place.getServesBreakfast();
        this.displayNameLanguageCode = place.getDisplayNameLanguageCode();
        this.servesBrunch = place.getServesBrunch();
        this.editorialSummary = place.getEditorialSummary();
        this.servesCocktails = place.getServesCocktails();
        this.editorialSummaryLanguageCode = place.getEditorialSummaryLanguageCode();
        this.servesCoffee = place.getServesCoffee();
        this.servesDessert = place.getServesDessert();
        this.evChargeAmenitySummary = place.getEvChargeAmenitySummary();
        this.servesDinner = place.getServesDinner();
        // Last field copied; with this line every one of the builder's fields has been set from
        // the place.
        this.servesLunch = place.getServesLunch();
    }

    /**
     * Makes a new PlaceData on every call from the field values as they stand at that moment;
     * calling it twice gives two separate objects.
     */
    @Override
    public final PlaceValue autoBuild() {
        return new PlaceData(this);
    }
}
