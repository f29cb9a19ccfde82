package io.gallero.sdk.ui.view.nfc

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import lib.scanner.sdk.ui.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.nfc.passport.NfcPassportActivity

class NfcPassportScannerActivity : NfcPassportActivity(), ComponentSupplier {

    /**
     * Built on first getComponent call and reused for this activity's lifetime; it depends on the
     * SDK component obtained through the application.
     */
    private val sdkUIComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
        val module = WorkflowModule()
        builder.module = module
        builder.setDependencies(SdkInitializer(application).getSdkComponent())
        builder.build()
    }

    override fun getComponent() = sdkUIComponent

}
