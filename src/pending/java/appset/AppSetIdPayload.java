/*
 * Parcelable pair of strings written as safe-parcel fields 1 and 2 and read back by
 * AppSetIdPayloadCreator.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.NumberFormatter;
import safeparcel.AbstractSafeParcelable;

public final class AppSetIdPayload extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<AppSetIdPayload> CREATOR = new AppSetIdPayloadCreator();

	public final String first;

	public final String second;

	public AppSetIdPayload(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		// These field numbers must stay in step with AppSetIdPayloadCreator, which maps 1 to first
		// and 2 to second.
		int start = NumberFormatter.beginHeader(20293, parcel);
		NumberFormatter.writeString(parcel, 1, first);
		NumberFormatter.writeString(parcel, 2, second);
		NumberFormatter.writeSizeHeader(start, parcel);
	}
}
