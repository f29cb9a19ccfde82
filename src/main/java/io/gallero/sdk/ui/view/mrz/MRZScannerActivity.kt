/*
 * Makes the MRZ camera activity supply its dependency graph: the AppComponent is built once, on
 * first access through getComponent, from a WorkflowModule and the SDK component.
 */
package io.gallero.sdk.ui.view.mrz

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.mrz.camera.MrzCameraActivity

class MRZScannerActivity : MrzCameraActivity(), ComponentSupplier<AppComponent> {

    /**
     * The also block constructs SdkInitializer before SdkInitializer.sdkComponent is read by
     * setDependencies, so any setup its constructor performs happens first.
     */
    private val sdkUIComponent: AppComponent by lazy {

        AppComponentImpl
            .builder()
            .module(
                WorkflowModule()
            )
            .also { SdkInitializer(application) }
            .setDependencies(SdkInitializer.sdkComponent)
            .build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent
}
