/*
 * Rebuilds an AppSetIdPayload by reading tagged string fields from a safe-parcel stream until the
 * object's end offset.
 */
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
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			char fieldID = (char) header;
			// The nested ifs act as a switch on the low 16 bits of the header: 1 sets first, 2
			// sets second, and any other id is skipped. A field that never appears stays null.
			if (fieldID != 1)
			{
				if (fieldID != 2)
				{
					SafeParcelReader.skipUnknownField(parcel, header);
				}
				else
				{
					second = SafeParcelReader.createString(parcel, header);
				}
			}
			else
			{
				first = SafeParcelReader.createString(parcel, header);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new AppSetIdPayload(first, second);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new AppSetIdPayload[size];
	}
}
