package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Range;

import java.time.ZoneId;
import java.util.List;

/** A {@code Place} represents a place and its details. */
public abstract class Place implements Parcelable {

  /** Returns a new builder with every tri-state feature set to {@link TriState#UNKNOWN}. */
  @RecentlyNonNull
  public static PlaceBuilderImpl builder() {
    // Every TriState getter is marked non-null, so each of the 24 feature fields below starts at
    // UNKNOWN instead of being left unset.
    PlaceBuilderImpl builder = new PlaceBuilderImpl();
    // UNKNOWN means the feature was not reported, which is distinct from FALSE; one shared
    // constant is assigned to all fields.
    TriState triState = TriState.UNKNOWN;
    builder.curbsidePickup = triState;
    builder.delivery = triState;
    builder.dineIn = triState;
    builder.reservable = triState;
    builder.servesBeer = triState;
    builder.servesBreakfast = triState;
    builder.servesBrunch = triState;
    builder.servesDinner = triState;
    builder.servesLunch = triState;
    builder.servesVegetarianFood = triState;
    builder.servesWine = triState;
    builder.takeout = triState;
    builder.allowsDogs = triState;
    builder.goodForChildren = triState;
    builder.goodForGroups = triState;
    builder.goodForWatchingSports = triState;
    builder.liveMusic = triState;
    builder.menuForChildren = triState;
    builder.outdoorSeating = triState;
    builder.restroom = triState;
    builder.servesCocktails = triState;
    builder.servesCoffee = triState;
    builder.servesDessert = triState;
    builder.pureServiceAreaBusiness = triState;
    return builder;
  }

  /**
   * Like every TriState getter here, this is non-null; UNKNOWN takes the place of the null that
   * the other getters use for missing data.
   */
  @RecentlyNonNull
  public abstract TriState getServesVegetarianFood();

  @RecentlyNonNull
  public abstract TriState getServesWine();

  @RecentlyNullable
  public abstract String getShortFormattedAddress();

  @RecentlyNullable
  public abstract EvChargeOptions getEvChargeOptions();

  @RecentlyNullable
  public abstract List<SubDestination> getSubDestinations();

  @RecentlyNullable
  public abstract String getFormattedAddress();

  @RecentlyNonNull
  public abstract TriState getTakeout();

  @RecentlyNullable
  public abstract ZoneId getTimeZone();

  @RecentlyNullable
  public abstract CardTask getFuelOptions();

  /**
   * When set through PlaceBuilder.build, a non-null count was tested against a lower bound of 0.
   */
  @RecentlyNullable
  public abstract Integer getUserRatingCount();

  @RecentlyNullable
  public abstract Integer getUtcOffsetMinutes();

  @RecentlyNullable
  public abstract GenerativeSummary getGenerativeSummary();

  @RecentlyNullable
  public abstract LatLngBounds getViewport();

  @RecentlyNonNull
  public abstract TriState getGoodForChildren();

  @RecentlyNullable
  public abstract Uri getWebsiteUri();

  @RecentlyNonNull
  public abstract TriState getGoodForGroups();

  @RecentlyNonNull
  public abstract PlaceBuilderImpl toBuilder();

  @RecentlyNonNull
  public abstract TriState getGoodForWatchingSports();

  @RecentlyNullable
  public abstract GoogleMapsLinks getGoogleMapsLinks();

  @RecentlyNullable
  public abstract Uri getGoogleMapsUri();

  @RecentlyNullable
  public abstract Integer getIconBackgroundColor();

  @RecentlyNullable
  public abstract String getIconMaskUrl();

  @RecentlyNullable
  public abstract String getId();

  @RecentlyNullable
  public abstract String getInternationalPhoneNumber();

  @RecentlyNonNull
  public abstract TriState getLiveMusic();

  @RecentlyNullable
  public abstract LatLng getLocation();

  @RecentlyNonNull
  public abstract TriState getMenuForChildren();

  @RecentlyNullable
  public abstract String getNationalPhoneNumber();

  @RecentlyNullable
  public abstract NeighborhoodSummary getNeighborhoodSummary();

  @RecentlyNullable
  public abstract OpeningHours getOpeningHours();

  @RecentlyNonNull
  public abstract TriState getOutdoorSeating();

  @RecentlyNullable
  public abstract ParkingOptions getParkingOptions();

  @RecentlyNullable
  public abstract PaymentOptions getPaymentOptions();

  @RecentlyNullable
  public abstract List<PhotoMetadata> getPhotoMetadatas();

