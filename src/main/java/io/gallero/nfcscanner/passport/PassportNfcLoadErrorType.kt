/*
 * Failure kinds passed to PassportNfcLoadCallback.onError. IO_ERROR also covers a disconnected
 * tag.
 */
package io.gallero.nfcscanner.passport

enum class PassportNfcLoadErrorType {
    UNKNOWN_ERROR,
    IO_ERROR,
    LICENSE_ERROR,
    LOAD_GROUPS_FAIL,
    GET_GROUPS_FAIL,
    AUTHENTICATE_FAIL,
    APPLICATION_SELECT_FAIL
}
