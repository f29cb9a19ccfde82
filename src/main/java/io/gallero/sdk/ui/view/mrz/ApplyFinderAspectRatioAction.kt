/*
 * Reconfigures the MRZ finder overlay to follow the configured aspect ratio. It sets both fixed
 * finder sizes to 0 and then passes the single FinderAspectRatio stored under FINDER_ASPECT_RATIO
 * as the list of required ratios.
 */
package io.gallero.sdk.ui.view.mrz

import cydanex.mylab.coviself.R.id as CameraViewIds
import app.mrz.camera.BaseMRZCameraFragment as MrzCameraFragment
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams

class ApplyFinderAspectRatioAction(
    private val fragment: MrzCameraFragment
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        fragment.mrzCameraView.findViewById<FinderOverlayView>(CameraViewIds.finder_overlay)!!.setFixedFinderWidth(0)
        fragment.mrzCameraView.findViewById<FinderOverlayView>(CameraViewIds.finder_overlay)!!.setFixedFinderHeight(0)
        // The configuration value must be a FinderAspectRatio, or the cast throws; the
        // finder_overlay view must also be present in mrzCameraView.
        fragment.mrzCameraView.findViewById<FinderOverlayView>(CameraViewIds.finder_overlay)!!
            .setRequiredAspectRatios(listOf(fragment.scannerConfiguration[MRZScannerConfigurationParams.FINDER_ASPECT_RATIO.key] as FinderAspectRatio))
    }
}