  @RecentlyNullable
  public abstract AccessibilityOptions getAccessibilityOptions();

  @RecentlyNullable
  public abstract List<String> getPlaceTypes();

  @RecentlyNullable
  public abstract PlusCode getPlusCode();

  @RecentlyNullable
  public abstract PostalAddress getPostalAddress();

  @RecentlyNullable
  public abstract AddressComponents getAddressComponents();

  /**
   * When set through PlaceBuilder.build, a non-null level was tested against the range 0 to 4.
   */
  @RecentlyNullable
  public abstract Integer getPriceLevel();

  @RecentlyNullable
  public abstract AddressDescriptor getAddressDescriptor();

  @RecentlyNullable
  public abstract PriceRange getPriceRange();

  @RecentlyNullable
  public abstract String getAdrFormatAddress();

  @RecentlyNullable
  public abstract String getPrimaryType();

  @RecentlyNonNull
  public abstract TriState getAllowsDogs();

  @RecentlyNullable
  public abstract String getPrimaryTypeDisplayName();

  /**
   * When set through PlaceBuilder.build, entries were tested to be neither null nor empty.
   */
  @RecentlyNullable
  public abstract List<String> getAttributions();

  @RecentlyNullable
  public abstract String getPrimaryTypeDisplayNameLanguageCode();

  @RecentlyNullable
  public abstract BusinessStatus getBusinessStatus();

  @RecentlyNonNull
  public abstract TriState getPureServiceAreaBusiness();

  @RecentlyNullable
  public abstract ConsumerAlert getConsumerAlert();

  /**
   * When set through PlaceBuilder.build, a non-null rating was tested against the range 1.0 to
   * 5.0.
   */
  @RecentlyNullable
  public abstract Double getRating();

  @RecentlyNullable
  public abstract List<ContainingPlace> getContainingPlaces();

  @RecentlyNonNull
  public abstract TriState getReservable();

  @RecentlyNullable
  public abstract String getResourceName();

  @RecentlyNonNull
  public abstract TriState getCurbsidePickup();

  @RecentlyNonNull
  public abstract TriState getRestroom();

  @RecentlyNullable
  public abstract OpeningHours getCurrentOpeningHours();

  @RecentlyNullable
  public abstract ReviewSummary getReviewSummary();

  @RecentlyNullable
  public abstract List<OpeningHours> getCurrentSecondaryOpeningHours();

  @RecentlyNullable
  public abstract List<Review> getReviews();

  @RecentlyNonNull
  public abstract TriState getDelivery();

  @RecentlyNullable
  public abstract List<OpeningHours> getSecondaryOpeningHours();

  @RecentlyNonNull
  public abstract TriState getDineIn();

  @RecentlyNonNull
  public abstract TriState getServesBeer();

  @RecentlyNullable
  public abstract String getDisplayName();

  @RecentlyNonNull
  public abstract TriState getServesBreakfast();

  @RecentlyNullable
  public abstract String getDisplayNameLanguageCode();

  @RecentlyNonNull
  public abstract TriState getServesBrunch();

  @RecentlyNullable
  public abstract String getEditorialSummary();

  @RecentlyNonNull
  public abstract TriState getServesCocktails();

  @RecentlyNullable
  public abstract String getEditorialSummaryLanguageCode();

  @RecentlyNonNull
  public abstract TriState getServesCoffee();

  @RecentlyNonNull
  public abstract TriState getServesDessert();

  @RecentlyNullable
  public abstract EvChargeAmenitySummary getEvChargeAmenitySummary();

  @RecentlyNonNull
  public abstract TriState getServesDinner();

  @RecentlyNonNull
  public abstract TriState getServesLunch();

