package io.gallero.sdk

import android.app.Application
import app.license.SapInitializer
import app.scanner.SdkInitializer

/**
 * First initialization of the SDK: sets up the licence core from the key in the preferences or
 * the manifest, then builds the SDK component. Screens opened before this fail with "Gallero SDK is
 * not initialized".
 */
class GalleroSDKInitializer {
    fun initialize(application: Application) {
        SapInitializer.sapManager = SapInitializer.createSapManager(application)
        SdkInitializer(application)
    }
}
