/*
 * Holds the document code, birth date and expiry date used as passport chip access input, and all
 * three must be non-null at construction. equals and hashCode compare all three by value, so equal
 * keys collapse in hash sets and maps.
 */
package app.passport.nfc;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class PassportNfcKey {
    public final String documentCode;
    public final Date birthDate;
    public final Date expiryDate;


    public PassportNfcKey(String documentCode, Date birthDate, Date expiryDate) {
        Intrinsics.checkNotNullParameter(documentCode, "documentCode");
        Intrinsics.checkNotNullParameter(birthDate, "birthDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        this.documentCode = documentCode;
        this.birthDate = birthDate;
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PassportNfcKey) {
                PassportNfcKey other = (PassportNfcKey) o;
                if (Intrinsics.areEqual(documentCode, other.documentCode) && Intrinsics.areEqual(birthDate, other.birthDate) && Intrinsics.areEqual(expiryDate, other.expiryDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash is ((h(code) * 31) + h(birth)) * 31 + h(expiry). Date objects are mutable, so
     * changing one after the key is stored in a hash map changes this value, and the key can no
     * longer be found.
     */
    @Override
    public int hashCode() {
        String documentCode = this.documentCode;
        int hash = (documentCode != null ? documentCode.hashCode() : 0) * 31;
        Date birthDate = this.birthDate;
        int hash2 = (hash + (birthDate != null ? birthDate.hashCode() : 0)) * 31;
        Date expiryDate = this.expiryDate;
        return hash2 + (expiryDate != null ? expiryDate.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("PassportNfcKey(documentCode=").append(documentCode).append(", birthDate=").append(birthDate)
                .append(", expiryDate=").append(expiryDate).append(")").toString();
    }
}
