package io.gallero.sdk

import android.app.Application
import app.di.AppModule2
import app.license.SapInitializer
import app.processing.ProcessorConfig
import app.scanner.SdkInitializer

/**
 * First initialization of the SDK: sets up the licence core from the key in the preferences or
 * the manifest and the image processor settings (the default BASE processor), then builds the SDK
 * component. Screens opened before this fail with "Gallero SDK is not initialized".
 */
class GalleroSDKInitializer {
    fun initialize(application: Application) {
        SapInitializer.sapManager = SapInitializer.createSapManager(application)
        AppModule2.nativeLibrary = ProcessorConfig(ProcessorConfig.Builder(), null)
        SdkInitializer(application)
    }
}
