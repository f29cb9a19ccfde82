/*
 * Carries one scan outcome as a Parcelable value: the raw text, a country code, the plate text and
 * a confidence. The three strings must be non-null at construction, and confidence has no range
 * check. equals, hashCode, toString and the parcel methods all handle the fields in the same
 * order. writeToParcel and ScannerResultCreator must stay in step for a parcelled result to
 * compare equal to its source.
 */
package app.licenseplate.result;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class LicensePlateScannerResult implements Parcelable {
    public static final Creator<LicensePlateScannerResult> CREATOR = new ScannerResultCreator();

    public final String rawText;
    public final String countryCode;
    public final String licensePlate;
    /**
     * Compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ; Double.hashCode
     * follows the same rule.
     */
    public final double confidence;

    public LicensePlateScannerResult(String rawText, String countryCode, String licensePlate, double confidence) {
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");


        this.rawText = rawText;
        this.countryCode = countryCode;
        this.licensePlate = licensePlate;
        this.confidence = confidence;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LicensePlateScannerResult) {
                LicensePlateScannerResult result = (LicensePlateScannerResult)other;
                if (!Intrinsics.areEqual(this.rawText, result.rawText) || !Intrinsics.areEqual(this.countryCode, result.countryCode) || !Intrinsics.areEqual(this.licensePlate, result.licensePlate) || Double.compare(this.confidence, result.confidence) != 0) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // rawText is hashed without a null guard and relies on the constructor check, while the
        // other two strings are guarded.
        int rawHash = this.rawText.hashCode();
        String text = this.countryCode;
        int countryHash;
        if (text != null) {
            countryHash = text.hashCode();
        } else {
            countryHash = 0;
        }

        text = this.licensePlate;
        int plateHash;
        if (text != null) {
            plateHash = text.hashCode();
        } else {
            plateHash = 0;
        }

        int confidenceHash = Double.hashCode(this.confidence);
        // The hash works out to ((raw * 31 + country) * 31 + plate) * 31 + confidence, the same
        // field order equals uses.
        int partial = (rawHash * 31 + countryHash) * 31 + plateHash;

        return partial * 31 + confidenceHash;
    }

    public String toString() {
        return "LicensePlateScannerResult(rawText=" + this.rawText + ", countryCode=" + this.countryCode + ", licensePlate=" + this.licensePlate + ", confidence=" + this.confidence + ")";
    }

    /**
     * Writes three strings and then one double, and the creator must read them back in this exact
     * order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.rawText);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.licensePlate);
        parcel.writeDouble(this.confidence);
    }

    public static final class ScannerResultCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A null string here makes the constructor throw instead of producing a partial
            // result.
            String rawText = in.readString();
            String countryCode = in.readString();
            String licensePlate = in.readString();
            double confidence = in.readDouble();

            return new LicensePlateScannerResult(rawText, countryCode, licensePlate, confidence);
        }

        public Object[] newArray(int size) {
            return new LicensePlateScannerResult[size];
        }
    }
}
