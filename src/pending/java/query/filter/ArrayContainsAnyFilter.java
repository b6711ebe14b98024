/*
 * Matches a document when its array field and the filter's array share at least one element. The
 * constructor passes the array check of the filter value to p0_2.k, and matches then compares
 * element by element.
 */
package query.filter;

import androidx.activity.p0_2;

import model.FieldKey;
import model.StoredDocument;
import model.ValueUtil;
import proto.ProtoValue;

/**
 * Matches documents whose array field contains any of the given values.
 */
public final class ArrayContainsAnyFilter extends Filter {

    public ArrayContainsAnyFilter(FieldKey field, ProtoValue value) {
        super(field, Operator.ARRAY_CONTAINS_ANY, value);
        // The filter value is expected to be an array, because matches reads it with
        // getArrayValue.
        p0_2.k(ValueUtil.isArray(value), "ArrayContainsAnyFilter expects an ArrayValue");
    }

    @Override
    public final boolean matches(StoredDocument doc) {
        ProtoValue other = doc.getField(key);
        // A field that is not an array never matches.
        if (!ValueUtil.isArray(other)) {
            return false;
        }

        // Stops at the first document element found in the filter's array, so [1, 2] against [2,
        // 5] matches on 2. An empty array field gives false.
        for (ProtoValue elem : other.getArrayValue().getValuesList()) {
            if (ValueUtil.contains(this.value.getArrayValue(), elem)) {
                return true;
            }
        }

        return false;
    }
}
