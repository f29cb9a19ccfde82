/*
 * Holds the text fields and image URIs of the two result kinds, GermanyIdCard and
 * GermanyPassportCard, and flattens them into an Android Parcel so a result can be handed between
 * components. Each subclass stores nullable TextFieldResult values and two nullable Uri values.
 * Its writeToParcel and its nested creator's createFromParcel must walk those fields in exactly
 * the same order. Text fields travel as an int presence flag followed by TextFieldResult's own
 * string and float, while the two URIs go through writeParcelable and readParcelable. equals,
 * hashCode and toString each cover every field, so two results match only when each field matches.
 */
package app.idcard.result;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Common supertype that lets callers hold either result kind as one Parcelable. It declares no
 * fields of its own, so everything written to a parcel comes from the subclass.
 */
public abstract class IdCardResult implements Parcelable {

    /**
     * The marker argument is ignored and no state is set here. The shown subclasses reach this
     * constructor by passing a null marker.
     */
    public IdCardResult(DefaultConstructorMarker marker) {
    }

    /**
     * Seventeen values: fifteen text fields and two URIs. The constructor's parameter order is
     * also the parcel order, with photo and signature in eighth and ninth place. Adding, removing
     * or moving a field means changing the constructor, writeToParcel and the creator together, or
     * each later read lands on the wrong value.
     */
    public static final class GermanyIdCard extends IdCardResult {
        public final TextFieldResult identifierField;
        public final TextFieldResult surnameField;
        public final TextFieldResult givenNamesField;
        public final TextFieldResult birthDateField;
        public final TextFieldResult nationalityField;
        public final TextFieldResult expiryDateField;
        public final TextFieldResult mrzField;
        /**
         * Photo and signature are plain Uri values that may be null. Unlike the text fields, they
         * get no presence flag of their own, because writeParcelable records a null value itself
         * and readParcelable hands back null for it.
         */
        public final Uri photo;
        public final Uri signature;
        public final TextFieldResult birthplaceField;
        public final TextFieldResult pinField;
        public final TextFieldResult eyeColorField;
        public final TextFieldResult heightField;
        public final TextFieldResult issueDateField;
        public final TextFieldResult issuingAuthorityField;
        public final TextFieldResult addressField;
        public final TextFieldResult pseudonymField;

        public GermanyIdCard(TextFieldResult identifierField,
                             TextFieldResult surnameField,
                             TextFieldResult givenNamesField,
                             TextFieldResult birthDateField,
                             TextFieldResult nationalityField,
                             TextFieldResult expiryDateField,
                             TextFieldResult mrzField,
                             Uri photo,
                             Uri signature,
                             TextFieldResult birthplaceField,
                             TextFieldResult pinField,
                             TextFieldResult eyeColorField,
                             TextFieldResult heightField,
                             TextFieldResult issueDateField,
                             TextFieldResult issuingAuthorityField,
                             TextFieldResult addressField,
                             TextFieldResult pseudonymField) {

            super((DefaultConstructorMarker) null);
            this.identifierField = identifierField;
            this.surnameField = surnameField;
            this.givenNamesField = givenNamesField;
            this.birthDateField = birthDateField;
            this.nationalityField = nationalityField;
            this.expiryDateField = expiryDateField;
            this.mrzField = mrzField;
            this.photo = photo;
            this.signature = signature;
            this.birthplaceField = birthplaceField;
            this.pinField = pinField;
            this.eyeColorField = eyeColorField;
            this.heightField = heightField;
            this.issueDateField = issueDateField;
            this.issuingAuthorityField = issuingAuthorityField;
            this.addressField = addressField;
            this.pseudonymField = pseudonymField;
        }

        /**
         * Builds an instance with every field null. It equals any other all-null GermanyIdCard,
         * hashes to 0, and parcels as seven 0 flags, two null URIs and eight more 0 flags.
         */
        public GermanyIdCard() {
            this(null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null);
        }