  /** Fields of a place that can be requested. */
  public enum PlaceField implements Parcelable {
    /** Field requesting the accessibility options of this place. */
    @RecentlyNonNull
    ACCESSIBILITY_OPTIONS,
    /** Field requesting the address components of this place. */
    @RecentlyNonNull
    ADDRESS_COMPONENTS,
    /** Field requesting the address descriptor of this place. */
    @RecentlyNonNull
    ADDRESS_DESCRIPTOR,
    /** Field requesting the adr format address of this place. */
    @RecentlyNonNull
    ADR_FORMAT_ADDRESS,
    /** Field requesting whether the place allows dogs. */
    @RecentlyNonNull
    ALLOWS_DOGS,
    /** Field requesting the {@link BusinessStatus} of a place. */
    @RecentlyNonNull
    BUSINESS_STATUS,
    /** Field requesting the consumer alert of this place. */
    @RecentlyNonNull
    CONSUMER_ALERT,
    /** Field requesting the containing places of this place. */
    @RecentlyNonNull
    CONTAINING_PLACES,
    /** Field requesting the curbside pickup feature of a place. */
    @RecentlyNonNull
    CURBSIDE_PICKUP,
    /** Field requesting the current opening hours of a place. */
    @RecentlyNonNull
    CURRENT_OPENING_HOURS,
    /** Field requesting the current secondary opening hours of a place. */
    @RecentlyNonNull
    CURRENT_SECONDARY_OPENING_HOURS,
    /** Field requesting the delivery feature of a place. */
    @RecentlyNonNull
    DELIVERY,
    /** Field requesting the dine in feature of a place. */
    @RecentlyNonNull
    DINE_IN,
    /** Field requesting the display name of this place. */
    @RecentlyNonNull
    DISPLAY_NAME,
    /** Field requesting the editorial summary of this place. */
    @RecentlyNonNull
    EDITORIAL_SUMMARY,
    /** Field requesting the EV charge amenity summary of this place. */
    @RecentlyNonNull
    EV_CHARGE_AMENITY_SUMMARY,
    /** Field requesting the ev charge details of a place. */
    @RecentlyNonNull
    EV_CHARGE_OPTIONS,
    /** Field requesting the formatted address of a location. */
    @RecentlyNonNull
    FORMATTED_ADDRESS,
    /** Field requesting the fuel options of a place. */
    @RecentlyNonNull
    FUEL_OPTIONS,
    /** Field requesting the generative summary of this place. */
    @RecentlyNonNull
    GENERATIVE_SUMMARY,
    /** Field requesting a boolean for whether the place is good for children. */
    @RecentlyNonNull
    GOOD_FOR_CHILDREN,
    /** Field requesting a boolean indicating a place good for groups. */
    @RecentlyNonNull
    GOOD_FOR_GROUPS,
    /** Field requesting a boolean indicating a place good for watching sports. */
    @RecentlyNonNull
    GOOD_FOR_WATCHING_SPORTS,
    /** Field requesting the google maps links of this place. */
    @RecentlyNonNull
    GOOGLE_MAPS_LINKS,
    /** Field requesting the Google Maps URI for this place. */
    @RecentlyNonNull
    GOOGLE_MAPS_URI,
    /** Field requesting the icon background color of this place. */
    @RecentlyNonNull
    ICON_BACKGROUND_COLOR,
    /** Field requesting the icon mask URL of this place. */
    @RecentlyNonNull
    ICON_MASK_URL,
    /** Field requesting the ID of the place. */
    @RecentlyNonNull
    ID,
    /** Field requesting the international phone number of the place. */
    @RecentlyNonNull
    INTERNATIONAL_PHONE_NUMBER,
    /** Field requesting live music of this place. */
    @RecentlyNonNull
    LIVE_MUSIC,
    /** Field requesting the location of this place. */
    @RecentlyNonNull
    LOCATION,
    /** Field requesting children menus. */
    @RecentlyNonNull
    MENU_FOR_CHILDREN,
    /** Field requesting the national phone number of the place. */
    @RecentlyNonNull
    NATIONAL_PHONE_NUMBER,
    /** Field requesting the neighborhood summary of this place. */
    @RecentlyNonNull
    NEIGHBORHOOD_SUMMARY,
    /** Field requesting the opening hours of a place. */
    @RecentlyNonNull
    OPENING_HOURS,
    /** Field requesting the outdoor seating feature of a place. */
    @RecentlyNonNull
    OUTDOOR_SEATING,
    /**  Field requesting the parking options of the place. */
    @RecentlyNonNull
    PARKING_OPTIONS,
    /** Field requesting the payment options of the place. */
    @RecentlyNonNull
    PAYMENT_OPTIONS,
    /** Field requesting a list of PhotoMetadata instances. */
    @RecentlyNonNull
    PHOTO_METADATAS,
    /** Field requesting the {@link PlusCode} of a place. */
    @RecentlyNonNull
    PLUS_CODE,
    /** Field requesting the postal address of the place. */
    @RecentlyNonNull
    POSTAL_ADDRESS,
    /** Field requesting the price level of a place. */
    @RecentlyNonNull
    PRICE_LEVEL,
    /** Field requesting the price range of this place. */
    @RecentlyNonNull
    PRICE_RANGE,
    /** Field requesting the primary type of the place. */
    @RecentlyNonNull
    PRIMARY_TYPE,
    /** Field requesting the display name of the {@link #PRIMARY_TYPE}. */
    @RecentlyNonNull
    PRIMARY_TYPE_DISPLAY_NAME,
    /** Field requesting a boolean indicating this place is only a pure service area business. */
    @RecentlyNonNull
    PURE_SERVICE_AREA_BUSINESS,
    /** Field requesting the rating of a place. */
    @RecentlyNonNull
    RATING,
    /** Field requesting whether the place is reservable. */
    @RecentlyNonNull
    RESERVABLE,
    /** Field requesting the resource/unique name of this place. */
    @RecentlyNonNull
    RESOURCE_NAME,
    /** Field requesting the restroom feature of a place. */
    @RecentlyNonNull
    RESTROOM,
    /** Field requesting a list of reviews of this place. */
    @RecentlyNonNull
    REVIEWS,
    /** Field requesting the ReviewSummary of this place. */
    @RecentlyNonNull
    REVIEW_SUMMARY,
    /** Field requesting the secondary opening hours of a place. */
    @RecentlyNonNull
    SECONDARY_OPENING_HOURS,
    /** Field requesting a boolean indicating if the place serves beer. */
    @RecentlyNonNull
    SERVES_BEER,
    /** Field requesting serves breakfast feature of a place. */
    @RecentlyNonNull
    SERVES_BREAKFAST,
    /** Field requesting a boolean indicating if the place serves brunch. */
    @RecentlyNonNull
    SERVES_BRUNCH,
    /** Field requesting a boolean indicating if the place serves cocktails. */
    @RecentlyNonNull
    SERVES_COCKTAILS,
    /** Field requesting a boolean indicating if the place serves coffee. */
    @RecentlyNonNull
    SERVES_COFFEE,
    /** Field requesting a boolean indicating if the place serves dessert. */
    @RecentlyNonNull
    SERVES_DESSERT,
    /** Field requesting serves dinner feature of a place. */
    @RecentlyNonNull
    SERVES_DINNER,
    /** Field requesting serves lunch feature of a place. */
    @RecentlyNonNull
    SERVES_LUNCH,
    /** Field requesting a boolean indicating if the place serves vegetarian food. */
    @RecentlyNonNull
    SERVES_VEGETARIAN_FOOD,
    /** Field requesting a boolean indicating if the place serves wine. */
    @RecentlyNonNull
    SERVES_WINE,
    /** Field requesting short formatted address of a location */
    @RecentlyNonNull
    SHORT_FORMATTED_ADDRESS,
    /** Field requesting the set of sub destinations corresponding to the place. */
    @RecentlyNonNull
    SUB_DESTINATIONS,
    /** Field requesting the takeout feature of a place. */
    @RecentlyNonNull
    TAKEOUT,
    /** Field requesting the time zone of the place. */
    @RecentlyNonNull
    TIME_ZONE,
    /** Field requesting the types of the place. */
    @RecentlyNonNull
    TYPES,
    /** Field requesting the number of user ratings of the place. */
    @RecentlyNonNull
    USER_RATING_COUNT,
    /** Field requesting the UTC offset minutes of a place. */
    @RecentlyNonNull
    UTC_OFFSET,
    /** Field requesting the Viewport of a location. */
    @RecentlyNonNull
    VIEWPORT,
    /** Field requesting the website URI associated with this place. */
    @RecentlyNonNull
    WEBSITE_URI;

