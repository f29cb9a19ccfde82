/*
 * Supplies the AppComponent that code asks this health insurance card camera activity for through
 * ComponentSupplier, built from a WorkflowModule and SdkInitializer.sdkComponent's dependencies.
 */
package io.gallero.sdk.ui.view.hic

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.hic.camera.HealthInsuranceCardCameraActivity

internal class HealthInsuranceCardScannerActivity : HealthInsuranceCardCameraActivity(), ComponentSupplier<AppComponent> {

    /**
     * Built once, on the first getComponent call, and reused for every later call.
     */
    private val sdkComponent: AppComponent by lazy {
        return@lazy SdkInitializer(application).let {
            val builder = AppComponentImpl.builder().apply {
                module(WorkflowModule())
                setDependencies(SdkInitializer.sdkComponent)
            }
            builder.build()
        }
    }

    override fun getComponent(): AppComponent {
        return sdkComponent
    }
}
