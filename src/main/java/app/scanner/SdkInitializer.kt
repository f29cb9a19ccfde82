/*
 * Builds one process-wide ServiceComponent, kept in a static companion field, the first time any
 * SdkInitializer is constructed, and lets later instances reuse it. The accessors read from that
 * shared component, so they work only while the field is non-null.
 */
package app.scanner

import android.app.Application
import android.content.Context
import app.barcode.scan.BarcodeDetector
import app.di.AppModule
import app.di.AppModule2
import app.di.AppComponentBuilder
import app.di.ServiceComponent
import app.di.StorageModule
import app.license.LicenseStatus

class SdkInitializer(context: Context) {

    constructor(application: Application) : this(application as Context)

    /**
     * Throws NullPointerException if sdkComponent has been set back to null after construction.
     */
    fun getCameraManager(): BarcodeDetector = sdkComponent!!.loggerSettings

    fun getLicenseStatus(): LicenseStatus {
        return sdkComponent!!.sapManager.licenseStatus
    }

    companion object {
        // Global component:
        @JvmField
        var sdkComponent: ServiceComponent? = null
    }

    init {
        // Initialize our global components:
        if (sdkComponent == null) {
            // Throws ClassCastException if the application context is not an Application.
            val application: Application = context.applicationContext as Application
            sdkComponent = AppComponentBuilder()
                    .appModule(AppModule(application))
                    .appModule2(AppModule2())
                    .storageModule(StorageModule(application))
                    .build()
        }
        // Make sure the SAP manager gets created:
        sdkComponent!!.sapManager
    }
}