    /** Creator for parceling. */
    @RecentlyNonNull
    public static final Parcelable.Creator<PlaceField> CREATOR = new PlaceFieldCreator();

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public final int describeContents() {
      return 0;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // Written by name rather than ordinal, so reordering constants leaves parceled values
      // unchanged, while renaming a constant changes the written string.
      parcel.writeString(name());
    }
  }

  /** Businesses could be in 3 different status. */
  public enum BusinessStatus implements Parcelable {
    /** The business is operational. */
    @RecentlyNonNull
    OPERATIONAL,

    /** The business is temporarily closed. */
    @RecentlyNonNull
    CLOSED_TEMPORARILY,

    /** The business is permanently closed. */
    @RecentlyNonNull
    CLOSED_PERMANENTLY;

    /** Creator for parceling. */
    @RecentlyNonNull public static final Parcelable.Creator<BusinessStatus> CREATOR = new BusinessStatusCreator();

    @Override
    public final int describeContents() {
      return 0;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // Same by-name encoding as PlaceField, so the written string is always one of the three
      // constant names.
      parcel.writeString(name());
    }
  }

  /** Possible tri state values for detailing whether a place has a particular feature. */
  public enum TriState implements Parcelable {
    /** The value of the indicator is not set. */
    @RecentlyNonNull
    UNKNOWN,
    /** The place has the feature . */
    @RecentlyNonNull
    TRUE,
    /** The place does not have the feature. */
    @RecentlyNonNull
    FALSE;

