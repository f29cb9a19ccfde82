/*
 * Detector activity that supplies its own dependency component, built on top of the SDK-wide
 * component.
 */
package io.gallero.sdk.ui.view.multiple_objects

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity

class MultipleObjectsDetectorActivity : BaseMultipleObjectsDetectorActivity(), ComponentSupplier<AppComponent> {
    /**
     * Built on first access: constructing SdkInitializer with the application comes before reading
     * SdkInitializer.sdkComponent, which then becomes the dependency of a new AppComponent with a
     * WorkflowModule.
     */
    private val sdkComponent: AppComponent by lazy {
        SdkInitializer(application)
        AppComponentImpl.builder()
            .module(WorkflowModule())
            .setDependencies(SdkInitializer.sdkComponent)
            .build()
    }

    /**
     * Every call returns the same lazily built instance.
     */
    override fun getComponent(): AppComponent = sdkComponent
}
