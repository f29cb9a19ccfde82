/*
 * Hosts a batch barcode camera fragment and passes the launching intent's extras to it as fragment
 * arguments. On first creation it keeps only the recognized keys of the "CUSTOM_CONFIGURATION"
 * bundle, adds an optional mapper class, and installs a new fragment under a fixed tag. When the
 * activity is recreated, it looks that fragment up by the same tag instead of creating a new one.
 * A back press collapses the list's bottom sheet before the default handling runs.
 */
package app.barcode.batch

import android.Manifest
import android.os.Bundle
import app.barcode.camera.BarcodeCameraFragmentHolder
import app.scanner.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams
import java.io.Serializable

abstract class BatchBarcodeCameraActivity : BarcodeCameraFragmentHolder<BatchBarcodeCameraFragment>() {

    fun requestCameraPermission() {
        // The request is made only while the fragment is attached to an activity; if it is not,
        // the method does nothing.
        if (fragment.activity != null) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2728)
        }
    }

    override fun onBackPressed() {
        val sheetBehavior = fragment.batchBarcodeListView.bottomSheetBehavior
        // Any state other than collapsed, such as expanded or dragging, is collapsed first, so the
        // first back press closes the sheet and a later press leaves the activity.
        if (sheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_barcode_camera)

        // A null bundle marks first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another here would place a second one in the container.
        if (savedInstanceState == null) {
            val configMap: MutableMap<String, Serializable> =
                    if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
                        val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                        // Only keys named by BatchBarcodeScannerConfigurationParams survive. Other
                        // bundle entries are dropped, and a listed key whose value is null fails
                        // on the non-null assertion.
                        BatchBarcodeScannerConfigurationParams.values().filter { bundle.containsKey(it.key) }.map { it.key to bundle.getSerializable(it.key)!! }.toMap(HashMap<String, Serializable>())
                    } else {
                        mutableMapOf()
                    }

            val formattedDataMapperClass: Class<out FormattedBarcodeDataMapper>? =
                    if (intent.hasExtra("FORMATTED_DATA_MAPPER")) {
                        (intent.getSerializableExtra("FORMATTED_DATA_MAPPER")) as Class<out FormattedBarcodeDataMapper>
                    } else {
                        null
                    }
            val listFragment = BatchBarcodeCameraFragment().apply {
                arguments = Bundle().apply {
                    putBundle("CUSTOM_CONFIGURATION", Bundle().apply {
                        configMap.forEach { (k, v) -> putSerializable(k, v) }
                    })
                    if (formattedDataMapperClass != null) {
                        putSerializable("FORMATTED_DATA_MAPPER", formattedDataMapperClass)
                    }
                }
            }
            fragment = listFragment
            fragment.also { replaceFragment(R.id.fragmentContainer, it, "BarcodeCameraFragmentTAG") }
        } else {
            // The tag must match the one used when the fragment was added in the branch above, or
            // the cast fails on a null result.
            fragment = supportFragmentManager.findFragmentByTag("BarcodeCameraFragmentTAG") as BatchBarcodeCameraFragment
        }
    }
}
