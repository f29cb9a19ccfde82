// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MRZRecognitionResult implements Parcelable {
    public final boolean recognitionSuccessful;
    public final List<MRZField> fields;
    public final List<MRZCheckDigit> checkDigits;

    public MRZRecognitionResult(boolean recognitionSuccessful, List<MRZField> fields, List<MRZCheckDigit> checkDigits) {
        this.recognitionSuccessful = recognitionSuccessful;
        this.fields = fields;
        this.checkDigits = checkDigits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (recognitionSuccessful ? 1 : 0));
        dest.writeTypedList(fields);
        dest.writeTypedList(checkDigits);
    }

    public static final Creator<MRZRecognitionResult> CREATOR = new Creator<MRZRecognitionResult>() {
        @Override
        public MRZRecognitionResult createFromParcel(Parcel in) {
            boolean successful = in.readByte() != 0;
            List<MRZField> fields = new ArrayList<>();
            in.readTypedList(fields, MRZField.CREATOR);
            List<MRZCheckDigit> checkDigits = new ArrayList<>();
            in.readTypedList(checkDigits, MRZCheckDigit.CREATOR);
            return new MRZRecognitionResult(successful, fields, checkDigits);
        }

        @Override
        public MRZRecognitionResult[] newArray(int size) {
            return new MRZRecognitionResult[size];
        }
    };
}
