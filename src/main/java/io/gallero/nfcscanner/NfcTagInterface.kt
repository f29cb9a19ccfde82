/*
 * Sends raw commands to an IsoDep tag and returns the reply. It returns the two bytes 0x00 0x00
 * when the tag is not connected or when transceive throws IOException.
 */
package io.gallero.nfcscanner

import android.nfc.tech.IsoDep

import java.io.IOException

class NfcTagInterface(val isoDepTag: IsoDep) {
    fun sendCommand(rawCommand: ByteArray): ByteArray {
        if (!isoDepTag.isConnected) {
            return byteArrayOf(0x00, 0x00)
        }
        try {
            val response = isoDepTag.transceive(rawCommand)
            return response
        } catch (ex: IOException) {
            return byteArrayOf(0x00, 0x00)
        }
    }
}
