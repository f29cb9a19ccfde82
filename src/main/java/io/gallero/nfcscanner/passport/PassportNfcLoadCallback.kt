package io.gallero.nfcscanner.passport

/**
 * Told once how a passport chip read ended: its data, or the kind of error.
 */
interface PassportNfcLoadCallback {
    fun onError(nfcLoadErrorType: PassportNfcLoadErrorType)

    fun onSuccess(data: PassportNfcData)
}