    /** Creator for parceling. */
    @RecentlyNonNull public static final Parcelable.Creator<TriState> CREATOR = new SweepWorker();

    @Override
    public final int describeContents() {
      return 0;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // Written by name, so UNKNOWN, TRUE and FALSE keep their meaning across a parcel even if the
      // constants are reordered.
      parcel.writeString(name());
    }
  }

  /** Builder for the {@link Place} object. */
  public abstract static class PlaceBuilder {
    /**
     * Builds the place, checks attributions, price level, rating and user ratings total, stores
     * immutable copies of the lists in this builder and builds again.
     */
    @RecentlyNonNull
    public final PlaceValue build() {
      // One boxed zero serves as the lower bound for both the price level and the user ratings
      // total checks.
      Integer zero = 0;
      // First pass builds from the fields as currently set, so the checks below read the values
      // before any list is replaced.
      BasePlaceValue place = autoBuild();
      List attributions = place.attributions;
      // A null list skips this loop; TextUtils.isEmpty is true for both null and "" entries, so
      // either makes the condition false.
      if (attributions != null) {
        for (String attribution : (List<String>) attributions) {
          com.google.android.gms.internal.firebase_auth_api.u2_2.d("Attributions must not contain null or empty values.",
              !TextUtils.isEmpty(attribution));
        }
      }
      // A null price level skips the check; otherwise it is tested against 0 to 4, for example 2
      // lies inside and 5 outside.
      Integer priceLevel = place.priceLevel;
      if (priceLevel != null) {
        Integer maxPriceLevel = 4;
        com.google.android.gms.internal.firebase_auth_api.u2_2.g(Range.closed(zero, maxPriceLevel).contains(priceLevel),
            "Price Level must not be out-of-range: %s to %s, but was: %s.", zero, maxPriceLevel, priceLevel);
      }
      // Rating bounds are 1.0 to 5.0, so 0.0 and 5.5 lie outside; a null rating skips the check.
      Double rating = place.rating;
      if (rating != null) {
        Double minRating = 1.0;
        Double maxRating = 5.0;
        com.google.android.gms.internal.firebase_auth_api.u2_2.g(Range.closed(minRating, maxRating).contains(rating),
            "Rating must not be out-of-range: %s to %s, but was: %s.", minRating, maxRating, rating);
      }
      // Only a lower bound of 0 appears in the message; no upper limit is named for the total.
      Integer userRatingsTotal = place.userRatingsTotal;
      if (userRatingsTotal != null) {
        Range<Integer> lowerBound = Range.atLeast(zero);
        com.google.android.gms.internal.firebase_auth_api.u2_2.c(userRatingsTotal,
            "User Ratings Total must not be < 0, but was: %s.", lowerBound.contains(userRatingsTotal));
      }
      // Each non-null list from the first pass is copied into an immutable list and stored back on this
      // builder; the cast throws ClassCastException if this is not a PlaceBuilderImpl.
      if (attributions != null) {
        ((PlaceBuilderImpl) this).attributions = ImmutableList.copyOf(attributions);
      }
      List photoMetadatas = place.photoMetadatas;
      if (photoMetadatas != null) {
        ((PlaceBuilderImpl) this).photoMetadatas = ImmutableList.copyOf(photoMetadatas);
      }
      List reviews = place.reviews;
      if (reviews != null) {
        ((PlaceBuilderImpl) this).reviews = ImmutableList.copyOf(reviews);
      }
      List secondaryOpeningHours = place.secondaryOpeningHours;
      if (secondaryOpeningHours != null) {
        ((PlaceBuilderImpl) this).secondaryOpeningHours = ImmutableList.copyOf(secondaryOpeningHours);
      }
      List placeTypes = place.placeTypes;
      if (placeTypes != null) {
        ((PlaceBuilderImpl) this).placeTypes = ImmutableList.copyOf(placeTypes);
      }
      List subDestinations = place.subDestinations;
      if (subDestinations != null) {
        ((PlaceBuilderImpl) this).subDestinations = ImmutableList.copyOf(subDestinations);
      }
      // Second pass, so the returned value holds the lists stored above rather than the ones the
      // checks saw.
      return autoBuild();
    }

    public abstract PlaceValue autoBuild();
  }
}
