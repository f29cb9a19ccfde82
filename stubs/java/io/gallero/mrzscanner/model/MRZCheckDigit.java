// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MRZCheckDigit implements Parcelable {
    public final byte digit;
    public final boolean validated;
    public final MRZCheckDigitType type;
    public final String checkedString;

    public MRZCheckDigit(byte digit, boolean validated, MRZCheckDigitType type, String checkedString) {
        this.digit = digit;
        this.validated = validated;
        this.type = type;
        this.checkedString = checkedString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(digit);
        parcel.writeInt(validated ? 1 : 0);
        parcel.writeString(type.name());
        parcel.writeString(checkedString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MRZCheckDigit> CREATOR = new Creator<MRZCheckDigit>() {
        @Override
        public MRZCheckDigit createFromParcel(Parcel parcel) {
            return new MRZCheckDigit(parcel.readByte(), parcel.readInt() != 0, MRZCheckDigitType.valueOf(parcel.readString()), parcel.readString());
        }

        @Override
        public MRZCheckDigit[] newArray(int size) {
            return new MRZCheckDigit[size];
        }
    };
}
