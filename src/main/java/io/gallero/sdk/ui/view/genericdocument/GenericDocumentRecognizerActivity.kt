/*
 * Provides the generic document camera activity with its dependency component, built lazily on
 * first request from a workflow module and the SDK's shared component.
 */
package io.gallero.sdk.ui.view.genericdocument

import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.tallavan.activity.BaseGenericDocumentCameraActivity
import app.inject.ComponentSupplier
import app.scanner.SdkInitializer

class GenericDocumentRecognizerActivity :
    BaseGenericDocumentCameraActivity(), ComponentSupplier<AppComponent> {

    /**
     * By default a Kotlin lazy delegate is synchronized, so the component is built once even if it
     * is requested from more than one thread.
     */
    private val sdkUIComponent: AppComponent by lazy {
        AppComponentImpl.builder()
            .module(WorkflowModule())
            .also { SdkInitializer(application) }
            .setDependencies(SdkInitializer.sdkComponent)
            .build()

    }

    override fun getComponent(): AppComponent = sdkUIComponent


}
