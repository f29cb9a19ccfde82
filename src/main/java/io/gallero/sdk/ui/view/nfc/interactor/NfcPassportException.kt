/*
 * Wraps a passport NFC load error type as an exception whose message is that type's text.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType

class NfcPassportException(val errorType: PassportNfcLoadErrorType)
    : Exception(errorType.toString())
