/*
 * Dispatches one boolean state value to the camera view, by the index chosen when the observer was
 * created.
 */
package app.camera

import android.view.View
import android.widget.TextView
import cydanex.mylab.coviself.R.id as ViewIds
import io.reactivex.functions.Consumer
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout

class  CameraStateObserver<T>(private val index : Int,private val cameraSetup : CameraSetup ): Consumer<T> {

    override fun accept(o: T) {
        // 0 is flash, 1 is multi-page and 2 is the startup message; any other index silently
        // ignores the value.
        when(index) {
            0 -> {
                val v = o as Boolean
                cameraSetup.cameraView.apply {
                    // Values arriving before the camera has started are dropped rather than
                    // queued, so the view reflects them only on the next emission.
                    if (cameraStarted.get()) {
                        (findViewById<View>(ViewIds.flashBtn) as CheckableFrameLayout)
                            .isChecked = v
                        (findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView)
                            .setFlashEnabled2(v)
                    }
                }
            }
            1 -> {
                val v = o as Boolean
                cameraSetup.cameraView.apply {
                    if (cameraStarted.get()) {
                        (findViewById<View>(ViewIds.multiPageBtn) as CheckableFrameLayout)
                            .isChecked = v
                    }
                }
            }
            2 -> {
                val v = o as Boolean
                (cameraSetup.cameraView.findViewById<View>(ViewIds.startup_massage) as TextView).let {
                    // false hides the message with GONE, so it takes no layout space; true shows
                    // it.
                    it.visibility = if (!v) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
