/*
 * Immutable record of fifteen public fields, twelve strings and three nullable Integer check
 * digits, with value equality, hashing, a readable toString and Parcelable support so it can
 * travel in Bundles and Intents. The parcel format is positional: writeToParcel emits every field
 * in constructor order, and createFromParcel reads them back in exactly that order. Strings go
 * through writeString, which handles null itself. Each Integer is written as a presence flag
 * followed by its value only when present. Any added, removed or reordered field must be changed
 * in the constructor, writeToParcel and createFromParcel together, or every later field will be
 * read misaligned.
 */
package app.nfc.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Dg1ScanningResult implements Parcelable {

    /**
     * Assigned once in the static block at the end of the class; Android's unmarshalling looks up
     * this static field by name.
     */
    public static final Parcelable.Creator<Dg1ScanningResult> CREATOR;

    public final String documentType;
    public final String issuingStateOrOrganization;
    public final String documentNumber;
    /**
     * Unlike the date check digits, which are Strings, the three Integer check digits may be null
     * and are parcelled with an extra presence flag.
     */
    public final Integer checkDigitDocNumber;
    public final String optionalData;
    public final String optionalData2;
    public final String dateOfBirth6Digit;
    public final String checkDigitDateOfBirth;
    public final String sex;
    public final String dateOfExpiry;
    public final String checkDigitExpiryDate;
    public final String nationality;
    public final Integer checkDigitComposite;
    public final String nameOfDocumentHolder;

    /**
     * Last constructor parameter and last value in the parcel, so it is read after
     * nameOfDocumentHolder.
     */
    public final Integer checkDigitOptionalData;


    /**
     * No argument is checked, so any field may be null; the order of these parameters is the order
     * createFromParcel reads them in.
     */
    public Dg1ScanningResult(String documentType, String issuingStateOrOrganization, String documentNumber, Integer checkDigitDocNumber,
                             String optionalData, String optionalData2, String dateOfBirth6Digit, String checkDigitDateOfBirth,
                             String sex, String dateOfExpiry, String checkDigitExpiryDate, String nationality,
                             Integer checkDigitComposite, String nameOfDocumentHolder, Integer checkDigitOptionalData) {
        this.documentType = documentType;
        this.issuingStateOrOrganization = issuingStateOrOrganization;
        this.documentNumber = documentNumber;
        this.checkDigitDocNumber = checkDigitDocNumber;
        this.optionalData = optionalData;
        this.optionalData2 = optionalData2;
        this.dateOfBirth6Digit = dateOfBirth6Digit;
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
        this.sex = sex;
        this.dateOfExpiry = dateOfExpiry;
        this.checkDigitExpiryDate = checkDigitExpiryDate;
        this.nationality = nationality;
        this.checkDigitComposite = checkDigitComposite;
        this.nameOfDocumentHolder = nameOfDocumentHolder;
        this.checkDigitOptionalData = checkDigitOptionalData;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR flag is set.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Returns true for the same instance, false for another type or null, and otherwise
        // compares all fifteen fields; areEqual treats two nulls as equal.
        if (this != o) {
            if (o instanceof Dg1ScanningResult) {
                Dg1ScanningResult other = (Dg1ScanningResult)o;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.documentType, other.documentType) && kotlin.jvm.internal.Intrinsics.areEqual(this.issuingStateOrOrganization, other.issuingStateOrOrganization) && kotlin.jvm.internal.Intrinsics.areEqual(this.documentNumber, other.documentNumber) && kotlin.jvm.internal.Intrinsics.areEqual(this.checkDigitDocNumber, other.checkDigitDocNumber) && kotlin.jvm.internal.Intrinsics.areEqual(this.optionalData, other.optionalData) && kotlin.jvm.internal.Intrinsics.areEqual(this.optionalData2, other.optionalData2) && kotlin.jvm.internal.Intrinsics.areEqual(this.dateOfBirth6Digit, other.dateOfBirth6Digit) && kotlin.jvm.internal.Intrinsics.areEqual(this.checkDigitDateOfBirth, other.checkDigitDateOfBirth) && kotlin.jvm.internal.Intrinsics.areEqual(this.sex, other.sex) && kotlin.jvm.internal.Intrinsics.areEqual(this.dateOfExpiry, other.dateOfExpiry) && kotlin.jvm.internal.Intrinsics.areEqual(this.checkDigitExpiryDate, other.checkDigitExpiryDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.nationality, other.nationality) && kotlin.jvm.internal.Intrinsics.areEqual(this.checkDigitComposite, other.checkDigitComposite) && kotlin.jvm.internal.Intrinsics.areEqual(this.nameOfDocumentHolder, other.nameOfDocumentHolder) && kotlin.jvm.internal.Intrinsics.areEqual(this.checkDigitOptionalData, other.checkDigitOptionalData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fifteen fields as equals with a multiplier of 31, a null field adding 0,
        // so equal objects hash alike. If only documentType is set, with hash h, the result is h
        // times 31 to the 14th power, wrapping on int overflow.
        int fieldHash = this.documentType != null ? this.documentType.hashCode() : 0;
        int result = (fieldHash * 31 + (this.issuingStateOrOrganization != null ? this.issuingStateOrOrganization.hashCode() : 0)) * 31 + (this.documentNumber != null ? this.documentNumber.hashCode() : 0);
        fieldHash = this.checkDigitDocNumber != null ? this.checkDigitDocNumber.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.optionalData != null ? this.optionalData.hashCode() : 0);
        fieldHash = this.optionalData2 != null ? this.optionalData2.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.dateOfBirth6Digit != null ? this.dateOfBirth6Digit.hashCode() : 0);
        fieldHash = this.checkDigitDateOfBirth != null ? this.checkDigitDateOfBirth.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.sex != null ? this.sex.hashCode() : 0);
        fieldHash = this.dateOfExpiry != null ? this.dateOfExpiry.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.checkDigitExpiryDate != null ? this.checkDigitExpiryDate.hashCode() : 0);
        fieldHash = this.nationality != null ? this.nationality.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.checkDigitComposite != null ? this.checkDigitComposite.hashCode() : 0);
        fieldHash = this.nameOfDocumentHolder != null ? this.nameOfDocumentHolder.hashCode() : 0;
        result = (result * 31 + fieldHash) * 31 + (this.checkDigitOptionalData != null ? this.checkDigitOptionalData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Every field appears by name, and a null field prints as "null".
        return "Dg1ScanningResult(documentType=" + this.documentType + ", issuingStateOrOrganization=" + this.issuingStateOrOrganization + ", documentNumber=" + this.documentNumber + ", checkDigitDocNumber=" + this.checkDigitDocNumber + ", optionalData=" + this.optionalData + ", optionalData2="+this.optionalData2+", dateOfBirth6Digit=" + this.dateOfBirth6Digit + ", checkDigitDateOfBirth=" + this.checkDigitDateOfBirth    + ", sex=" + this.sex + ", dateOfExpiry=" + this.dateOfExpiry + ", checkDigitExpiryDate=" + this.checkDigitExpiryDate + ", nationality=" + this.nationality + ", checkDigitComposite=" + this.checkDigitComposite + ", nameOfDocumentHolder=" + this.nameOfDocumentHolder + ", checkDigitOptionalData=" + this.checkDigitOptionalData + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws if the parcel is null, before anything is written.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.documentType);
        parcel.writeString(this.issuingStateOrOrganization);
        parcel.writeString(this.documentNumber);
        // A present value is written as 1 and then the value, so 7 becomes 1, 7; null is written
        // as a single 0 with no value after it.
        Integer value = this.checkDigitDocNumber;
        if (value != null) {
            parcel.writeInt(1);
            parcel.writeInt(value);
        } else {
            parcel.writeInt(0);
        }

        // These strings must keep the same position as in the constructor call inside
        // createFromParcel.
        parcel.writeString(this.optionalData);
        parcel.writeString(this.optionalData2);
        parcel.writeString(this.dateOfBirth6Digit);
        parcel.writeString(this.checkDigitDateOfBirth);
        parcel.writeString(this.sex);
        parcel.writeString(this.dateOfExpiry);
        parcel.writeString(this.checkDigitExpiryDate);
        parcel.writeString(this.nationality);
        value = this.checkDigitComposite;
        if (value != null) {
            parcel.writeInt(1);
            parcel.writeInt(value);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.nameOfDocumentHolder);
        value = this.checkDigitOptionalData;
        if (value != null) {
            parcel.writeInt(1);
            parcel.writeInt(value);
        } else {
            parcel.writeInt(0);
        }

    }

    /**
     * Rebuilds an instance from the positional layout that writeToParcel produced.
     */
    public static final class Creator implements android.os.Parcelable.Creator<Dg1ScanningResult> {
        @Override
        public Dg1ScanningResult createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so each flag readInt is immediately followed
            // by its value readInt. A flag of 0 yields null and consumes no value, which keeps the
            // following readString aligned.
            return new Dg1ScanningResult(in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);

        }

        @Override
        public Dg1ScanningResult[] newArray(int size) {
            // The returned array holds only nulls; Android fills it in as elements are read.
            return new Dg1ScanningResult[size];
        }
    }

    static {
        // Runs on class load, so CREATOR is set before any unmarshalling can reach it.
        Dg1ScanningResult.Creator creator = new Dg1ScanningResult.Creator();
        CREATOR = creator;
    }
}
