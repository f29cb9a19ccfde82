/*
 * Forwards a button click to one of the owning view's listener callbacks, chosen by the integer
 * code given at construction.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.view.View

class ClickHandler(private val action: Int, private val owner: GenericDocumentCameraView) :
    View.OnClickListener {

    override fun onClick(view: View) {

        // The view passes 0 for the cancel button, 1 for the flash button and 2 for the
        // enable-camera button; any other code throws only when clicked.
        when (action) {
            0 -> owner.listener.onCameraClosed()
            1 -> owner.listener.onScanningPaused()
            2 -> owner.listener.onCameraOpened()

            else -> throw NullPointerException()
        }
    }
}
