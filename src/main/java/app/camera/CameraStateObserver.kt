package app.camera

import android.view.View
import android.widget.TextView
import app.scanner.ViewIds
import io.reactivex.functions.Consumer
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout

/**
 * index 0 drives flash, 1 the multi-page toggle, and 2 the startup message. Other values do
 * nothing. Non-Boolean input throws ClassCastException.
 */
class  CameraStateObserver<T>(private val index : Int,private val cameraSetup : CameraSetup ): Consumer<T> {

    override fun accept(o: T) {
        when(index) {
            0 -> {
                val v = o as Boolean
                cameraSetup.cameraView.apply {
                    // View updates are skipped until CameraSetup has set cameraStarted.
                    if (cameraStarted.get()) {
                        (findCachedViewById(ViewIds.flashBtn) as CheckableFrameLayout)
                            .isChecked = v
                        (findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView)
                            .setFlashEnabled2(v)
                    }
                }
            }
            1 -> {
                val v = o as Boolean
                cameraSetup.cameraView.apply {
                    if (cameraStarted.get()) {
                        (findCachedViewById(ViewIds.multiPageBtn) as CheckableFrameLayout)
                            .isChecked = v
                    }
                }
            }
            2 -> {
                val v = o as Boolean
                (cameraSetup.cameraView.findCachedViewById(ViewIds.startup_massage) as TextView).let {
                    // False uses GONE, so the hidden message takes no layout space.
                    it.visibility = if (!v) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