        /**
         * No field holds a file descriptor or other special object, so no content bits are
         * reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // A reference to the same object short-circuits to true. Otherwise the other object
            // must be a GermanyIdCard, so a GermanyPassportCard with the same shared values is
            // never equal. Each of the seventeen fields must then match through
            // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals on
            // this side's value.
            if (this != o) {
                if (o instanceof GermanyIdCard) {
                    GermanyIdCard that = (GermanyIdCard) o;
                    if (Intrinsics.areEqual(this.identifierField, that.identifierField) &&
                            Intrinsics.areEqual(this.surnameField, that.surnameField) &&
                            Intrinsics.areEqual(this.givenNamesField, that.givenNamesField) &&
                            Intrinsics.areEqual(this.birthDateField, that.birthDateField) &&
                            Intrinsics.areEqual(this.nationalityField, that.nationalityField) &&
                            Intrinsics.areEqual(this.expiryDateField, that.expiryDateField) &&
                            Intrinsics.areEqual(this.mrzField, that.mrzField) &&
                            Intrinsics.areEqual(this.photo, that.photo) &&
                            Intrinsics.areEqual(this.signature, that.signature) &&
                            Intrinsics.areEqual(this.birthplaceField, that.birthplaceField) &&
                            Intrinsics.areEqual(this.pinField, that.pinField) &&
                            Intrinsics.areEqual(this.eyeColorField, that.eyeColorField) &&
                            Intrinsics.areEqual(this.heightField, that.heightField) &&
                            Intrinsics.areEqual(this.issueDateField, that.issueDateField) &&
                            Intrinsics.areEqual(this.issuingAuthorityField, that.issuingAuthorityField) &&
                            Intrinsics.areEqual(this.addressField, that.addressField) &&
                            Intrinsics.areEqual(this.pseudonymField, that.pseudonymField)) {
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
            TextFieldResult identifierField = this.identifierField;
            // Polynomial hash with multiplier 31 over all seventeen fields in declaration order,
            // with a null field counting as 0; int overflow wraps silently. Each step adds a field
            // and then multiplies, so identifierField ends up scaled by 31^16 and pseudonymField
            // is added unscaled. Example: if only pseudonymField is set and its hash is 5, the
            // result is 5. If only surnameField is set with hash 5, the result is 5·31^15
            // truncated to 32 bits. Equal objects therefore always hash alike, as equals requires.
            int result = (identifierField != null ? identifierField.hashCode() : 0) * 31;
            TextFieldResult surnameField = this.surnameField;
            result = (result + (surnameField != null ? surnameField.hashCode() : 0)) * 31;
            TextFieldResult givenNamesField = this.givenNamesField;
            result = (result + (givenNamesField != null ? givenNamesField.hashCode() : 0)) * 31;
            TextFieldResult birthDateField = this.birthDateField;
            result = (result + (birthDateField != null ? birthDateField.hashCode() : 0)) * 31;
            TextFieldResult nationalityField = this.nationalityField;
            result = (result + (nationalityField != null ? nationalityField.hashCode() : 0)) * 31;
            TextFieldResult expiryDateField = this.expiryDateField;
            result = (result + (expiryDateField != null ? expiryDateField.hashCode() : 0)) * 31;
            TextFieldResult mrzField = this.mrzField;
            result = (result + (mrzField != null ? mrzField.hashCode() : 0)) * 31;
            Uri photo = this.photo;
            result = (result + (photo != null ? photo.hashCode() : 0)) * 31;
            Uri signature = this.signature;
            result = (result + (signature != null ? signature.hashCode() : 0)) * 31;
            TextFieldResult birthplaceField = this.birthplaceField;
            result = (result + (birthplaceField != null ? birthplaceField.hashCode() : 0)) * 31;
            TextFieldResult pinField = this.pinField;
            result = (result + (pinField != null ? pinField.hashCode() : 0)) * 31;
            TextFieldResult eyeColorField = this.eyeColorField;
            result = (result + (eyeColorField != null ? eyeColorField.hashCode() : 0)) * 31;
            TextFieldResult heightField = this.heightField;
            result = (result + (heightField != null ? heightField.hashCode() : 0)) * 31;
            TextFieldResult issueDateField = this.issueDateField;
            result = (result + (issueDateField != null ? issueDateField.hashCode() : 0)) * 31;
            TextFieldResult issuingAuthorityField = this.issuingAuthorityField;
            result = (result + (issuingAuthorityField != null ? issuingAuthorityField.hashCode() : 0)) * 31;
            TextFieldResult addressField = this.addressField;
            result = (result + (addressField != null ? addressField.hashCode() : 0)) * 31;
            TextFieldResult pseudonymField = this.pseudonymField;
            return result + (pseudonymField != null ? pseudonymField.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints every field by name in declaration order. A null prints as null, and a text
            // field prints in TextFieldResult's own text-and-confidence format, so the output can
            // be long.
            StringBuilder sb = new StringBuilder();
            sb.append("GermanyIdCard(identifierField=").append(this.identifierField);
            sb.append(", surnameField=").append(this.surnameField);
            sb.append(", givenNamesField=").append(this.givenNamesField);
            sb.append(", birthDateField=").append(this.birthDateField);
            sb.append(", nationalityField=").append(this.nationalityField);
            sb.append(", expiryDateField=").append(this.expiryDateField);
            sb.append(", mrzField=").append(this.mrzField);
            sb.append(", photo=").append(this.photo);
            sb.append(", signature=").append(this.signature);
            sb.append(", birthplaceField=").append(this.birthplaceField);
            sb.append(", pinField=").append(this.pinField);
            sb.append(", eyeColorField=").append(this.eyeColorField);
            sb.append(", heightField=").append(this.heightField);
            sb.append(", issueDateField=").append(this.issueDateField);
            sb.append(", issuingAuthorityField=").append(this.issuingAuthorityField);
            sb.append(", addressField=").append(this.addressField);
            sb.append(", pseudonymField=").append(this.pseudonymField);
            sb.append(")");
            return sb.toString();
        }

        // Each nullable text field is written as a presence flag (1/0) followed by its value.
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Fails at once on a null parcel, before anything has been written.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            TextFieldResult identifierField = this.identifierField;
            if (identifierField != null) {
                parcel.writeInt(1);
                // The nested value is written inline with flags 0 rather than through
                // writeParcelable, so no class name precedes it. The reader therefore has to call
                // TextFieldResult.CREATOR directly once it sees a 1 flag.
                identifierField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult surnameField = this.surnameField;
            if (surnameField != null) {
                parcel.writeInt(1);
                surnameField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult givenNamesField = this.givenNamesField;
            if (givenNamesField != null) {
                parcel.writeInt(1);
                givenNamesField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult birthDateField = this.birthDateField;
            if (birthDateField != null) {
                parcel.writeInt(1);
                birthDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult nationalityField = this.nationalityField;
            if (nationalityField != null) {
                parcel.writeInt(1);
                nationalityField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult expiryDateField = this.expiryDateField;
            if (expiryDateField != null) {
                parcel.writeInt(1);
                expiryDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult mrzField = this.mrzField;
            if (mrzField != null) {
                parcel.writeInt(1);
                mrzField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // The URIs sit between mrzField and birthplaceField. writeParcelable stores the
            // concrete class name before the content, which is why the read side needs a class
            // loader for these two. The caller's flags are passed on here, whereas the nested text
            // fields always get 0.
            Uri photo = this.photo;
            parcel.writeParcelable(photo, flags);
            Uri signature = this.signature;
            parcel.writeParcelable(signature, flags);

            // The remaining eight text fields follow the URIs in the same flag-then-value form,
            // from birthplaceField to pseudonymField. The creator's last eight arguments read them
            // back in this order.
            TextFieldResult birthplaceField = this.birthplaceField;
            if (birthplaceField != null) {
                parcel.writeInt(1);
                birthplaceField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult pinField = this.pinField;
            if (pinField != null) {
                parcel.writeInt(1);
                pinField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult eyeColorField = this.eyeColorField;
            if (eyeColorField != null) {
                parcel.writeInt(1);
                eyeColorField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult heightField = this.heightField;
            if (heightField != null) {
                parcel.writeInt(1);
                heightField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult issueDateField = this.issueDateField;
            if (issueDateField != null) {
                parcel.writeInt(1);
                issueDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult issuingAuthorityField = this.issuingAuthorityField;
            if (issuingAuthorityField != null) {
                parcel.writeInt(1);
                issuingAuthorityField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult addressField = this.addressField;
            if (addressField != null) {
                parcel.writeInt(1);
                addressField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // pseudonymField is the last value written. After it, the parcel position sits at
            // whatever the caller writes next.
            TextFieldResult pseudonymField = this.pseudonymField;
            if (pseudonymField != null) {
                parcel.writeInt(1);
                pseudonymField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild a GermanyIdCard from a
         * parcel. This is the path readParcelable and bundle or intent extras take, so renaming or
         * removing the field breaks unparcelling.
         */
        public static final Parcelable.Creator<GermanyIdCard> CREATOR = new GermanyIdCardCreator();

