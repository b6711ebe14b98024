package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdPayloadCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		String first = null;
		String second = null;
		int end = SafeParcelReader.v(parcel);
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the field id.
			char fieldID = (char) header;
			// Ids 1 and 2 fill first and second, others go to u; a field that is absent stays
			// null.
			if (fieldID != 1)
			{
				if (fieldID != 2)
				{
					SafeParcelReader.u(header, parcel);
				}
				else
				{
					second = SafeParcelReader.f(header, parcel);
				}
			}
			else
			{
				first = SafeParcelReader.f(header, parcel);
			}
		}

		SafeParcelReader.k(end, parcel);
		return new AppSetIdPayload(first, second);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new AppSetIdPayload[size];
	}
}
