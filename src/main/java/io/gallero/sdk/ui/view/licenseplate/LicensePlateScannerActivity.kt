/*
 * Supplies the AppComponent for the license plate camera screen, built once, on first request,
 * from WorkflowModule and the SDK component.
 */
package io.gallero.sdk.ui.view.licenseplate

import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.inject.ComponentSupplier
import app.licenseplate.camera.LicensePlateCameraActivity
import app.scanner.SdkInitializer

/**
 * Displays a full-screen UI component for license plate scanning.
 * */
class LicensePlateScannerActivity : LicensePlateCameraActivity(), ComponentSupplier<AppComponent> {

    /**
     * The built component is cached and returned for every later getComponent call.
     */
    private val sdkUIComponent by lazy {
        AppComponentImpl.builder()
            .module(WorkflowModule())
            .setDependencies(SdkInitializer(application).let { SdkInitializer.sdkComponent })
            .build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent
}
