/*
 * Relays license errors, given as integer status and feature codes, to an optional callback on the
 * main thread as Status and SdkFeature values.
 */
package io.gallero.sap

import android.os.Handler
import android.os.Looper

import sdk.core.license.LicenseErrorCallback

class SDKLicenseErrorHandler (val callback: LicenseErrorCallback?) {
    val mainLooper: Looper = Looper.getMainLooper()
    val handler = Handler(mainLooper)

    fun handle(statusCode: Int, featureCode: Int) {
        // The work runs later on the main looper, so an unknown code throws there rather than in
        // handle's caller.
        handler.post {
            val status = Status.fromCode(statusCode)
            val feature = SdkFeature.code2Type[featureCode] ?: throw IllegalStateException("No SdkFeature for code: $featureCode")

            callback?.onLicenseError(status, feature)

            status.name
            if (feature != SdkFeature.NoSdkFeature) {
                feature.name
            }
        }
    }
}
