/*
 * Pushes one barcode list into a BatchBarcodeListView on each accept call, so it can be subscribed
 * to a list stream such as the contract state's barcodes subject. Every call looks up the child
 * views by id again, and the non-null assertions throw if any of them is absent from the view.
 */
package app.barcode.batch

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.barcode.result.BarcodeItem2
import app.scanner.R
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView
import io.reactivex.functions.Consumer

/**
 * Shows a new barcode list in the list view: the rows, the count, the empty view and the buttons.
 */
class BatchBarcodeListUpdater(private val view: BatchBarcodeListView) : Consumer<List<BarcodeItem2>> {
    override fun accept(barcodes: List<BarcodeItem2>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = view.findViewById<RecyclerView>(R.id.batch_barcode_vertical_recycler_view)!!.adapter as ListAdapter<BarcodeItem2, *>
        adapter.submitList(barcodes)
        view.findViewById<TextView>(R.id.batch_barcode_codes_count)!!.text =
            barcodes.size.toString()
        // For an empty list the count reads "0", the empty view shows and both buttons are
        // disabled. For three items the count reads "3", the empty view is gone and both buttons
        // are enabled.
        view.findViewById<View>(R.id.batch_barcode_vertical_empty_view)!!.visibility =
            if (barcodes.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.batch_barcode_clear_button)!!.isEnabled = barcodes.isNotEmpty()
        view.findViewById<Button>(R.id.batch_barcode_submit_button)!!.isEnabled = barcodes.isNotEmpty()
    }
}
