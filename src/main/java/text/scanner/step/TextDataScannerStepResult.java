/*
 * Immutable, parcelable result of one scanning step: the step's tag, the recognized text and a
 * confidence value. writeToParcel and StepResultCreator must keep the same order, tag, then text,
 * then confidence, because the creator reads the fields back by position.
 */
package text.scanner.step;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TextDataScannerStepResult implements Parcelable {
    public static final Parcelable.Creator<TextDataScannerStepResult> CREATOR = new StepResultCreator();
    public final String tag;
    public final String text;
    public final double confidence;

    /**
     * Tag and text must be non-null. Confidence is unchecked and may be any double, including NaN.
     */
    public TextDataScannerStepResult(String tag, String text, double confidence) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        this.tag = tag;
        this.text = text;
        this.confidence = confidence;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextDataScannerStepResult) {
                TextDataScannerStepResult other = (TextDataScannerStepResult) o;
                // Double.compare makes NaN confidences equal and separates 0.0 from -0.0, which is
                // consistent with Double.hashCode.
                if (Intrinsics.areEqual(tag, other.tag) && Intrinsics.areEqual(text, other.text)
                        && Double.compare(confidence, other.confidence) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String tag = this.tag;
        int result = (tag != null ? tag.hashCode() : 0) * 31;
        String text = this.text;
        return (result + (text != null ? text.hashCode() : 0)) * 31 + Double.hashCode(confidence);
    }

    @Override
    public String toString() {
        return new StringBuilder("TextDataScannerStepResult(tag=").append(tag).append(", text=").append(text)
                .append(", confidence=").append(confidence).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.tag);
        dest.writeString(this.text);
        dest.writeDouble(this.confidence);
    }

    public static final class StepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A null string read from the parcel fails the constructor's check and throws.
            return new TextDataScannerStepResult(in.readString(), in.readString(), in.readDouble());
        }

        @Override
        public Object[] newArray(int size) {
            // A typed array, so the framework can build result arrays of the right class.
            return new TextDataScannerStepResult[size];
        }
    }
}
