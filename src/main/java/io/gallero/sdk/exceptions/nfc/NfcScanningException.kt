/*
 * Unchecked exception for NFC scanning failures, with or without a nullable message.
 */
package io.gallero.sdk.exceptions.nfc

class NfcScanningException : RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
}
