/*
 * Implements VersionedParcel on top of an Android Parcel. Each field is stored as a header of two
 * ints, size and id, followed by its value. setOutputField first closes the previous field, then
 * writes a header with a placeholder size of 0 and records where that header starts. closeField
 * goes back and fills in the size, measured from the header start, so it includes the 8 header
 * bytes. readField walks the headers from mNextFieldEnd toward mEnd, jumping by each size.
 * Sub-parcels share the same Parcel and caches. The value methods delegate to the matching Parcel
 * calls.
 */
package support.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelWriter extends VersionedParcel {
    /**
     * mEnd is the exclusive end of the region that readField may scan.
     */
    public final int mEnd;
    public final Parcel mParcel;
    public final String mPrefix;
    public final int mStart;
    /**
     * Maps a field id to the position of its header, for closeField to patch.
     */
    public final SparseIntArray mPositionLookup = new SparseIntArray();
    /**
     * A value of -1 means no field is open, so closeField does nothing.
     */
    public int mCurrentField = -1;
    /**
     * Holds the position of the next header to read; it starts at the region's offset.
     */
    public int mNextFieldEnd = 0;
    /**
     * Holds the id from the last header read, or -1 before any has been read.
     */
    public int mFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with fresh empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int offset, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.mParcel = parcel;
        this.mStart = offset;
        this.mEnd = end;
        this.mNextFieldEnd = offset;
        this.mPrefix = prefix;
    }

    @Override
    public void closeField() {
        if (this.mCurrentField >= 0) {
            // Go back to the field header and store the field's size there
            int fieldStart = this.mPositionLookup.get(this.mCurrentField);
            int fieldEnd = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(fieldStart);
            // For example, a header at 100 followed by one int leaves the position at 112, so the
            // size written is 12. Adding 12 to 100 then lands readField on the next header.
            this.mParcel.writeInt(fieldEnd - fieldStart);
            this.mParcel.setDataPosition(fieldEnd);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        int end = this.mNextFieldEnd;
        // If mNextFieldEnd still equals mStart, no header has been read, so the sub-parcel may run
        // to this parcel's end; otherwise it ends where the current field ends.
        if (end == this.mStart) {
            end = this.mEnd;
        }
        // The prefix grows by two spaces at each level of nesting.
        return new ParcelWriter(this.mParcel, this.mParcel.dataPosition(), end, this.mPrefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readField(int fieldId) {
        // Skips through the (size, id) field headers until the requested id is reached
        while (true) {
            if (this.mNextFieldEnd >= this.mEnd) {
                // Once the region is used up, the answer depends only on the last header read.
                return this.mFieldId == fieldId;
            }
            if (this.mFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the order is by characters. For example,
            // "10" sorts before "9", so after reading id 10 a search for 9 keeps going.
            if (String.valueOf(this.mFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.mParcel.setDataPosition(this.mNextFieldEnd);
            int fieldSize = this.mParcel.readInt();
            this.mFieldId = this.mParcel.readInt();
            // Moves to the next header, which sits fieldSize bytes after this one.
            this.mNextFieldEnd = fieldSize + this.mNextFieldEnd;
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.mCurrentField = fieldId;
        // The header position is recorded before writing, so closeField can overwrite the size int
        // in place.
        this.mPositionLookup.put(fieldId, this.mParcel.dataPosition());
        // Placeholder size, replaced when closeField runs.
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(fieldId);
    }

    // The values of a field, each kept in mParcel as Parcel writes it.

    @Override
    public void writeByteArray(byte[] bytes) {
        this.mParcel.writeByteArray(bytes);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        this.mParcel.writeByteArray(bytes, offset, length);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public void writeInt(int i) {
        this.mParcel.writeInt(i);
    }

    @Override
    public void writeLong(long l) {
        this.mParcel.writeLong(l);
    }

    @Override
    public void writeFloat(float f) {
        this.mParcel.writeFloat(f);
    }

    @Override
    public void writeDouble(double d) {
        this.mParcel.writeDouble(d);
    }

    @Override
    public void writeString(String str) {
        this.mParcel.writeString(str);
    }

    @Override
    public void writeStrongBinder(IBinder iBinder) {
        this.mParcel.writeStrongBinder(iBinder);
    }

    @Override
    public void writeStrongInterface(IInterface iInterface) {
        this.mParcel.writeStrongInterface(iInterface);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        // The Parcelable is written with flags 0.
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeBoolean(boolean b) {
        // Booleans are stored as the int 1 or 0; readBoolean treats any nonzero int as true.
        this.mParcel.writeInt(b ? 1 : 0);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.mParcel.writeBundle(bundle);
    }

    @Override
    public byte[] readByteArray() {
        return this.mParcel.createByteArray();
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override
    public int readInt() {
        return this.mParcel.readInt();
    }

    @Override
    public long readLong() {
        return this.mParcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.mParcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.mParcel.readDouble();
    }

    @Override
    public String readString() {
        return this.mParcel.readString();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.mParcel.readStrongBinder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T readParcelable() {
        // Parcelable classes are resolved with this class's class loader.
        return (T) this.mParcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public boolean readBoolean() {
        return this.mParcel.readInt() != 0;
    }

    @Override
    public Bundle readBundle() {
        return this.mParcel.readBundle(getClass().getClassLoader());
    }
}
