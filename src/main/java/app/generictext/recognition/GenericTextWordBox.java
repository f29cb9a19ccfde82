/*
 * One recognized word with its confidence and bounding rectangle. It is compared and hashed by
 * value, and travels through an Android Parcel as the word, the confidence and the rectangle, in
 * that order.
 */
package app.generictext.recognition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class GenericTextWordBox implements Parcelable {
    public static final Parcelable.Creator<GenericTextWordBox> CREATOR = new Creator();
    public final Rect boundingRect;
    public final double confidenceValue;
    public final String word;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator<GenericTextWordBox> {
        @Override
        public final GenericTextWordBox createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the order writeToParcel writes: word, confidence, then the rectangle
            // through Rect's own CREATOR.
            return new GenericTextWordBox(in.readString(), in.readDouble(), Rect.CREATOR.createFromParcel(in));
        }

        @Override
        public final GenericTextWordBox[] newArray(int size) {
            return new GenericTextWordBox[size];
        }
    }

    public GenericTextWordBox(String word, double confidenceValue, Rect rect) {
        Intrinsics.checkNotNullParameter(word, "word");
        Intrinsics.checkNotNullParameter(rect, "boundingRect");
        this.word = word;
        this.confidenceValue = confidenceValue;
        this.boundingRect = rect;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GenericTextWordBox) {
                GenericTextWordBox that = (GenericTextWordBox) other;
                // Rect equality compares all four edges, so boxes with the same word and
                // confidence but shifted bounds are unequal.
                if (Intrinsics.areEqual(word, that.word) && Double.compare(this.confidenceValue, that.confidenceValue)
                    == 0 && Intrinsics.areEqual(boundingRect, that.boundingRect)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.word;
        // The hash covers the same three fields that equals compares, so equal boxes always
        // produce equal hashes.
        int result = ((text != null ? text.hashCode() : 0) * 31 + Double.hashCode(this.confidenceValue)) * 31;
        return result + (boundingRect != null ? boundingRect.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GenericTextWordBox(word=");
        sb.append(word);
        sb.append(", confidenceValue=");
        sb.append(confidenceValue);
        sb.append(", boundingRect=");
        sb.append(boundingRect);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(word);
        parcel.writeDouble(confidenceValue);
        // Flags of 0 are passed to the rectangle, matching how GenericTextRecognitionResult writes
        // its boxes.
        boundingRect.writeToParcel(parcel, 0);
    }
}
