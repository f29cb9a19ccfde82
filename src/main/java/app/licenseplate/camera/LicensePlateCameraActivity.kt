/*
 * Hosts the license plate scanner fragment and returns the scan result to the caller. On first
 * creation it copies only known configuration keys with non-null values from the
 * CUSTOM_CONFIGURATION extra into a fresh fragment's arguments and adds the fragment under a fixed
 * tag. On recreation it finds the retained fragment by that tag. As the dialog listener, dismiss
 * resumes scanning and showResult finishes with RESULT_OK.
 */
package app.licenseplate.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.licenseplate.dialog.LicensePlateDialogListener
import app.licenseplate.result.LicensePlateScannerResult
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.id as LicensePlateScannerViewIds
import app.ui.component.BaseActivity
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams
import java.io.Serializable

abstract class LicensePlateCameraActivity : BaseActivity(), LicensePlateDialogListener {

    lateinit var licensePlateScannerFragment: BaseLicensePlateScannerFragment

    fun requestCameraPermission() {
        val fragment = licensePlateScannerFragment
        // The request is made only while the fragment is attached; its code 2726 must match the
        // code the fragment checks for the result.
        if (fragment.activity != null) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2726)
        }
    }

    override fun dismiss() {
        // Continue
        licensePlateScannerFragment.licensePlateCameraView.apply {
            // Both steps resume scanning: the preview restarts, and re-enabling the frame handler
            // lets frames reach it again.
            findViewById<GalleroCameraView>(LicensePlateScannerViewIds.galleroCameraView)!!.resumePreview()
            this.frameHandler.enabled = true
        }
    }

    override fun showResult(result: LicensePlateScannerResult) {
        val returnIntent = Intent()
        // The caller reads the result from the "extractedFields" extra.
        returnIntent.putExtra("extractedFields", result)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.gallero_sdk_activity_license_plate_camera)

        if (savedInstanceState == null) {
            val customConfig = mutableMapOf<String, Serializable>()
            if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
                val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!

                LicensePlateScannerConfigurationParams.values().filter {
                    bundle.containsKey(it.key)
                }.forEach {
                    // Unknown keys are dropped and null values skipped, so the fragment only
                    // receives non-null values for known parameters.
                    bundle.getSerializable(it.key)?.let { value ->
                        customConfig[it.key] = value
                    }
                }
            }

            val fragment = LicensePlateScannerFragment()
            val args = Bundle()
            val configBundle = Bundle()
            for ((key, value) in customConfig) {
                configBundle.putSerializable(key, value)
            }
            // The bundle is added even when empty, so the fragment always finds a
            // CUSTOM_CONFIGURATION argument.
            args.putBundle("CUSTOM_CONFIGURATION", configBundle)
            fragment.arguments = args
            licensePlateScannerFragment = fragment
            val fragmentContainer = LicensePlateScannerViewIds.fragmentContainer
            replaceFragment(fragmentContainer, licensePlateScannerFragment, "LicensePlateFragmentTAG")
        } else {
            // The cast throws if no fragment is found under this tag, so the restored fragment
            // must keep the tag used in replaceFragment.
            licensePlateScannerFragment = supportFragmentManager.findFragmentByTag(
                "LicensePlateFragmentTAG"
            ) as BaseLicensePlateScannerFragment
        }
    }
}
