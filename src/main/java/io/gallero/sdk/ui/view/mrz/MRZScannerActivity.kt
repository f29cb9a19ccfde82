package io.gallero.sdk.ui.view.mrz

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.sdk.scanner.ui.di.component.AppComponent
import app.sdk.scanner.ui.di.component.DaggerAppComponent
import app.di.module.WorkflowModule
import app.mrz.camera.MrzCameraActivity

class MRZScannerActivity : MrzCameraActivity(), ComponentSupplier {

    /**
     * Built on the first getComponent call and reused afterwards.
     */
    private val sdkUIComponent: AppComponent by lazy {

        // The also step constructs SdkInitializer before SdkInitializer.sdkComponent is read. Keep
        // that order.
        DaggerAppComponent
            .builder()
            .workflowModule(
                WorkflowModule()
            )
            .also { SdkInitializer(application) }
            .sdkComponent(SdkInitializer.sdkComponent)
            .build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent
}
