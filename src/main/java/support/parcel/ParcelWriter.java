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

/**
 * Each field is stored as an int size, an int id, then its data. The size counts from the size
 * slot to the field's end, so adding it to the header position gives the next header.
 */
public class ParcelWriter extends VersionedParcel {
    public final int mEnd;
    public final Parcel mParcel;
    public final String mPrefix;
    public final int mStart;
    public final SparseIntArray mPositionLookup = new SparseIntArray();
    public int mCurrentField = -1;
    public int mNextFieldEnd = 0;
    public int mFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int i, int i2, String str, ArrayMap<String, Method> arrayMap, ArrayMap<String, Method> arrayMap2, ArrayMap<String, Class> arrayMap3) {
        super(arrayMap, arrayMap2, arrayMap3);
        this.mParcel = parcel;
        this.mStart = i;
        this.mEnd = i2;
        // Starting at mStart makes the first readField parse the header at the start of this
        // region.
        this.mNextFieldEnd = i;
        this.mPrefix = str;
    }

    /**
     * Patches the open field's size slot, e.g. header at 100 and position 132 stores 32. Does
     * nothing before the first setOutputField.
     */
    @Override
    public void closeField() {
        int i = this.mCurrentField;
        if (i >= 0) {
            // Go back to the field header and store the field's size there
            int iValueAt = this.mPositionLookup.get(i);
            int iDataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(iValueAt);
            this.mParcel.writeInt(iDataPosition - iValueAt);
            this.mParcel.setDataPosition(iDataPosition);
        }
    }

    /**
     * The sub-parcel ends where the current field ends, or at this parcel's end if no header has
     * been read yet.
     */
    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.mParcel;
        int iDataPosition = parcel.dataPosition();
        int i = this.mNextFieldEnd;
        if (i == this.mStart) {
            i = this.mEnd;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.mPrefix);
        sb.append("  ");
        return new ParcelWriter(parcel, iDataPosition, i, sb.toString(), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    /**
     * Returns true only when the last parsed header carries the requested id.
     */
    @Override
    public boolean readField(int i) {
        // Skips through the (size, id) field headers until the requested id is reached
        while (true) {
            if (this.mNextFieldEnd >= this.mEnd) {
                return this.mFieldId == i;
            }
            if (this.mFieldId == i) {
                return true;
            }
            // Ids compare as decimal text, so "10" sorts before "9". The scan stops once it is
            // past the requested id in that order.
            if (String.valueOf(this.mFieldId).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            this.mParcel.setDataPosition(this.mNextFieldEnd);
            int i2 = this.mParcel.readInt();
            this.mFieldId = this.mParcel.readInt();
            this.mNextFieldEnd = i2 + this.mNextFieldEnd;
        }
    }

    /**
     * Closing the previous field first writes its size before the new header; the 0 here is the
     * new field's placeholder.
     */
    @Override
    public void setOutputField(int i) {
        closeField();
        this.mCurrentField = i;
        this.mPositionLookup.put(i, this.mParcel.dataPosition());
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(i);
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
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeBoolean(boolean b) {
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
