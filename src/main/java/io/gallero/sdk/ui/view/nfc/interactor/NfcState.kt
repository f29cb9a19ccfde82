/*
 * Lists the states the NFC reader can report, from unknown through ready.
 */
package io.gallero.sdk.ui.view.nfc.interactor

enum class NfcState {
    UNKNOWN, NO_HARDWARE, DISABLED, READY
}
