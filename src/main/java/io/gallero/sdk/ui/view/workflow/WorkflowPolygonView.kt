package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.util.AttributeSet
import app.camera2.Result2
import app.workflow.camera.PolygonUpdateTask
import app.workflow.detection.WorkflowFrameHandler
import io.gallero.sdk.ui.PolygonView

/**
 * The polygon view of the workflow camera: it draws the page outline that the workflow frame
 * handler finds in each frame.
 */
class WorkflowPolygonView(context: Context, attrs: AttributeSet?) : PolygonView(context, attrs) {

    /**
     * Only successful frame results reach the polygon, drawn on the UI thread. Returns false for
     * every result.
     */
    val workflowResultHandler = WorkflowFrameHandler.FrameResultListener { result ->
        if (result is Result2.Success<*>) {
            post(PolygonUpdateTask(this, result.value as WorkflowFrameHandler.DetectedFrameData))
        }
        false
    }
}
