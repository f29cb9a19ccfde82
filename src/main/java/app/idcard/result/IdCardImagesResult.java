/*
 * Immutable pair of optional URIs, a photo and a signature, with value equality: two instances are
 * equal when both URIs match or are both null, and a null URI prints as null.
 */
package app.idcard.result;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class IdCardImagesResult {

    public final Uri photoUri;
    public final Uri signatureUri;

    public IdCardImagesResult(Uri photoUri, Uri signatureUri) {
        this.photoUri = photoUri;
        this.signatureUri = signatureUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IdCardImagesResult) {
                IdCardImagesResult that = (IdCardImagesResult) o;
                if (Intrinsics.areEqual(this.photoUri, that.photoUri) &&
                        Intrinsics.areEqual(this.signatureUri, that.signatureUri)) {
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
        Uri photoUri = this.photoUri;
        // Combines the two hashes as photo·31 + signature, with a null URI counting as 0. An
        // instance with both URIs null hashes to 0, and swapping the photo and the signature
        // usually changes the hash.
        int result = (photoUri != null) ? photoUri.hashCode() : 0;
        Uri signatureUri = this.signatureUri;
        result = result * 31 + ((signatureUri != null) ? signatureUri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IdCardImagesResult(photoUri=").append(this.photoUri);
        sb.append(", signatureUri=").append(this.signatureUri);
        sb.append(")");
        return sb.toString();
    }

}
