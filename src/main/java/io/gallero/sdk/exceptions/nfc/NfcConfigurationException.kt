/*
 * Unchecked exception carrying a message about an NFC configuration problem.
 */
package io.gallero.sdk.exceptions.nfc

class NfcConfigurationException(message: String) : RuntimeException(message)
