/*
 * Reads passport data over NFC through a native object built from the passport number, birthdate,
 * expiry date and an NfcTagInterface that native code can use to send tag commands. The native
 * handle is created during construction. extractData starts native extraction only while the tag
 * is connected, and otherwise reports IO_ERROR to the callback at once. clean passes the handle to
 * dtorNative.
 */
package io.gallero.nfcscanner.passport

import android.nfc.tech.IsoDep

import io.gallero.nfcscanner.NfcTagInterface

class InternalPassportNfcScanner(private val isoDepTag: IsoDep,
                                 private val passportNumber: String,
                                 private val birthdate: String,
                                 private val expiryDate: String) {

    private val nfcTagInterface: NfcTagInterface = NfcTagInterface(isoDepTag)
    /**
     * Property initializers run in declaration order, so nfcTagInterface already exists when it is
     * handed to ctorNative here.
     */
    private val nativePtr: Long = ctorNative(passportNumber, birthdate, expiryDate, nfcTagInterface)

    fun clean() {
        dtorNative(nativePtr)
    }

    fun extractData(nfcLoadCallback: PassportNfcLoadCallback) {
        if (isoDepTag.isConnected) {
            extractDataNative(nativePtr, nfcLoadCallback)
        } else {
            nfcLoadCallback.onError(PassportNfcLoadErrorType.IO_ERROR)
        }
    }

    private external fun ctorNative(passportNumber: String,
                                    birthdate: String,
                                    expiryDate: String,
                                    jniInterface: NfcTagInterface): Long

    private external fun dtorNative(ptr: Long)

    private external fun extractDataNative(ptr: Long, nfcLoadCallback: PassportNfcLoadCallback)
}
