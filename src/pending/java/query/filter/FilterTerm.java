/*
 * Pairs a field with a sign code and gives the pair value semantics. Equality and hashing use both
 * parts, and the text form puts a minus before the field unless the sign is 1.
 */
package query.filter;

import model.FieldKey;
import util.SlideTypes;

/**
 * A field with a sign; a sign other than 1 is shown with a leading "-".
 */
public final class FilterTerm {
    public final int sign;
    public final FieldKey filter;

    public FilterTerm(int sign, FieldKey fieldFilter) {
        this.sign = sign;
        this.filter = fieldFilter;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FilterTerm)) {
            return false;
        }
        FilterTerm other = (FilterTerm) o;
        return this.sign == other.sign && filter.equals(other.filter);
    }

    @Override
    public int hashCode() {
        // Mixes the sign's SlideTypes ordinal with 899 and 31 before adding the field's hash, so
        // terms that are equal hash alike.
        int result = (SlideTypes.ordinal(this.sign) + 899) * 31;
        return this.filter.hashCode() + result;
    }

    @Override
    public String toString() {
        // Sign 1 prints the field's text alone, while sign 2 prints it with a leading "-".
        return (sign == 1 ? "" : "-") + this.filter.asString();
    }
}
