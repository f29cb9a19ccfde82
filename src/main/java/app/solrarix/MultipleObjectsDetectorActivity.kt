/*
 * Hosts the multiple-objects detector fragment and gives it configuration taken from the launching
 * intent. On a fresh start, onCreate copies the bundle entries whose keys match
 * MultipleObjectsDetectorConfigurationParams into a map, turns that map into fragment arguments
 * and adds the fragment under a fixed tag. After recreation it finds the restored fragment by that
 * tag instead. requestCameraPermission asks for camera access through the fragment once it is
 * attached.
 */
package app.solrarix

import android.Manifest
import android.os.Bundle
import app.ui.component.BaseActivity
import app.scanner.R
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfigurationParams
import java.io.Serializable

abstract class MultipleObjectsDetectorActivity : BaseActivity() {

    lateinit var fragment: MultipleObjectsDetectorFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_multipleobjects)
        when (savedInstanceState) {
            null -> {
                // handle custom configuration passed by intent
                val customConfiguration = mutableMapOf<String, Serializable>()

                // Without this extra the map stays empty, and the fragment is built with no custom
                // entries.
                if (intent.hasExtra(MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION)) {
                    val customConfigurationBundle =
                        intent.getBundleExtra(MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION)!!

                    // Keys in the bundle that match no parameter are ignored.
                    MultipleObjectsDetectorConfigurationParams.values()
                        .filter { customConfigurationBundle.containsKey(it.key) }.forEach {
                            customConfiguration[it.key] = customConfigurationBundle.getSerializable(it.key)!!
                        }
                }

                val fragmentBundle = MultipleObjectsDetectorFragment2.createArguments(
                    customConfiguration,
                )
                fragment = MultipleObjectsDetectorFragment2()
                fragment.arguments = fragmentBundle
                replaceFragment(R.id.fragmentContainer, fragment, "MultipleObjectsDetectorFragmentTAG")
            }

            else -> {
                // This is the same tag passed to replaceFragment, so the restored instance is
                // reused rather than a new one being added.
                fragment = supportFragmentManager.findFragmentByTag("MultipleObjectsDetectorFragmentTAG")
                    as MultipleObjectsDetectorFragment
            }
        }
    }

    internal fun requestCameraPermission() {
        // Nothing is requested while the fragment is detached. The permission result is delivered
        // to the fragment.
        if (fragment.activity != null) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                2797
            )
        }
    }

    companion object {
        const val MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
    }
}
