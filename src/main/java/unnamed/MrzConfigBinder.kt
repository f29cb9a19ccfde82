/*
 * Applies one scanner configuration value to an MRZ camera fragment each time it is invoked. The
 * mode given at construction picks the setting, and the value is read from the fragment's
 * scannerConfiguration map under the parameter's key on every call, so the map's contents at call
 * time are what get applied. Both target and param are cast on each access, so wrong types surface
 * only when invoke runs.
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
import cydanex.mylab.coviself.R.id as CameraViewIds
import app.mrz.camera.BaseMRZCameraFragment as MrzCameraFragment
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams

// mode selects which scanner configuration value is applied to the screen;
// c(id) looks up a child view of the camera view by its id
class MrzConfigBinder(
        val mode: Int,
        val target: Any,
        val param: Any) :
        (Any) -> Unit {

    /**
     * Casts target again on every access, so a target that is not the fragment throws
     * ClassCastException at invoke time, not at construction.
     */
    private val screen get() = target as MrzCameraFragment

    private val configParam get() = param as MRZScannerConfigurationParams

    /**
     * The argument p1 is ignored; the effect depends only on mode, the fragment and the map entry,
     * and any mode outside 0 to 13 throws NullPointerException.
     */
    override fun invoke(p1: Any) {
        when (mode) {
            // Modes 0 to 3 set label text, so the map value must be a non-null String; a missing
            // key yields null and the cast throws.
            0 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.cancelBtn) as TextView).text =
                    screen.scannerConfiguration[configParam.key] as String
            1 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.finder_description) as TextView).text =
                    screen.scannerConfiguration[configParam.key] as String
            2 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.camera_permission_description) as TextView).text =
                    screen.scannerConfiguration[configParam.key] as String
            3 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.enableCameraBtn) as Button).text =
                    screen.scannerConfiguration[configParam.key] as String
            4 -> {
                // One Boolean drives the capitalisation of both the enable-camera button and the
                // cancel label, keeping them consistent.
                val allCaps = screen.scannerConfiguration[configParam.key] as Boolean
                (screen.mrzCameraView.findViewById<View>(CameraViewIds.enableCameraBtn) as Button).isAllCaps = allCaps
                (screen.mrzCameraView.findViewById<View>(CameraViewIds.cancelBtn) as TextView).isAllCaps = allCaps
            }
            // Mode 5 sets the presenter's flash flag, while mode 6 sets the fragment's bleep flag.
            5 -> screen.mrzCameraPresenter.flashEnabled =
                    screen.scannerConfiguration[configParam.key] as Boolean
            6 -> screen.playBleep = screen.scannerConfiguration[configParam.key] as Boolean
            7 -> screen.mrzCameraView.setCameraOrientationMode(
                    screen.scannerConfiguration[configParam.key] as CameraOrientationMode)
            8 -> screen.mrzCameraView.setCameraModule(
                    screen.scannerConfiguration[configParam.key] as CameraModule)
            9 -> {
                // A single colour Int is reused for the status bar, the top toolbar and the
                // permission view so they match.
                val statusBarColor = screen.scannerConfiguration[configParam.key] as Int
                // The fragment's context must be an Activity; any other context makes this cast
                // throw.
                val window = (screen.context as Activity).window
                window?.apply {
                    // Android applies statusBarColor only while this flag is set, so it is added
                    // first.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.statusBarColor = statusBarColor
                }
                // From API 23 a bright colour gets dark status icons: white 0xFFFFFFFF has
                // luminance 1.0 and sets the flag, black has 0.0 and leaves it alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ColorUtils.calculateLuminance(statusBarColor) > 0.5 && window != null) {
                    // Assigning replaces the whole systemUiVisibility value, not only the
                    // light-status-bar bit.
                    window.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                (screen.mrzCameraView.findViewById<View>(CameraViewIds.cameraTopToolbar) as Toolbar).
                        setBackgroundColor(statusBarColor)
                (screen.mrzCameraView.findViewById<View>(CameraViewIds.cameraPermissionView) as LinearLayout).
                        setBackgroundColor(statusBarColor)
            }
            // Modes 10, 11 and 13 style the finder overlay, and each expects an Int from the map.
            10 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.finder_overlay) as FinderOverlayView).
                    setOverlayColor(screen.scannerConfiguration[configParam.key] as Int)
            11 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.finder_overlay) as FinderOverlayView).
                    setStrokeColor(screen.scannerConfiguration[configParam.key] as Int)
            // Mode 12 colours the finder description text.
            12 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.finder_description) as TextView).
                    setTextColor(screen.scannerConfiguration[configParam.key] as Int)
            13 -> (screen.mrzCameraView.findViewById<View>(CameraViewIds.finder_overlay) as FinderOverlayView).
                    setStrokeWidth(screen.scannerConfiguration[configParam.key] as Int)
            else -> throw NullPointerException()
        }
    }

}
