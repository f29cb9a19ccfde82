/*
 * Applies one scanner setting, chosen by the integer id, to the camera fragment's view, scanner,
 * presenter or host window. Each call reads the value stored under params.key in
 * view.scannerConfiguration and casts it to the type its branch needs (String, Int, Boolean,
 * validation type, orientation mode or camera module), so a value of another type throws
 * ClassCastException. Most branches find a child view by resource id and use !!, so that view must
 * be in the layout when invoke runs. The receiver argument is not read, and any id outside 0 to 16
 * throws NullPointerException.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import io.gallero.hicscanner.HealthInsuranceCardValidationType
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams
import kotlin.jvm.internal.Lambda
import sdk.core.main.ui.R
import app.hic.camera.HealthInsuranceCardCameraFragment

/**
 * Applies one parameter of [HealthInsuranceCardScannerConfigurationParams], selected by [id], to the related component
 */

internal class HealthInsuranceCardConfigurator(
        private val id: Int,
        private val view: HealthInsuranceCardCameraFragment,
        private val params: HealthInsuranceCardScannerConfigurationParams
) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(receiver: Any) {
        // id selects which parameter is applied
        when (id) {
            0 -> {
                // Customize the invalid detection status message
                view.healthInsuranceCardCameraView.detectionStatusFailedValidationText = view.scannerConfiguration.get(params.key) as String
            }

            1 -> {
                // Customize the valid detection status message
                view.healthInsuranceCardCameraView.detectionStatusSuccessText = view.scannerConfiguration.get(params.key) as String
            }

            2 -> {
                // Id 2 sets the finder overlay's stroke width from an Int; !! throws if
                // R.id.finder_overlay is not found.
                view.healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay)!!.setStrokeWidth(view.scannerConfiguration.get(params.key) as Int)
            }

            3 -> {
                // Setting title for cancel button
                view.healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn)!!.text = view.scannerConfiguration.get(params.key) as String
            }

            // One String feeds both the finder label and the default status text, so this id
            // cannot set them to different values.
            4 -> {
                // Customize the label in the center of the viewfinder
                view.healthInsuranceCardCameraView.findViewById<TextView>(R.id.finder_description)!!.text = view.scannerConfiguration.get(params.key) as String
                // Customize the default detection status message
                view.healthInsuranceCardCameraView.detectionStatusDefaultText = view.scannerConfiguration.get(params.key) as String
            }

            5 -> {
                // Id 5 sets the text explaining why camera permission is needed.
                view.healthInsuranceCardCameraView.findViewById<TextView>(R.id.camera_permission_description)!!.text = view.scannerConfiguration.get(params.key) as String
            }

            6 -> {
                // Setting title for button request permission
                view.healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn)!!.text = view.scannerConfiguration.get(params.key) as String
            }

            7 -> {
                //Setting all caps for cancel button and for button request permission
                val allCaps = view.scannerConfiguration.get(params.key) as Boolean
                // The one Boolean is applied to both buttons, so their caps setting always matches
                // after this branch.
                view.healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn)!!.isAllCaps = allCaps
                view.healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn)!!.isAllCaps = allCaps
            }

            8 -> {
                // This value goes to the scanner rather than the camera view, changing how
                // detected cards are validated.
                view.healthInsuranceCardScanner
                        .setValidationType(
                                view.scannerConfiguration.get(params.key) as HealthInsuranceCardValidationType
                        )
            }

            9 -> {
                // The flash value is only stored on the presenter as pendingFlash; this branch
                // does not switch the torch itself.
                view.healthInsuranceCardCameraPresenter
                        .pendingFlash = view.scannerConfiguration.get(params.key) as Boolean
            }

            10 -> {
                view.healthInsuranceCardCameraView.setCameraOrientationMode(view.scannerConfiguration.get(params.key) as CameraOrientationMode)
            }

            11 -> {
                view.healthInsuranceCardCameraView.setCameraModule(view.scannerConfiguration.get(params.key) as CameraModule)
            }

            12 -> {
                val statusBarColor = view.scannerConfiguration.get(params.key) as Int
                // The fragment's context is cast to Activity to reach its window; the cast throws
                // if the context is not an Activity.
                val activity = view.context as Activity
                val window = activity.window
                // The window only paints statusBarColor when it draws system bar backgrounds, so
                // the flag is added first.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = statusBarColor
                // Light status bar icons exist from API 23. A colour whose luminance is above 0.5
                // gets dark icons: white (1.0) sets the flag, black (0.0) does not. The assignment
                // replaces any other visibility flags on the decor view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(statusBarColor) > 0.5 && window != null) {
                    window.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // The same colour is reused for the top toolbar and the permission screen so they
                // match the status bar.
                view.healthInsuranceCardCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar)!!
                        .setBackgroundColor(statusBarColor)
                view.healthInsuranceCardCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView)!!.setBackgroundColor(statusBarColor)
            }

            13 -> {
                // Id 13 sets the colour of the overlay around the finder from an Int colour value.
                view.healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay)!!.setOverlayColor(view.scannerConfiguration.get(params.key) as Int)
            }

            14 -> {
                // Id 14 sets the finder frame's stroke colour; like id 2, it needs
                // R.id.finder_overlay to be present.
                view.healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay)!!.setStrokeColor(view.scannerConfiguration.get(params.key) as Int)
            }

            15 -> {
                // Customize the label color in the center of the viewfinder
                view.healthInsuranceCardCameraView.findViewById<TextView>(R.id.finder_description)!!.setTextColor(view.scannerConfiguration.get(params.key) as Int)
            }

            16 -> {
                // Id 16 sets the status text for a failed detection, kept apart from the failed
                // validation text that id 0 sets.
                view.healthInsuranceCardCameraView.detectionStatusFailedDetectionText = view.scannerConfiguration.get(params.key) as String
            }

            else -> throw NullPointerException()
        }
    }
}
