package io.gallero.sdk.ui.view.multiple_objects

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.sdk.scanner.ui.di.component.DaggerAppComponentImpl
import app.di.module.WorkflowModule
import app.sdk.scanner.ui.screens.solrarix.BaseMultipleObjectsDetectorActivity

class MultipleObjectsDetectorActivity : BaseMultipleObjectsDetectorActivity(), ComponentSupplier {
    /**
     * Built on first access, after application is attached; each activity instance builds its own
     * component.
     */
    override val component: AppComponent by lazy {
        DaggerAppComponentImpl.builder()
            .workflowModule(WorkflowModule())
            .setDependencies(SdkInitializer(application).sdkComponent)
            .build()
    }
}
