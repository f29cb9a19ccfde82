/*
 * A batch barcode camera activity supplies an AppComponent that is built lazily on the first
 * getComponent call. The build uses a WorkflowModule and takes dependencies from
 * SdkInitializer.sdkComponent, after constructing SdkInitializer with the application.
 */
package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.batch.BatchBarcodeCameraActivity
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.inject.ComponentSupplier
import app.scanner.SdkInitializer

class BatchBarcodeScannerActivity : BatchBarcodeCameraActivity(), ComponentSupplier<AppComponent> {
    private val uiComponent: AppComponent by lazy {
        AppComponentImpl.builder()
            .module(WorkflowModule())
            .also { builder -> SdkInitializer(application); builder.setDependencies(SdkInitializer.sdkComponent) }
            .build()
    }


    override fun getComponent() = uiComponent


}
