/*
 * Activity that builds its AppComponent lazily on the first getComponent call, from a
 * WorkflowModule plus the SDK component as dependencies.
 */
package io.gallero.sdk.ui.view.nfc

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.nfc.passport.NfcPassportActivity

class NfcPassportScannerActivity : NfcPassportActivity(), ComponentSupplier<AppComponent> {

    private val sdkUIComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
        val module = WorkflowModule()
        builder.module(module)
        // SdkInitializer is constructed with the application before its sdkComponent is read on
        // the next line.
        SdkInitializer(application)
        builder.setDependencies(SdkInitializer.sdkComponent)
        builder.build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent

}
