/*
 * Routes one boolean workflow state value to the view action picked by the index given at
 * construction.
 */
package app.workflow.camera

import android.view.View
import cydanex.mylab.coviself.R.id as ViewIds
import io.reactivex.functions.Consumer
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView

class WorkflowStateObserver<T>
                (private val index : Int, private val setup: WorkflowCameraSetup): Consumer<T> {

    override fun accept(o: T) {
        // 0 is loading, 1 is capture disabling and 2 is flash; any other index does nothing, and
        // the cast throws if a stream emits a non-Boolean.
        when(index) {
            0 -> {
                val v = o as Boolean
                WorkflowCameraView.setLoading(setup.workflowCameraView, v)
            }

            1 -> {
                val v = o as Boolean
                WorkflowCameraView.disableCapture(setup.workflowCameraView, v)
            }
            2 -> {
                val v = o as Boolean
                setup.workflowCameraView.apply {
                    // Flash values that arrive before the view is running are dropped, leaving the
                    // button and camera unchanged until the next emission.
                    if (running.get()) {
                        (findViewById<View>(ViewIds.flashBtn) as CheckableFrameLayout)
                            .isChecked = v
                        (findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView)
                            .setFlashEnabled2(v)
                    }
                }
            }
        }
    }


}
