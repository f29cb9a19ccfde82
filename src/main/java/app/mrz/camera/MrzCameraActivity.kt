/*
 * Hosts the MRZ camera fragment. On first creation it copies the known scanner settings from the
 * launching intent into the arguments of a new MrzScannerFragment and adds that fragment under a
 * tag. After recreation it retrieves the retained fragment by the same tag. The camera permission
 * is requested through the fragment, so the result reaches the fragment's own handler.
 */
package app.mrz.camera

import android.Manifest
import android.os.Bundle
import app.ui.component.BaseActivity
import cydanex.mylab.coviself.R
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams
import java.io.Serializable

abstract class MrzCameraActivity : BaseActivity() {
    lateinit var mrzCameraFragment: BaseMRZCameraFragment

    fun requestCameraPermission() {
        // Fragment.requestPermissions throws when the fragment has no host, so the request is
        // skipped while it is detached.
        if (mrzCameraFragment.activity != null) {
            mrzCameraFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_mrz_camera)
        if (savedInstanceState == null) {
            // Unknown keys are filtered out and null values dropped, so the fragment's !! in
            // onCreate never meets a null value.
            val mrzConfiguration = if (intent.hasExtra(CUSTOM_CONFIGURATION_KEY)) {
                val bundleExtra = intent.getBundleExtra(CUSTOM_CONFIGURATION_KEY)!!
                MRZScannerConfigurationParams.values().filter { bundleExtra.containsKey(it.key) }
                    .mapNotNull { param ->
                        bundleExtra.getSerializable(param.key)?.let {
                            Pair(param.key, it)
                        }
                    }.toMap()
            } else emptyMap()
            mrzCameraFragment = MrzScannerFragment().apply {
                arguments = Bundle().apply {
                    putBundle(CUSTOM_CONFIGURATION_KEY, Bundle().apply {
                        mrzConfiguration.forEach { (key: String, value: Serializable) ->
                            putSerializable(key, value)
                        }
                    })
                }
            }
            replaceFragment(R.id.fragmentContainer, mrzCameraFragment, MRZ_CAMERA_FRAGMENT_TAG)
        } else {
            // The cast throws if no fragment with this tag exists, for example if the first
            // creation never reached replaceFragment.
            mrzCameraFragment = supportFragmentManager.findFragmentByTag(MRZ_CAMERA_FRAGMENT_TAG) as BaseMRZCameraFragment
        }
    }

    companion object {
        /**
         * Must match the fragment's constant so that onRequestPermissionsResult recognizes the
         * result.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 2726
        private const val CUSTOM_CONFIGURATION_KEY = "CUSTOM_CONFIGURATION"
        private const val MRZ_CAMERA_FRAGMENT_TAG = "MRZCameraFragmentTAG"
    }
}
