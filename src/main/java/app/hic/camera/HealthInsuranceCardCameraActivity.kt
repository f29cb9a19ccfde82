/*
 * Hosts the card camera fragment and passes it the scanner configuration. On first creation it
 * copies the recognised configuration entries from the launching intent into the fragment's
 * arguments. On recreation it looks up the existing fragment by its tag. requestCameraPermission
 * asks for camera access through the fragment, so the result reaches the fragment's
 * onRequestPermissionsResult, which handles request code 2726.
 */
package app.hic.camera

import android.Manifest
import android.os.Bundle
import app.R
import app.ui.component.BaseActivity
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams
import java.io.Serializable

abstract class HealthInsuranceCardCameraActivity : BaseActivity() {

    lateinit var fragment: HealthInsuranceCardCameraFragment

    fun requestCameraPermission() {
        fragment.activity?.also {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2726)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_hic_camera)
        if (savedInstanceState == null) {
            val configuration = if (intent.hasExtra(
                    "CUSTOM_CONFIGURATION"
                )
            ) {
                // Only keys of HealthInsuranceCardScannerConfigurationParams with a non-null value
                // are kept. For example, an extra bundle with one known key, one unknown key and
                // one known key set to null yields a one-entry map.
                val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                HealthInsuranceCardScannerConfigurationParams.values().map { it.key }.filter {
                    bundle.containsKey(it)
                }.map { key -> key to bundle.getSerializable(key) }.filter { (_, value) ->
                    value != null
                }.toMap()
            } else {
                mapOf<String, Serializable?>()
            }

            fragment = HealthInsuranceCardFragment().apply {
                val bundle = Bundle().apply {
                    val config = Bundle().apply {
                        configuration.forEach { (key, value) ->
                            putSerializable(key, value)
                        }
                    }
                    putBundle("CUSTOM_CONFIGURATION", config)
                }
                arguments = bundle
            }
            replaceFragment(R.id.fragmentContainer, fragment, "HealthInsuranceCardCameraFragmentTAG")
        } else {
            // This relies on the fragment still being registered under this tag, and the cast
            // throws if it is missing.
            fragment =
                supportFragmentManager.findFragmentByTag("HealthInsuranceCardCameraFragmentTAG") as HealthInsuranceCardCameraFragment
        }
    }
}
