/*
 * Hosts the generic document camera fragment. On first launch it builds the fragment from the
 * intent's optional custom configuration, and after recreation it finds the fragment again by tag.
 * Back collapses the fragment's field list before it can close the activity.
 */
package app.tallavan.activity

import android.Manifest
import android.os.Bundle
import app.ui.component.BaseActivity
import app.ui.res.R
import cydanex.mylab.coviself.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams

abstract class BaseGenericDocumentCameraActivity() : BaseActivity() {

    lateinit var cameraFragment: GenericDocumentFragment

    /**
     * Asks only while the fragment is attached to an activity; the result arrives in the
     * fragment's own permission callback.
     */
    fun requestCameraPermission() {

        val ctx = cameraFragment.activity
        if ( ctx != null) {
            cameraFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2726)
        }
    }

    override fun onBackPressed() {

        run {

            var suppressed = false

            // If the list of fields is opened, simply close the list:
            val fieldListCtrl = cameraFragment.fieldListView.bottomSheetBehavior
            // While the field list is not collapsed, Back only collapses it and does not finish
            // the activity.
            if (fieldListCtrl.state != BottomSheetBehavior.STATE_COLLAPSED) {
                fieldListCtrl.state = BottomSheetBehavior.STATE_COLLAPSED
                suppressed = true
            }

            if (!suppressed) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_generic_document_camera)

        if (savedInstanceState == null) {
            // First launch:

            val customConfiguration = mutableMapOf<String,java.io.Serializable>()
            // The !! assumes the extra is a bundle; getBundleExtra returns null for any other type
            // under this key, and the !! then throws.
            if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
                val custom = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                // Only keys naming a known recognizer parameter are copied, and null values are
                // dropped.
                customConfiguration.putAll(GenericDocumentRecognizerConfigurationParams.values()
                    .filter { custom.containsKey(it.key) }
                    .mapNotNull { param -> (custom.getSerializable(param.key))?.let {param.key to it} }
                )
            }

            cameraFragment = GenericDocumentFragment2()
            // The filtered map is copied back into a fresh bundle under the same key, so the
            // fragment sees only recognized parameters; with no extra it gets an empty bundle.
            val args = Bundle()
            val custom2 = Bundle()
            customConfiguration.entries.forEach { custom2.putSerializable(it.key, it.value) }
            args.putBundle("CUSTOM_CONFIGURATION", custom2)
            cameraFragment.arguments = args
            replaceFragment(ViewIds.fragmentContainer, cameraFragment, "GenericDocumentCameraFragmentTAG")

        } else {
            // After recreation the fragment manager has restored the fragment, so it is looked up
            // by the tag used in replaceFragment; the cast fails if none is found.
            cameraFragment = supportFragmentManager.findFragmentByTag("GenericDocumentCameraFragmentTAG") as GenericDocumentFragment
        }
    }
}
