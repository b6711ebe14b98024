/*
 * Immutable value object for an autocomplete query. The constructor stores eleven values: query
 * text, location bias and restriction, origin, country and type filters, session token, an integer
 * offset, a region code, a service-area flag and a cancellation token. The getters hand these
 * values back unchanged. equals, hashCode and toString cover all eleven fields, and equals reads
 * most of the other object's fields through the AutocompleteRequestBase getters. Those three
 * methods use countries and typesFilter without null checks, so both lists must be non-null, while
 * every other object field may be null.
 */
package app.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

import app.place.LocationBias;
import app.place.LocationRestriction;
import app.place.UniqueId;

public final class FindAutocompletePredictionsRequest extends AutocompleteRequestBase {
    public final String query;
    public final LocationBias locationBias;
    public final LocationRestriction locationRestriction;
    public final LatLng origin;
    /**
     * Compared, hashed and printed without a null check, so it must be non-null.
     */
    public final List countries;
    public final UniqueId sessionToken;
    /**
     * Has the same non-null requirement as countries.
     */
    public final List typesFilter;
    public final Integer inputOffset;
    public final String regionCode;
    public final boolean pureServiceAreaBusinessesIncluded;
    public final CancellationToken cancellationToken;

    /**
     * Stores each argument as given, with no null checks and no copies of the lists, so later
     * changes to a passed list change what equals and hashCode report.
     */
    public FindAutocompletePredictionsRequest(
            String query,
            LocationBias locationBias,
            LocationRestriction locationRestriction,
            LatLng origin,
            List countries,
            UniqueId sessionToken,
            List typesFilter,
            Integer inputOffset,
            String regionCode,
            boolean pureServiceAreaBusinessesIncluded,
            CancellationToken cancellationToken) {
        this.query = query;
        this.locationBias = locationBias;
        this.locationRestriction = locationRestriction;
        this.origin = origin;
        this.countries = countries;
        this.sessionToken = sessionToken;
        this.typesFilter = typesFilter;
        this.inputOffset = inputOffset;
        this.regionCode = regionCode;
        this.pureServiceAreaBusinessesIncluded = pureServiceAreaBusinessesIncluded;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    @Override
    public final List<String> getCountries() {
        return this.countries;
    }

    /**
     * Returns the inputOffset field, and equals compares inputOffset with the other request's
     * getMaxResults, so both names refer to one value.
     */
    @Override
    public final Integer getMaxResults() {
        return this.inputOffset;
    }

    @Override
    public final LocationBias getLocationBias() {
        return this.locationBias;
    }

    @Override
    public final LocationRestriction getLocationRestriction() {
        return this.locationRestriction;
    }

    @Override
    public final LatLng getOrigin() {
        return this.origin;
    }

    @Override
    public final String getQuery() {
        return this.query;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, while countries and typesFilter are hashed directly and
        // throw NullPointerException when null.
        int queryHash = this.query != null ? this.query.hashCode() : 0;
        LocationBias locationBias = this.locationBias;
        int locationBiasHash = locationBias != null ? locationBias.hashCode() : 0;
        LocationRestriction locationRestriction = this.locationRestriction;
        int locationRestrictionHash = locationRestriction != null ? locationRestriction.hashCode()
                : 0;
        LatLng origin = this.origin;
        int originHash = origin != null ? origin.hashCode() : 0;
        int countriesHash = this.countries.hashCode();
        UniqueId sessionToken = this.sessionToken;
        int sessionTokenHash = sessionToken != null ? sessionToken.hashCode() : 0;
        int typesFilterHash = this.typesFilter.hashCode();
        Integer inputOffset = this.inputOffset;
        int inputOffsetHash = inputOffset != null ? inputOffset.hashCode() : 0;
        String regionCode = this.regionCode;
        int regionCodeHash = regionCode != null ? regionCode.hashCode() : 0;
        // Gives 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        int pureServiceAreaHash = true != this.pureServiceAreaBusinessesIncluded ? 1237 : 1231;
        CancellationToken cancellationToken = this.cancellationToken;
        int cancellationTokenHash = cancellationToken != null ? cancellationToken.hashCode() : 0;
        // Folds the eleven parts in field order by XORing each part into the running value and
        // multiplying by 1000003, with int overflow wrapping. For example, a query "a" (hash 97)
        // starts the chain at 1000003 ^ 97 = 999970. Every field that equals compares is included
        // here.
        return ((((((((((1000003 ^ queryHash) * 1000003 ^ locationBiasHash)
                * 1000003 ^ locationRestrictionHash) * 1000003 ^ originHash) * 1000003 ^ countriesHash)
                * 1000003 ^ sessionTokenHash) * 1000003 ^ typesFilterHash) * 1000003 ^ inputOffsetHash)
                * 1000003 ^ regionCodeHash) * 1000003 ^ pureServiceAreaHash) * 1000003
                ^ cancellationTokenHash;
    }

    /**
     * Returns regionCode, and equals compares regionCode with the other side's getInputHint.
     */
    @Override
    public final String getInputHint() {
        return this.regionCode;
    }

    @Override
    public final UniqueId getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public final List<String> getTypesFilter() {
        return this.typesFilter;
    }

    @Override
    public final boolean getPureServiceAreaBusinessesIncluded() {
        return this.pureServiceAreaBusinessesIncluded;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Checks fields in declaration order with &&, so the first mismatch ends the comparison. A
        // null field matches only null, and a non-null field is compared with equals.
        if (o instanceof AutocompleteRequestBase) {
            AutocompleteRequestBase request = (AutocompleteRequestBase) o;
            if ((this.query == null ? request.getQuery() == null
                    : this.query.equals(request.getQuery()))
                    && (this.locationBias == null ? request.getLocationBias() == null
                    : this.locationBias.equals(request.getLocationBias()))
                    && (this.locationRestriction == null
                    ? request.getLocationRestriction() == null
                    : this.locationRestriction.equals(request.getLocationRestriction()))
                    && (this.origin == null ? request.getOrigin() == null
                    : this.origin.equals(request.getOrigin()))
                    && this.countries.equals(request.getCountries())
                    && (this.sessionToken == null ? request.getSessionToken() == null
                    : this.sessionToken.equals(request.getSessionToken()))
                    && this.typesFilter.equals(request.getTypesFilter())
                    && (this.inputOffset == null ? request.getMaxResults() == null
                    : this.inputOffset.equals(request.getMaxResults()))
                    && (this.regionCode == null ? request.getInputHint() == null
                    : this.regionCode.equals(request.getInputHint()))
                    && this.pureServiceAreaBusinessesIncluded
                    == request.getPureServiceAreaBusinessesIncluded()
                    && (this.cancellationToken == null ? ((FindAutocompletePredictionsRequest) request).cancellationToken == null
                    : this.cancellationToken.equals(((FindAutocompletePredictionsRequest) request).cancellationToken))
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // String.valueOf turns null fields into the text "null". countries and typesFilter call
        // toString directly and need to be non-null.
        String lb = String.valueOf(this.locationBias);
        String lr = String.valueOf(this.locationRestriction);
        String o = String.valueOf(this.origin);
        String c = this.countries.toString();
        String s = String.valueOf(this.sessionToken);
        String t = this.typesFilter.toString();
        String cancellationTokenString = String.valueOf(this.cancellationToken);
        String query = this.query;
        int lbLength = lb.length();
        int lrLength = lr.length();
        int oLength = o.length();
        int countriesLength = c.length();
        int sessionTokenLength = s.length();
        int tLength = t.length();
        Integer inputOffset = this.inputOffset;
        // String.valueOf on a null Integer gives "null" (length 4), which is the same text
        // append(Object) writes below.
        int inputOffsetLength = String.valueOf(inputOffset).length();
        String regionCode = this.regionCode;
        int regionCodeLength = String.valueOf(regionCode).length();
        boolean pureServiceAreaBusinessesIncluded = this.pureServiceAreaBusinessesIncluded;
        String bl = String.valueOf(pureServiceAreaBusinessesIncluded);
        // The summed value lengths and label allowances only set an initial capacity.
        // StringBuilder grows past it if needed, so the output does not depend on these constants.
        StringBuilder builder = new StringBuilder(
                String.valueOf(query).length() + 56 + lbLength + 22 + lrLength + 9 + oLength + 12 + countriesLength + 15 + sessionTokenLength + 14 + tLength + 14 + inputOffsetLength + 13 + regionCodeLength + 36
                        + String.valueOf(bl).length() + 20 + cancellationTokenString.length() + 1);
        builder.append("FindAutocompletePredictionsRequest{query=");
        builder.append(query);
        builder.append(", locationBias=");
        builder.append(lb);
        builder.append(", locationRestriction=");
        builder.append(lr);
        builder.append(", origin=");
        builder.append(o);
        builder.append(", countries=");
        builder.append(c);
        builder.append(", sessionToken=");
        builder.append(s);
        builder.append(", typesFilter=");
        builder.append(t);
        builder.append(", inputOffset=");
        builder.append(inputOffset);
        builder.append(", regionCode=");
        builder.append(regionCode);
        builder.append(", pureServiceAreaBusinessesIncluded=");
        builder.append(bl);
        builder.append(", cancellationToken=");
        builder.append(cancellationTokenString);
        builder.append("}");
        return builder.toString();
    }
}
