/*
 * Hosts one generic text scanner fragment. On first creation it copies the known configuration
 * entries from the launching intent into a new fragment's arguments and adds that fragment under a
 * fixed tag. After recreation it looks the same fragment up by that tag instead.
 * requestCameraPermission routes the camera request through that fragment.
 */
package app.textdata

import android.Manifest
import android.os.Bundle
import app.resources.R
import app.ui.component.BaseActivity
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams
import java.io.Serializable

/**
 * This activity contains one fragment.
 * The fragment contains the Gallero SDK generic text scanner view.
 */
abstract class BaseGenericTextActivity : BaseActivity() {

    /**
     * Assigned in onCreate on both paths, so it must not be read before onCreate has run.
     */
    lateinit var textDataScannerFragment: BaseGenericTextFragment

    fun requestCameraPermission() {
        // Only an attached fragment can request permissions; the answer arrives in the fragment's
        // onRequestPermissionsResult under REQUEST_CAMERA_PERMISSIONS.
        if (textDataScannerFragment.activity != null) {
            textDataScannerFragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                BaseGenericTextFragment.REQUEST_CAMERA_PERMISSIONS
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_generic_text_camera)

        // A null state means first creation; after recreation the fragment manager restores the
        // fragment itself, so no second one is added.
        if (savedInstanceState == null) {

            val config: MutableMap<String, Serializable?> =
                if (intent.hasExtra(BaseGenericTextFragment.KEY_CONFIGURATION)) {
                    val configuration = intent.getBundleExtra(BaseGenericTextFragment.KEY_CONFIGURATION)!!
                    val values = HashMap<String, Serializable?>()
                    // Only known configuration keys with a value are taken over
                    TextDataScannerConfigurationParams.values()
                        .filter { configuration.containsKey(it.key) }
                        .forEach { param ->
                            configuration.getSerializable(param.key)?.let { values[param.key] = it }
                        }
                    // Null values are dropped here, which matters because the fragment asserts
                    // every present value non-null when it reads the arguments.
                    values
                } else {
                    mutableMapOf()
                }

            textDataScannerFragment = TextDataScannerFragment().apply {
                arguments = Bundle().apply {
                    putBundle(BaseGenericTextFragment.KEY_CONFIGURATION, Bundle().apply {
                        config.forEach { (key, value) -> putSerializable(key, value) }
                    })
                }
            }

            replaceFragment(
                R.id.fragmentContainer,
                textDataScannerFragment,
                BaseGenericTextFragment.FRAGMENT_TAG_GENERIC_TEXT
            )

        } else {
            textDataScannerFragment = supportFragmentManager
                .findFragmentByTag(BaseGenericTextFragment.FRAGMENT_TAG_GENERIC_TEXT) as BaseGenericTextFragment
        }
    }
}
