/*
 * Finder overlay driven by workflow frame detection. Its listener feeds each successful result's
 * aspect ratios, polygon and frame geometry into the adaptive overlay.
 */
package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.util.AttributeSet
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.camera.FinderAspectRatio
import app.workflow.detection.WorkflowFrameHandler
import app.camera2.Result2

open class WorkflowFinderOverlayView(context: Context, attr: AttributeSet?) :
    AdaptiveFinderOverlayView(context, attr) {

    val workflowResultHandler = WorkflowFrameHandler.FrameResultListener { result ->
        if (result is Result2.Success<*>) {
            // A success value must be DetectedFrameData; another type makes the cast throw.
            val data = result.value as WorkflowFrameHandler.DetectedFrameData
            applyDetectionResult(
                data.requiredAspectRatios.map { FinderAspectRatio(it.width, it.height) },
                data.detectionResult,
                data.frameWidth,
                data.frameHeight,
                data.frameOrientation,
                data.polygon
            )
        }
        // The listener always returns false, and failed results leave the overlay unchanged.
        false
    }
}
