/*
 * Immutable result of generic text recognition: the raw text, an overall confidence, the per-word
 * boxes and a validation flag. It supports value equality and Android Parcel transport.
 * writeToParcel and Creator.createFromParcel must keep the same field order: text, confidence, box
 * count, each box, then validation as an int.
 */
package app.generictext.recognition;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GenericTextRecognitionResult implements Parcelable {
    /**
     * Android's Parcelable machinery finds this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<GenericTextRecognitionResult> CREATOR = new Creator();
    public final double confidenceValue;
    public final String rawText;
    public final boolean validationSuccessful;
    public final List<GenericTextWordBox> wordBoxes;

    @Override
    public int describeContents () {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator<GenericTextRecognitionResult> {
        @Override
        public final GenericTextRecognitionResult createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String str = in.readString();
            double readDouble = in.readDouble();
            // The box count precedes the boxes. A negative count makes the ArrayList constructor
            // throw before any box is read.
            int length = in.readInt();
            List arrayList = new ArrayList(length);
            // Counts down to zero. Example: a count of 2 reads two boxes, one after the other,
            // through the word box's own CREATOR.
            while (length != 0) {
                arrayList.add(GenericTextWordBox.CREATOR.createFromParcel(in));
                length--;
            }
            // The validation flag is read last; any nonzero int means true.
            return new GenericTextRecognitionResult(str, readDouble, arrayList, in.readInt() != 0);
        }

        @Override
        public final GenericTextRecognitionResult[] newArray(int size) {
            return new GenericTextRecognitionResult[size];
        }
    }

    public GenericTextRecognitionResult(String rawText, double confidenceValue, List<GenericTextWordBox> list, boolean validationSuccessful) {
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        Intrinsics.checkNotNullParameter(list, "wordBoxes");
        this.rawText = rawText;
        this.confidenceValue = confidenceValue;
        this.wordBoxes = list;
        this.validationSuccessful = validationSuccessful;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GenericTextRecognitionResult) {
                GenericTextRecognitionResult that = (GenericTextRecognitionResult) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equals consistent with Double.hashCode.
                if (Intrinsics.areEqual(rawText, that.rawText) && Double.compare(this.confidenceValue, that.confidenceValue)
                    == 0 && Intrinsics.areEqual(wordBoxes, that.wordBoxes) && validationSuccessful == that.validationSuccessful) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.rawText;
        // Standard 31-multiplier hash over the same four fields equals compares; the null checks
        // never trigger for objects built through the constructor.
        int result = ((text != null ? text.hashCode() : 0) * 31 + Double.hashCode(this.confidenceValue)) * 31;
        result = (result + (wordBoxes != null ? wordBoxes.hashCode() : 0)) * 31;
        // Contributes 1 for true and 0 for false.
        int validation = validationSuccessful ? 1 : 0;
        return result + validation;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GenericTextRecognitionResult(rawText=");
        sb.append(rawText);
        sb.append(", confidenceValue=");
        sb.append(confidenceValue);
        sb.append(", wordBoxes=");
        sb.append(wordBoxes);
        sb.append(", validationSuccessful=");
        sb.append(validationSuccessful);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(rawText);
        parcel.writeDouble(confidenceValue);
        List boxes = wordBoxes;
        // Writing the size first lets createFromParcel know how many boxes to read back.
        parcel.writeInt(boxes.size());
        Iterator iterator = boxes.iterator();

        while (iterator.hasNext()) {
            GenericTextWordBox box = (GenericTextWordBox) iterator.next();
            // Each box writes its own fields inline, with flags set to 0.
            box.writeToParcel(parcel, 0);
        }
        parcel.writeInt(validationSuccessful ? 1 : 0);
    }
}
