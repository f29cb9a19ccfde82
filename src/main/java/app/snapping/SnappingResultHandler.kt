package app.snapping

import app.camera2.Result2
import io.gallero.sdk.SdkLicenseError

class SnappingResultHandler(
    private val controller: EdgeDetectionFeature
) : ResultListener {
    /**
     * Only a success schedules snapping. Failures are ignored.
     */
    override fun onResult(result: Result2<DetectionOutput, SdkLicenseError>): Boolean {
        if (result is Result2.Success) {
            scheduleSnapping(result.value)
        }
        // Returns false for every result.
        return false
    }

    private fun scheduleSnapping(detectionOutput: DetectionOutput) {
        controller.run {
            // Snapping is requested only while f_4 is set.
            if (f_4.get()) {
                c(
                    Param(
                        detectionResult = detectionOutput.detectionResult,
                        outline = detectionOutput.polygon
                    )
                )
            }
        }
    }
}
