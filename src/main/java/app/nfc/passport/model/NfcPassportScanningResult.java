/*
 * Bundles a Dg1ScanningResult, a Dg2ScanningResult and an optional photo Uri into one Parcelable
 * value with value equality. Writing nests the two groups' own parcel encodings back to back,
 * without class names, and then appends the Uri. Reading calls each group's CREATOR in the same
 * order and then reads the Uri. Each group must read back exactly as many values as it wrote, or
 * the photo is read from the wrong position.
 */
package app.nfc.passport.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class NfcPassportScanningResult implements Parcelable {

    public static final Parcelable.Creator<NfcPassportScanningResult> CREATOR;

    public final Dg1ScanningResult dg1Group;
    public final Dg2ScanningResult dg2Group;
    /**
     * May be null; only the two groups are required.
     */
    public final Uri photo;


    public NfcPassportScanningResult(Dg1ScanningResult dg1Group, Dg2ScanningResult dg2Group, Uri photo) {
        // Throws if either group is null, so writeToParcel can call them without null checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dg1Group, "dg1Group");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dg2Group, "dg2Group");
        this.dg1Group = dg1Group;
        this.dg2Group = dg2Group;
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NfcPassportScanningResult) {
                NfcPassportScanningResult other = (NfcPassportScanningResult)o;
                // All three fields must match; a null photo equals only another null photo.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.dg1Group, other.dg1Group) && kotlin.jvm.internal.Intrinsics.areEqual(this.dg2Group, other.dg2Group) && kotlin.jvm.internal.Intrinsics.areEqual(this.photo, other.photo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as ((g1 * 31) + g2) * 31 + p, with null counting as 0; hashes
        // 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        int fieldHash = this.dg1Group != null ? this.dg1Group.hashCode() : 0;
        int result = fieldHash * 31;
        fieldHash = this.dg2Group != null ? this.dg2Group.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.photo != null ? this.photo.hashCode() : 0;
        result += fieldHash;
        return result;
    }

    @Override
    public String toString() {
        return "NfcPassportScanningResult(dg1Group=" + this.dg1Group + ", dg2Group=" + this.dg2Group + ", photo=" + this.photo + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes the groups' fields directly, without a class header, so the reader must already
        // know the types; dg1, then dg2, then the photo.
        this.dg1Group.writeToParcel(parcel, 0);
        this.dg2Group.writeToParcel(parcel, 0);
        // writeParcelable records the Uri's class as well as its contents and also accepts null.
        parcel.writeParcelable(this.photo, flags);
    }

    public static final class Creator implements android.os.Parcelable.Creator<NfcPassportScanningResult> {
        @Override
        public NfcPassportScanningResult createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, so the reads happen in write order. This
            // class's loader is passed so the Uri class can be resolved.
            return new NfcPassportScanningResult(Dg1ScanningResult.CREATOR.createFromParcel(in), Dg2ScanningResult.CREATOR.createFromParcel(in), (Uri)in.readParcelable( NfcPassportScanningResult.class.getClassLoader()));
        }

        @Override
        public NfcPassportScanningResult[] newArray(int size) {
            return new NfcPassportScanningResult[size];
        }
    }

    static {
        NfcPassportScanningResult.Creator creator = new NfcPassportScanningResult.Creator();
        CREATOR = creator;
    }
}
