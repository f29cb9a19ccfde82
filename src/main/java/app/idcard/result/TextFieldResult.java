/*
 * Pairs a non-null text string with a float confidence and moves it through an Android Parcel as a
 * string followed by a float. IdCardResult writes these inline after its own presence flag.
 * Equality, hashing and printing all use both values.
 */
package app.idcard.result;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TextFieldResult implements Parcelable {

    public final String text;
    public final float confidence;

    public TextFieldResult(String text, float confidence) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.confidence = confidence;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextFieldResult) {
                TextFieldResult that = (TextFieldResult) o;
                // Float.compare makes NaN equal to NaN and makes 0.0f differ from -0.0f, which
                // matches the bit-based hash below.
                if (Intrinsics.areEqual(this.text, that.text) &&
                        Float.compare(this.confidence, that.confidence) == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public int hashCode() {
        String text = this.text;
        // Example: text "A" (hash 65) with confidence 1.0f (bits 1065353216) gives 65·31 +
        // 1065353216 = 1065355231.
        return (text != null ? text.hashCode() : 0) * 31 + Float.floatToIntBits(this.confidence);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IdCardTextFieldResult(text=").append(this.text);
        sb.append(", confidence=").append(this.confidence);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(text);
        parcel.writeFloat(confidence);
    }

    public static final Parcelable.Creator<TextFieldResult> CREATOR = new TextFieldResultCreator();

    public static final class TextFieldResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads the string before the float, mirroring writeToParcel, whose order must stay in
            // step with this one.
            return new TextFieldResult(in.readString(), in.readFloat());
        }

        @Override
        public Object[] newArray(int size) {
            return new TextFieldResult[size];
        }
    }
}
