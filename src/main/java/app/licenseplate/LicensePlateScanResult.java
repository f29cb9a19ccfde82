/*
 * Holds one license plate scan outcome as an immutable value that can cross process boundaries
 * through a Parcel: country code, plate text, raw recognized string, confidence, validation flag
 * and an optional cropped image. writeToParcel and CREATOR must stay in step, because fields are
 * written and read in the same order. The bitmap is preceded by an int flag that tells the reader
 * whether bitmap data follows. equals and hashCode both cover all six fields, including the
 * cropped image as judged by its own equals.
 */
package app.licenseplate;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class LicensePlateScanResult implements Parcelable {

    public final String countryCode;

    public final String licensePlate;

    public final String rawString;

    public final double confidenceValue;

    public final boolean validationSuccessful;

    public final Bitmap croppedImage;

    /**
     * Reads in exactly the order writeToParcel writes: three strings, a double, the validation int
     * (non-zero means true), then the presence flag. The bitmap is only parsed when that flag is
     * non-zero.
     */
    public static final Creator<LicensePlateScanResult> CREATOR = new Creator<LicensePlateScanResult>() {
        public LicensePlateScanResult createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new LicensePlateScanResult(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readDouble(),
                    in.readInt() != 0,
                    in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null);
        }

        public LicensePlateScanResult[] newArray(int size) {
            return new LicensePlateScanResult[size];
        }
    };

    /**
     * The three strings must be non-null or the Kotlin intrinsic check throws; croppedImage may be
     * null.
     */
    public LicensePlateScanResult(final String countryCode, final String licensePlate, final String rawString, final double confidenceValue, final boolean validationSuccessful, final Bitmap croppedImage) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");
        Intrinsics.checkNotNullParameter(rawString, "rawString");
        this.countryCode = countryCode;
        this.licensePlate = licensePlate;
        this.rawString = rawString;
        this.confidenceValue = confidenceValue;
        this.validationSuccessful = validationSuccessful;
        this.croppedImage = croppedImage;
    }

    @Override
    public String toString() {
        return "LicensePlateScanResult(countryCode=" + this.countryCode + ", licensePlate=" + this.licensePlate + ", rawString=" + this.rawString + ", confidenceValue=" + this.confidenceValue + ", validationSuccessful=" + this.validationSuccessful + ", croppedImage=" + this.croppedImage + ")";
    }

    @Override
    public int hashCode() {
        // Combines fields with a multiply-by-31 chain. For string hashes a, b, c, double hash d,
        // flag v (1 or 0) and bitmap hash e, the result is ((((a*31+b)*31+c)*31+d)*31+v)*31+e,
        // wrapping on int overflow. A null field contributes 0.
        String countryCode = this.countryCode;
        int result = (countryCode != null ? countryCode.hashCode() : 0) * 31;
        String licensePlate = this.licensePlate;
        result = (result + (licensePlate != null ? licensePlate.hashCode() : 0)) * 31;
        String rawString = this.rawString;
        result = ((result + (rawString != null ? rawString.hashCode() : 0)) * 31 + Double.hashCode(this.confidenceValue)) * 31;
        result = (result + (this.validationSuccessful ? 1 : 0)) * 31;
        Bitmap croppedImage = this.croppedImage;
        return result + (croppedImage != null ? croppedImage.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LicensePlateScanResult) {
                LicensePlateScanResult that = (LicensePlateScanResult) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which keeps equals consistent with Double.hashCode.
                if (Intrinsics.areEqual(this.countryCode, that.countryCode) && Intrinsics.areEqual(this.licensePlate, that.licensePlate) && Intrinsics.areEqual(this.rawString, that.rawString) && Double.compare(this.confidenceValue, that.confidenceValue) == 0 && this.validationSuccessful == that.validationSuccessful && Intrinsics.areEqual(this.croppedImage, that.croppedImage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.countryCode);
        parcel.writeString(this.licensePlate);
        parcel.writeString(this.rawString);
        parcel.writeDouble(this.confidenceValue);
        parcel.writeInt(this.validationSuccessful ? 1 : 0);
        Bitmap croppedImage = this.croppedImage;
        // A 1 marker precedes the bitmap data and a 0 marker stands alone, so CREATOR knows
        // whether to read a bitmap.
        if (croppedImage != null) {
            parcel.writeInt(1);
            croppedImage.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }
}
