// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MRZField implements Parcelable {
    public final String value;
    public final double averageRecognitionConfidence;
    public final MRZFieldName name;

    public MRZField(String value, double averageRecognitionConfidence, MRZFieldName name) {
        this.value = value;
        this.averageRecognitionConfidence = averageRecognitionConfidence;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
        parcel.writeDouble(averageRecognitionConfidence);
        parcel.writeString(name.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MRZField> CREATOR = new Creator<MRZField>() {
        @Override
        public MRZField createFromParcel(Parcel parcel) {
            return new MRZField(parcel.readString(), parcel.readDouble(), MRZFieldName.valueOf(parcel.readString()));
        }

        @Override
        public MRZField[] newArray(int size) {
            return new MRZField[size];
        }
    };
}
