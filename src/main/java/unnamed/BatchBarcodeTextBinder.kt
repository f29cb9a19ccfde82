/*
 * Sets one text, color or all-caps setting on the batch barcode list view held by a camera
 * fragment. The value comes from a shared map, keyed by the parameter's key, and is read again on
 * every invoke, so changes made to the map before a call are picked up. The function argument is
 * ignored, and each instance applies only the one setting chosen by its case index.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import cydanex.mylab.coviself.R.id as ViewIds
import app.barcode.batch.BatchBarcodeCameraFragment
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams

/**
 * Applies the configuration value stored under [configParams] to the batch barcode list view;
 * [caseIndex] selects which setting is applied.
 */
class BatchBarcodeTextBinder(
    val caseIndex: Int,
    val batchListView: BatchBarcodeCameraFragment,
    val configValues: MutableMap<String, Any?>,
    val configParams: BatchBarcodeScannerConfigurationParams
) : Function1<Any, Unit> {
    /**
     * Reads the configured value and applies it to the matching view.
     *
     * @param value The receiver of the configuration block; not used.
     */
    override fun invoke(value: Any) {
        // Cases 0 to 6 are the only valid indexes, and any other index throws
        // NullPointerException. Each stored value is cast to the type its setter takes, so an
        // absent value or a value of another type makes the call throw.
        when (caseIndex) {
            0 -> {
                batchListView.batchBarcodeListView.findViewById<Button>(ViewIds.batch_barcode_clear_button)!!
                    .text = configValues[configParams.key] as String
            }
            1 -> {
                batchListView.batchBarcodeListView.findViewById<TextView>(ViewIds.batch_barcode_vertical_empty_view)!!
                    .text = configValues[configParams.key] as String
            }
            2 -> {
                batchListView.batchBarcodeListView.findViewById<Button>(ViewIds.batch_barcode_submit_button)!!
                    .text = configValues[configParams.key] as String
            }
            3 -> {
                batchListView.batchBarcodeListView.setItemsCountTextPlaceholder(configValues[configParams.key] as String)
            }
            4 -> {
                batchListView.batchBarcodeListView.setItemsCountTextColor(configValues[configParams.key] as Int)
            }
            5 -> {
                batchListView.batchBarcodeListView.setItemsLoadingText(configValues[configParams.key] as String)
            }
            6 -> {
                // One flag is applied to both the clear and submit buttons, so a single setting
                // keeps their lettering consistent.
                val allCaps = configValues[configParams.key] as Boolean
                batchListView.batchBarcodeListView.findViewById<Button>(ViewIds.batch_barcode_clear_button)!!
                    .isAllCaps = allCaps
                batchListView.batchBarcodeListView.findViewById<Button>(ViewIds.batch_barcode_submit_button)!!
                    .isAllCaps = allCaps
            }
            else -> throw NullPointerException()
        }
    }
}