        /**
         * Implements the raw Creator interface, so its methods are declared to return Object and
         * Object[]. The typed CREATOR field above is what callers use.
         */
        public static final class GermanyIdCardCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                // Fails at once on a null parcel, before any field is read.
                Intrinsics.checkNotNullParameter(in, "in");

                // Relies on Java evaluating constructor arguments left to right: each argument
                // performs its own reads, so the argument order is the read order and must mirror
                // writeToParcel exactly. A 0 flag yields null and consumes nothing more, while any
                // nonzero flag triggers a full TextFieldResult read of a string and a float.
                // Example: a card with only surnameField set was written as 0, then 1 with the
                // surname's text and confidence, then five 0 flags, two null URIs and eight 0
                // flags. It reads back to an instance whose only non-null field is surnameField.
                return new GermanyIdCard(in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        (Uri) in.readParcelable(GermanyIdCard.class.getClassLoader()),
                        (Uri) in.readParcelable(GermanyIdCard.class.getClassLoader()),
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null);
            }

            @Override
            public Object[] newArray(int size) {
                // Returns an array whose runtime element type is GermanyIdCard, with every slot
                // null. The platform calls this when reading typed arrays of this class.
                return new GermanyIdCard[size];
            }
        }
    }

    /**
     * Sixteen values: the same first seven text fields and two URIs as GermanyIdCard, then seven
     * further text fields from maidenNameField to gender. The parcel layout has the same
     * flag-then-value shape but a different tail, so a parcel written by one kind is not laid out
     * for the other's creator.
     */
    public static final class GermanyPassportCard extends IdCardResult {
        public final TextFieldResult identifierField;
        public final TextFieldResult surnameField;
        public final TextFieldResult givenNamesField;
        public final TextFieldResult birthDateField;
        public final TextFieldResult nationalityField;
        public final TextFieldResult expiryDateField;
        public final TextFieldResult mrzField;
        public final Uri photo;
        public final Uri signature;
        public final TextFieldResult maidenNameField;
        public final TextFieldResult birthplaceField;
        public final TextFieldResult issueDateField;
        public final TextFieldResult issuingAuthorityField;
        public final TextFieldResult passportType;
        public final TextFieldResult countryCode;
        public final TextFieldResult gender;

        /**
         * Parameter order doubles as the parcel order: seven text fields, photo, signature, then
         * maidenNameField through gender. Keep it aligned with writeToParcel and the creator.
         */
        public GermanyPassportCard(TextFieldResult identifierField,
                                   TextFieldResult surnameField,
                                   TextFieldResult givenNamesField,
                                   TextFieldResult birthDateField,
                                   TextFieldResult nationalityField,
                                   TextFieldResult expiryDateField,
                                   TextFieldResult mrzField,
                                   Uri photo,
                                   Uri signature,
                                   TextFieldResult maidenNameField,
                                   TextFieldResult birthplaceField,
                                   TextFieldResult issueDateField,
                                   TextFieldResult issuingAuthorityField,
                                   TextFieldResult passportType,
                                   TextFieldResult countryCode,
                                   TextFieldResult gender) {

            super((DefaultConstructorMarker) null);
            this.identifierField = identifierField;
            this.surnameField = surnameField;
            this.givenNamesField = givenNamesField;
            this.birthDateField = birthDateField;
            this.nationalityField = nationalityField;
            this.expiryDateField = expiryDateField;
            this.mrzField = mrzField;
            this.photo = photo;
            this.signature = signature;
            this.maidenNameField = maidenNameField;
            this.birthplaceField = birthplaceField;
            this.issueDateField = issueDateField;
            this.issuingAuthorityField = issuingAuthorityField;
            this.passportType = passportType;
            this.countryCode = countryCode;
            this.gender = gender;
        }

        /**
         * Builds an instance with every field null. It equals any other all-null
         * GermanyPassportCard, hashes to 0, and parcels as seven 0 flags, two null URIs and seven
         * more 0 flags.
         */
        public GermanyPassportCard() {
            this(null, null, null, null, null, null, null, null, null,
                    null, null, null,
                    null, null, null, null);
        }

        /**
         * No field holds a file descriptor or other special object, so no content bits are
         * reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // A reference to the same object short-circuits to true. Otherwise the other object
            // must be a GermanyPassportCard, so a GermanyIdCard is never equal even when the
            // shared fields match. All sixteen fields must then compare equal through the
            // null-safe Intrinsics.areEqual.
            if (this != o) {
                if (o instanceof GermanyPassportCard) {
                    GermanyPassportCard that = (GermanyPassportCard) o;
                    if (Intrinsics.areEqual(this.identifierField, that.identifierField) &&
                            Intrinsics.areEqual(this.surnameField, that.surnameField) &&
                            Intrinsics.areEqual(this.givenNamesField, that.givenNamesField) &&
                            Intrinsics.areEqual(this.birthDateField, that.birthDateField) &&
                            Intrinsics.areEqual(this.nationalityField, that.nationalityField) &&
                            Intrinsics.areEqual(this.expiryDateField, that.expiryDateField) &&
                            Intrinsics.areEqual(this.mrzField, that.mrzField) &&
                            Intrinsics.areEqual(this.photo, that.photo) &&
                            Intrinsics.areEqual(this.signature, that.signature) &&
                            Intrinsics.areEqual(this.maidenNameField, that.maidenNameField) &&
                            Intrinsics.areEqual(this.birthplaceField, that.birthplaceField) &&
                            Intrinsics.areEqual(this.issueDateField, that.issueDateField) &&
                            Intrinsics.areEqual(this.issuingAuthorityField, that.issuingAuthorityField) &&
                            Intrinsics.areEqual(this.passportType, that.passportType) &&
                            Intrinsics.areEqual(this.countryCode, that.countryCode) &&
                            Intrinsics.areEqual(this.gender, that.gender)) {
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
            TextFieldResult identifierField = this.identifierField;
            // The same 31-based scheme runs over sixteen fields, so identifierField is scaled by
            // 31^15 and gender is added last unscaled. Example: if only countryCode (hash 2) and
            // gender (hash 7) are set, the result is 2·31 + 7 = 69.
            int result = (identifierField != null ? identifierField.hashCode() : 0) * 31;
            TextFieldResult surnameField = this.surnameField;
            result = (result + (surnameField != null ? surnameField.hashCode() : 0)) * 31;
            TextFieldResult givenNamesField = this.givenNamesField;
            result = (result + (givenNamesField != null ? givenNamesField.hashCode() : 0)) * 31;
            TextFieldResult birthDateField = this.birthDateField;
            result = (result + (birthDateField != null ? birthDateField.hashCode() : 0)) * 31;
            TextFieldResult nationalityField = this.nationalityField;
            result = (result + (nationalityField != null ? nationalityField.hashCode() : 0)) * 31;
            TextFieldResult expiryDateField = this.expiryDateField;
            result = (result + (expiryDateField != null ? expiryDateField.hashCode() : 0)) * 31;
            TextFieldResult mrzField = this.mrzField;
            result = (result + (mrzField != null ? mrzField.hashCode() : 0)) * 31;
            Uri photo = this.photo;
            result = (result + (photo != null ? photo.hashCode() : 0)) * 31;
            Uri signature = this.signature;
            result = (result + (signature != null ? signature.hashCode() : 0)) * 31;
            TextFieldResult maidenNameField = this.maidenNameField;
            result = (result + (maidenNameField != null ? maidenNameField.hashCode() : 0)) * 31;
            TextFieldResult birthplaceField = this.birthplaceField;
            result = (result + (birthplaceField != null ? birthplaceField.hashCode() : 0)) * 31;
            TextFieldResult issueDateField = this.issueDateField;
            result = (result + (issueDateField != null ? issueDateField.hashCode() : 0)) * 31;
            TextFieldResult issuingAuthorityField = this.issuingAuthorityField;
            result = (result + (issuingAuthorityField != null ? issuingAuthorityField.hashCode() : 0)) * 31;
            TextFieldResult passportType = this.passportType;
            result = (result + (passportType != null ? passportType.hashCode() : 0)) * 31;
            TextFieldResult countryCode = this.countryCode;
            result = (result + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
            TextFieldResult gender = this.gender;
            return result + (gender != null ? gender.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints all sixteen fields by name in declaration order, with nulls shown as null.
            StringBuilder sb = new StringBuilder();
            sb.append("GermanyPassportCard(identifierField=").append(this.identifierField);
            sb.append(", surnameField=").append(this.surnameField);
            sb.append(", givenNamesField=").append(this.givenNamesField);
            sb.append(", birthDateField=").append(this.birthDateField);
            sb.append(", nationalityField=").append(this.nationalityField);
            sb.append(", expiryDateField=").append(this.expiryDateField);
            sb.append(", mrzField=").append(this.mrzField);
            sb.append(", photo=").append(this.photo);
            sb.append(", signature=").append(this.signature);
            sb.append(", maidenNameField=").append(this.maidenNameField);
            sb.append(", birthplaceField=").append(this.birthplaceField);
            sb.append(", issueDateField=").append(this.issueDateField);
            sb.append(", issuingAuthorityField=").append(this.issuingAuthorityField);
            sb.append(", passportType=").append(this.passportType);
            sb.append(", countryCode=").append(this.countryCode);
            sb.append(", gender=").append(this.gender);
            sb.append(")");
            return sb.toString();
        }

        // Each nullable text field is written as a presence flag (1/0) followed by its value.
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Fails at once on a null parcel, before anything has been written.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            TextFieldResult identifierField = this.identifierField;
            if (identifierField != null) {
                parcel.writeInt(1);
                // As in GermanyIdCard, the nested field is written inline with flags 0 and no
                // class name. It can only be read back through TextFieldResult.CREATOR after a 1
                // flag.
                identifierField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult surnameField = this.surnameField;
            if (surnameField != null) {
                parcel.writeInt(1);
                surnameField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult givenNamesField = this.givenNamesField;
            if (givenNamesField != null) {
                parcel.writeInt(1);
                givenNamesField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult birthDateField = this.birthDateField;
            if (birthDateField != null) {
                parcel.writeInt(1);
                birthDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult nationalityField = this.nationalityField;
            if (nationalityField != null) {
                parcel.writeInt(1);
                nationalityField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult expiryDateField = this.expiryDateField;
            if (expiryDateField != null) {
                parcel.writeInt(1);
                expiryDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult mrzField = this.mrzField;
            if (mrzField != null) {
                parcel.writeInt(1);
                mrzField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // As in GermanyIdCard, the URIs come right after mrzField and take the caller's flags.
            // Every field written after them differs from the identity card layout.
            Uri photo = this.photo;
            parcel.writeParcelable(photo, flags);
            Uri signature = this.signature;
            parcel.writeParcelable(signature, flags);

            // maidenNameField is the first value after the URIs. On the read side it is the tenth
            // constructor argument, so the creator must keep it in that position.
            TextFieldResult maidenNameField = this.maidenNameField;
            if (maidenNameField != null) {
                parcel.writeInt(1);
                maidenNameField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult birthplaceField = this.birthplaceField;
            if (birthplaceField != null) {
                parcel.writeInt(1);
                birthplaceField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult issueDateField = this.issueDateField;
            if (issueDateField != null) {
                parcel.writeInt(1);
                issueDateField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult issuingAuthorityField = this.issuingAuthorityField;
            if (issuingAuthorityField != null) {
                parcel.writeInt(1);
                issuingAuthorityField.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult passportType = this.passportType;
            if (passportType != null) {
                parcel.writeInt(1);
                passportType.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            TextFieldResult countryCode = this.countryCode;
            if (countryCode != null) {
                parcel.writeInt(1);
                countryCode.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // gender is the last value written. After it, the parcel position sits at whatever the
            // caller writes next.
            TextFieldResult gender = this.gender;
            if (gender != null) {
                parcel.writeInt(1);
                gender.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

        }

        /**
         * The platform finds this static field by the name CREATOR when unparcelling a
         * GermanyPassportCard, so it must keep that name.
         */
        public static final Parcelable.Creator<GermanyPassportCard> CREATOR = new GermanyPassportCardCreator();

        public static final class GermanyPassportCardCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");

                // Each argument performs its own reads left to right, matching writeToParcel:
                // seven flagged text fields, two URIs resolved with this class's loader, then
                // seven flagged text fields. A 0 flag gives null without reading further. Example:
                // an all-null card reads seven 0 flags, two null URIs and seven 0 flags.
                return new GermanyPassportCard(
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        (Uri) in.readParcelable(GermanyPassportCard.class.getClassLoader()),
                        (Uri) in.readParcelable(GermanyPassportCard.class.getClassLoader()),
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null,
                        in.readInt() != 0 ? (TextFieldResult) TextFieldResult.CREATOR.createFromParcel(in) : null);
            }

            @Override
            public Object[] newArray(int size) {
                // Returns an array whose runtime element type is GermanyPassportCard, with every
                // slot null.
                return new GermanyPassportCard[size];
            }
        }
    }

}
