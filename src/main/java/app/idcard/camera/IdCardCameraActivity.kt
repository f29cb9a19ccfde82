/*
 * Hosts the ID card camera fragment. On first creation it copies recognized configuration extras
 * from the intent into the fragment's "CUSTOM_CONFIGURATION" argument bundle and adds the fragment
 * under a fixed tag; after recreation it finds the fragment by that tag. Camera permission is
 * requested through the fragment with code 2726, so the result reaches the fragment's
 * onRequestPermissionsResult.
 */
package app.idcard.camera

import android.Manifest
import android.os.Bundle
import app.scanner.ui.res.R
import app.ui.component.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import java.io.Serializable

abstract class IdCardCameraActivity : BaseActivity() {

  lateinit var idCardCameraFragment: BaseIdCardCameraFragment

  /**
   * Requests only while the fragment is attached to an activity; otherwise nothing happens.
   */
  fun requestCameraPermission() {
    idCardCameraFragment.activity?.let {
      idCardCameraFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2726)
    }
  }

  override fun onBackPressed() {
    idCardCameraFragment.idCardFieldListView.let {
      // Collapse the bottom sheet first; only leave when it is already collapsed
      val handled = if (it.bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
        it.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        true
      } else {
        false
      }
      if(!handled)
        super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.gallero_sdk_activity_idcard_camera)
    if (savedInstanceState != null) {
      // Relies on the retained fragment still being registered under the tag.
      idCardCameraFragment = supportFragmentManager.findFragmentByTag(IDCARD_CAMERA_FRAGMENT_TAG) as BaseIdCardCameraFragment
    } else {
      // Keeps only known parameter keys with non-null values; with no extra, the fragment still
      // receives an empty configuration bundle.
      val args: MutableMap<String, Serializable> = if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
        val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
        IdCardScannerConfigurationParams.values()
            .filter { bundle.containsKey(it.key) }
            .map { it.key to bundle.getSerializable(it.key) }
            .filter { it.second != null }
            .toMap(mutableMapOf()) as MutableMap<String, Serializable>
      } else {
        mutableMapOf()
      }
      idCardCameraFragment = IdCardCameraFragment().apply {
        val setupArgs = Bundle()
        val configurationBundle = Bundle()
        args.forEach { entry ->
          configurationBundle.putSerializable(entry.key, entry.value)
        }
        setupArgs.putBundle("CUSTOM_CONFIGURATION", configurationBundle)
        this.arguments = setupArgs
      }
      replaceFragment(R.id.fragmentContainer, idCardCameraFragment, IDCARD_CAMERA_FRAGMENT_TAG)

    }
  }

  companion object {

    private val IDCARD_CAMERA_FRAGMENT_TAG = "IdCardCameraFragmentTAG"

  }
}
