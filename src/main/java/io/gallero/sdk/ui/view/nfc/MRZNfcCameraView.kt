/*
 * Camera view for MRZ scanning in the NFC passport flow. It builds on MRZCameraView but supplies
 * its own layout, moves the finder overlay down by a dimension resource, and shows an extra
 * document finder image only while the camera permission is granted. It looks views up through an
 * id cache that is created on first use.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cydanex.mylab.coviself.R.dimen as DimenIds
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.id as ViewIds
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import java.util.HashMap

class MRZNfcCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MRZCameraView(context, attrs) {
    init {
        // The non-null assertion throws while the view is being built if the layout has no finder
        // overlay.
        val finderOverlayView = findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!
        finderOverlayView.setVerticalOffset(resources.getDimensionPixelSize(DimenIds.mrz_nfc_finder_vertical_offset))
    }

    private var viewCache2: HashMap<Int, View?>? = null

    /**
     * The first call creates the cache. A view that is found is stored under its id, but a miss is
     * not stored, so later calls search the hierarchy again.
     */
    fun findView(id: Int): View? {
        val cacheMap = viewCache2 ?: HashMap<Int, View?>().also {
            viewCache2 = it
        }

        val cached = cacheMap[id]
        return cached ?: findViewById<View>(id)?.apply { cacheMap[id] = this }
    }

    override fun updatePermissionView(hasPermission: Boolean) {
        super.updatePermissionView(hasPermission)
        // The NFC document finder shows only while the camera permission is granted.
        findView(ViewIds.mrz_nfc_document_finder)?.apply {
            (this as ImageView?)?.visibility = if (hasPermission) View.VISIBLE else View.GONE
        }
    }

    override val layoutRes: Int
        get() = LayoutIds.gallero_sdk_mrz_nfc_camera_view
}
