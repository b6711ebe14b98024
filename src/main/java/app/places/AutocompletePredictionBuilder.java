/*
 * Extends the empty AutocompletePrediction.Builder with public mutable fields for a prediction's
 * types, terms, text, matched length, flags, token and fieldsSet byte, and declares no methods.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class AutocompletePredictionBuilder extends AutocompletePrediction.Builder {
    public CancellationToken cancellationToken;
    public List types;
    public int matchedLength;
    public String fullText;
    public List terms;
    public boolean suggested;
    public boolean directMatch;
    public boolean sponsored;
    public boolean pureServiceArea;
    public boolean favorite;
    public byte fieldsSet;
}
