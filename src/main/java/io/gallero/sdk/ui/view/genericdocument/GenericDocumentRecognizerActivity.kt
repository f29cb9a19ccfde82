package io.gallero.sdk.ui.view.genericdocument

import app.di.component.AppComponent
import app.di.component.DaggerAppComponent
import app.di.module.WorkflowModule
import app.tallavan.activity.BaseGenericDocumentCameraActivity
import app.inject.ComponentSupplier
import app.scanner.SdkInitializer

class GenericDocumentRecognizerActivity :
    BaseGenericDocumentCameraActivity(), ComponentSupplier {

    /**
     * Built once, on first access.
     */
    override val component: AppComponent by lazy {
        // The also step constructs SdkInitializer before SdkInitializer.sdkComponent is read on
        // the next call.
        DaggerAppComponent.builder()
            .workflowModule(WorkflowModule())
            .also { SdkInitializer(application) }
            .sdkComponent(SdkInitializer.sdkComponent)
            .build()

    }


}
