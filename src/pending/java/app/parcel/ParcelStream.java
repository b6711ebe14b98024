/*
 * Reads and writes values on an Android Parcel and groups them into tagged fields, each laid out
 * as a length int, a tag int and the data, where the length counts from the start of the header.
 * Writers call startTag before each field, and it back-patches the previous field's length through
 * endTag, so endTag must be called once after the last field. Readers call seekTag to jump from
 * header to header within startPosition to endPosition, then read the field with the read methods.
 * openNested builds a stream over a sub-span that shares the same Parcel and method and class
 * caches.
 */
package app.parcel;

import dramerex.ListTailAndLog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import maps.CacheMap;

public final class ParcelStream extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Header offset for each tag written; get returns 0 for a tag that was never started.
     */
    public final SparseIntArray tagOffsets = new SparseIntArray();
    /**
     * Tag of the field being written, or -1 before the first startTag.
     */
    public int openTag = -1;
    /**
     * Offset of the next unread field header while seeking.
     */
    public int position;
    public final String indent;
    public int currentTag = -1;
    @Override
    public ParcelStream openNested() {
        Parcel parcel = this.parcel;
        int start = parcel.dataPosition();
        // Before any seek, the nested span runs to this stream's end; after one, it ends where the
        // current field ends.
        int end = position == startPosition ? endPosition : position;
        String nestedIndent = ListTailAndLog.append(new StringBuilder(), indent, "  ");
        return new ParcelStream(parcel, start, end, nestedIndent, declaredMethods, methods, classes);
    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String indent,
                        CacheMap<String, Method> declaredMethods, CacheMap<String, Method> methods,
                        CacheMap<String, Class> classes) {
        super(declaredMethods, methods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }
    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new CacheMap<String, Method>(), new CacheMap<String, Method>(), new CacheMap<String, Class>());
    }

    /* ── Reading ─────────────────────────────────────────────── */

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        Parcel parcel = this.parcel;
        // A negative count is how writeByteArray marks null; Parcel.readByteArray also requires
        // the array length to match its own stored count.
        int i = parcel.readInt();
        if (i < 0) {
            return null;
        }
        byte[] bArr = new byte[i];
        parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        ClassLoader classLoader = ParcelStream.class.getClassLoader();
        return this.parcel.readParcelable(classLoader);
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public boolean seekTag(int targetTag) {
        // Each field is laid out as [length][tag][data]; step from header to header.
        while (this.position < endPosition) {
            int tag = currentTag;
            if (tag == targetTag) {
                return true;
            }
            // Gives up once the current tag's decimal string compares greater than the target's.
            if (String.valueOf(tag).compareTo(String.valueOf(targetTag)) > 0) {
                return false;
            }
            int pos = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(pos);
            int len = parcel.readInt();
            this.currentTag = parcel.readInt();
            // len includes the 8-byte header, so this lands on the next header: a header at 100
            // with 12 data bytes stores 20, so the next header is at 120. The parcel is left at
            // the field's data.
            this.position = pos + len;
        }
        return this.currentTag == targetTag;
    }

    /* ── Writing ─────────────────────────────────────────────── */

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bArr) {
        Parcel parcel = this.parcel;
        if (bArr != null) {
            parcel.writeInt(bArr.length);
            parcel.writeByteArray(bArr);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public void startTag(int tag) {
        endTag();
        openTag = tag;
        SparseIntArray offsets = tagOffsets;
        int position = parcel.dataPosition();
        offsets.put(tag, position);
        // Placeholder length, overwritten by endTag.
        writeInt(0);
        writeInt(tag);
    }

    /** Writes the length of the open field back into its header. */
    public final void endTag() {
        int tag = openTag;
        if (tag >= 0) {
            SparseIntArray offsets = tagOffsets;
            int offset = offsets.get(tag);
            Parcel parcel = this.parcel;
            int endOffset = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Example: a header at 40 with the position at 64 stores 24; the position is then
            // restored so writing continues at the end.
            parcel.writeInt(endOffset - offset);
            parcel.setDataPosition(endOffset);
        }
    }
}
