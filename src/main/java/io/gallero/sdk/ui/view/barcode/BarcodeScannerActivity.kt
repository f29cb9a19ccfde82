/*
 * Hosts the barcode scanner fragment and supplies the dependency component that is looked up
 * through ComponentSupplier. Configuration travels as a Bundle of Serializable values under the
 * CUSTOM_CONFIGURATION extra. createIntent writes that Bundle, and onCreate keeps only the known
 * keys and hands them to a new fragment as its arguments. When the activity is recreated, the
 * existing fragment is found again by its tag instead of being rebuilt.
 */
package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.R
import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.barcode.camera.BarcodeScannerFragment
import app.barcode.camera.config.BarcodeScannerConfig2
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams
import java.io.Serializable

class BarcodeScannerActivity : BarcodeCameraBaseFragment(), ComponentSupplier<AppComponent> {

    /**
     * Built once, on the first read, by combining a WorkflowModule with the SDK's shared component
     * as its dependencies.
     */
    private val uiComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
            .module(WorkflowModule())
        // The initializer has to be created before its shared component is read
        SdkInitializer(application)
        builder.setDependencies(SdkInitializer.sdkComponent)
            .build()
    }

    override fun getComponent(): AppComponent = uiComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_barcode_camera)

        var configurationMap = mutableMapOf<String,Serializable>()

        if (savedInstanceState == null) {
            // Only keys that match a BarcodeScannerConfigurationParams entry are copied, and other
            // extras are dropped. A known key whose value is null throws at the non-null
            // assertion.
            if(intent.hasExtra("CUSTOM_CONFIGURATION")){
                val bundleExtras = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                configurationMap = HashMap()
                BarcodeScannerConfigurationParams.values().filter { value ->
                    bundleExtras.containsKey(value.key)
                }.forEach { scannerConfigurationParams -> configurationMap[scannerConfigurationParams.key] = bundleExtras.getSerializable(scannerConfigurationParams.key)!! }
            }

            val fragment = BarcodeScannerFragment()
            val args = Bundle()
            // The filtered values are packed into a new Bundle under the same CUSTOM_CONFIGURATION
            // key. With no extra, this Bundle is empty.
            var map = Bundle()

            configurationMap.forEach { entry ->
                map.putSerializable(entry.key, entry.value)
            }

            args.putBundle("CUSTOM_CONFIGURATION", map)
            fragment.arguments = args

            setFragment(fragment)
            replaceFragment(R.id.fragmentContainer, getFragment(), "BarcodeCameraFragmentTAG")
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // found by the tag it was added with. The cast throws if that fragment is not an
            // InternalBarcodeCameraFragment.
            val barcodeCameraFragment = supportFragmentManager.findFragmentByTag("BarcodeCameraFragmentTAG") as InternalBarcodeCameraFragment
            setFragment(barcodeCameraFragment)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            scannerConfiguration: BarcodeScannerConfig2
        ): Intent {
            val intent = Intent(context, BarcodeScannerActivity::class.java)
            val bundle = Bundle()

            // Every param is copied here without filtering, and onCreate later keeps only the
            // recognized keys.
            for ((key, value) in scannerConfiguration.params) {
                bundle.putSerializable(key, value)
            }

            intent.putExtra("CUSTOM_CONFIGURATION", bundle)
            return intent
        }
    }
}
