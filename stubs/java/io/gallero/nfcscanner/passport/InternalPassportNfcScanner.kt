// Stands in for the SDK's passport chip reader, whose work is done by a native library that is not
// in the tree and that no registry serves (the Kotlin face of it, src/main/java/.../
// InternalPassportNfcScanner.kt, is left out of the build for that reason). Same members; it reads
// nothing: the native reader checks the SDK licence first, and as the licence core (SapManager's
// stand-in) refuses every feature, a connected tag ends in LICENSE_ERROR.
package io.gallero.nfcscanner.passport

import android.nfc.tech.IsoDep

class InternalPassportNfcScanner(private val isoDepTag: IsoDep,
                                 private val passportNumber: String,
                                 private val birthdate: String,
                                 private val expiryDate: String) {

    /** No native object exists, so there is nothing to free. */
    fun clean() {
    }

    fun extractData(nfcLoadCallback: PassportNfcLoadCallback) {
        // A disconnected tag is reported as IO_ERROR, as the real reader does.
        if (isoDepTag.isConnected) {
            nfcLoadCallback.onError(PassportNfcLoadErrorType.LICENSE_ERROR)
        } else {
            nfcLoadCallback.onError(PassportNfcLoadErrorType.IO_ERROR)
        }
    }
}
