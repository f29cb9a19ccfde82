/*
 * Passes successful edge-detection output on to the snapping controller and ignores failed
 * results. onResult returns false in every case. Each success becomes a scheduleSnap call with a
 * Param built from the output's detection result and polygon.
 */
package app.snapping

import app.camera2.Result2
import app.drararo.PolygonAutoSnappingController.Param
import app.snapping.EdgeDetectionProcessor.DetectionOutput
import app.snapping.EdgeDetectionProcessor.ResultListener
import io.gallero.sdk.SdkLicenseError

class SnappingResultHandler(
    private val controller: EdgeDetectionFeature
) : ResultListener {
    override fun onResult(result: Result2<out DetectionOutput, out SdkLicenseError>): Boolean {
        if (result is Result2.Success<*>) {
            // Only the Success case is unpacked, and its untyped value is cast back to
            // DetectionOutput.
            scheduleSnapping(result.value as DetectionOutput)
        }
        return false
    }

    private fun scheduleSnapping(detectionOutput: DetectionOutput) {
        controller.run {
            // Snapping is requested only while enabled is set.
            if (enabled) {
                scheduleSnap(
                    Param(
                        detectionOutput.detectionResult,
                        detectionOutput.polygon
                    )
                )
            }
        }
    }
}
