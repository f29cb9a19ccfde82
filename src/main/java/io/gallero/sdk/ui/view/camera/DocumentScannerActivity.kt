/*
 * Hosts the document camera screen. On first creation it copies recognised entries from the
 * CUSTOM_CONFIGURATION bundle extra into a map, builds a CameraFragment from it and places it in
 * the container under a fixed tag; after recreation it recovers that fragment by the same tag. It
 * also supplies a lazily built AppComponent through ComponentSupplier and routes back presses and
 * camera permission requests to the fragment.
 */
package io.gallero.sdk.ui.view.camera

import android.Manifest
import android.os.Bundle
import app.scanner.sdk.R
import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.ui.component.BaseActivity
import app.camera.CameraFragment
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams
import java.io.Serializable

class DocumentScannerActivity : BaseActivity(), ComponentSupplier<AppComponent> {
    /**
     * Assigned in both branches of onCreate; requestCameraPermission and onBackPressed read it and
     * throw if called earlier.
     */
    lateinit var cameraFragment: CameraFragment
    fun requestCameraPermission() {
        cameraFragment.apply {
            // Fragment.requestPermissions throws when the fragment is not attached, so without a
            // context the request is skipped.
            if (context != null) {
                this.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), 2727)
            }
        }
    }

    /**
     * Built on the first getComponent call; SdkInitializer is constructed with the application
     * before SdkInitializer.sdkComponent is read as the dependency.
     */
    private val sdkComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
        builder.module = WorkflowModule()
        SdkInitializer(application)
        builder.setDependencies(SdkInitializer.sdkComponent)
        builder.build()
    }

    override fun getComponent(): AppComponent {
        return sdkComponent
    }

    /**
     * super is not called, so a back press does not finish the activity here; finishing is left to
     * whatever onCancelSnapping triggers, and WorkflowModule is cleared afterwards.
     */
    override fun onBackPressed() {
        cameraFragment.cameraPresenter.onCancelSnapping()
        WorkflowModule.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_camera)

        // On first start build the camera fragment from the intent's configuration, otherwise reuse the restored one
        if (savedInstanceState == null) {
            // Stays empty when the intent has no CUSTOM_CONFIGURATION extra.
            var customConfiguration: MutableMap<String, Serializable> =
                mutableMapOf()
            if (this.intent.hasExtra("CUSTOM_CONFIGURATION")) {
                val configuration = this.intent.getBundleExtra(
                    "CUSTOM_CONFIGURATION")!!
                customConfiguration = HashMap()
                configuration.apply {
                    // Only keys listed in DocumentScannerConfigurationParams are copied and other
                    // bundle keys are dropped; a listed key whose value is null or not
                    // Serializable makes getSerializable return null, and !! then throws.
                    DocumentScannerConfigurationParams.values()
                        .filter { containsKey(it.key) }
                        .forEach { customConfiguration[it.key] = getSerializable(it.key)!! }
                }
            }
            cameraFragment = CameraFragment.newInstance(customConfiguration)
            // This tag must match the one passed to findFragmentByTag below, or restoration after
            // recreation cannot find the fragment.
            replaceFragment(R.id.fragmentContainer, cameraFragment, "CameraFragmentTAG")

        } else cameraFragment = supportFragmentManager.findFragmentByTag("CameraFragmentTAG") as CameraFragment

    }

}
