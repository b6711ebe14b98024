/*
 * Matches a document when its field holds an array that contains the filter's single value.
 */
package query.filter;

import model.FieldKey;
import model.StoredDocument;
import model.ValueUtil;
import proto.ProtoValue;

/**
 * Matches documents whose array field contains the given value.
 */
public final class ArrayContainsFilter extends Filter {

    public ArrayContainsFilter(FieldKey field, ProtoValue value) {
        super(field, Filter.Operator.ARRAY_CONTAINS, value);
    }

    @Override
    public final boolean matches(StoredDocument doc) {
        ProtoValue other = doc.getField(key);
        // The type check comes first, so getArrayValue is only read from an array; a non-array
        // field gives false.
        return ValueUtil.isArray(other) && ValueUtil.contains(other.getArrayValue(), value);
    }
}
