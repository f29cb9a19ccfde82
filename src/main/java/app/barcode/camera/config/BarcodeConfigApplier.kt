/*
 * Pushes scanner settings held in a string-keyed map onto a barcode camera view, its presenter
 * and, for one setting, the hosting activity's window. A caller fills widgetConfiguration, then
 * calls apply once per configuration parameter. apply picks a branch by the parameter's ordinal,
 * so the order of the enum constants decides what each branch touches. Nearly every branch is
 * wrapped in applyIfBoolean, which skips it when the map has no entry for that parameter's key.
 */
package app.barcode.camera.config

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.barcode.camera.BarcodeCameraPresenter
import cydanex.mylab.coviself.R.color as ColorIds
import cydanex.mylab.coviself.R.id as ViewIds
import io.gallero.sdk.barcode.BarcodeDetectorType
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

/**
 * Applies the values stored in [widgetConfiguration] to the barcode camera view and its presenter.
 */
class BarcodeConfigApplier {
    /**
     * Keys are the key strings of BarcodeScannerConfigurationParams constants. Each value's
     * runtime type must match the cast in its branch of apply, or that cast throws. For example, a
     * delay stored as Int 500 fails the Long cast, so it must be 500L.
     */
    var widgetConfiguration: Map<String, Any> = HashMap()
    /**
     * Only branch 7 of apply writes this flag, and it stays true until that branch runs with a
     * stored value.
     */
    var overlayEnabled: Boolean = true

    /**
     * Applies a single parameter, so settings that span several keys are resolved inside one
     * branch by reading the other keys directly. Calling it again for the same parameter sets the
     * same values again.
     */
    fun apply(value: BarcodeScannerConfigurationParams,
              barcodeCameraPresenter: BarcodeCameraPresenter,
              barcodeCameraView: BarcodeCameraView,
              context: Context) {
        // dispatches on the position of the parameter within BarcodeScannerConfigurationParams
        when (value.ordinal) {
            // Branches 0 to 3 and most of those below follow the same pattern: read the
            // parameter's own key, cast the value, and forward it to a view or presenter setter.
            0 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setBarcodeFormatsFilter(widgetConfiguration[value.key] as ArrayList<BarcodeFormat>)
                }
            }
            1 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setDetectorType(widgetConfiguration[value.key] as BarcodeDetectorType)
                }
            }
            // The stored list must be an ArrayList, because a value built with listOf() may be a
            // different List type and fail the cast.
            2 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setAcceptedDocumentFormats(widgetConfiguration[value.key] as ArrayList<BarcodeDocumentFormat>)
                }
            }
            3 -> {
                applyIfBoolean(value) {
                    // The camera child is looked up by id and cast, so the layout must contain a
                    // GalleroCameraView under this id.
                    val view = barcodeCameraView.findViewCached(ViewIds.galleroCameraView) as GalleroCameraView
                    view.delayAfterFocusCompleteMs = widgetConfiguration[value.key] as Long
                }
            }
            4 -> {
                // Uses containsKey directly instead of applyIfBoolean and gives the same value to
                // both the view and the presenter so that they agree.
                if (widgetConfiguration.containsKey(value.key)) {
                    barcodeCameraView.setBarcodeImageGenerationType(widgetConfiguration[value.key] as BarcodeImageGenerationType)
                    barcodeCameraPresenter.imageGenerationType = widgetConfiguration[value.key] as BarcodeImageGenerationType
                }
            }
            5 -> {
                applyIfBoolean(value) {
                    barcodeCameraPresenter.initialFlash = widgetConfiguration[value.key] as Boolean
                }
            }
            6 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setCameraOrientationMode(widgetConfiguration[value.key] as CameraOrientationMode)
                }
            }
            7 -> {
                applyIfBoolean(value) {
                    // Only records the flag. Nothing in this class changes the overlay view
                    // itself.
                    overlayEnabled = widgetConfiguration[value.key] as Boolean
                }
            }
            8 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setCameraModule(widgetConfiguration[value.key] as CameraModule)
                }
            }
            9 -> {
                applyIfBoolean(value) {
                    // Must be stored as a Float. A Double such as 2.0 or an Int such as 2 fails
                    // this cast, but 2.0f passes.
                    barcodeCameraView.setCameraZoomFactor(widgetConfiguration[value.key] as Float)
                }
            }
            10 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setCameraZoomRange(widgetConfiguration[value.key] as ZoomRange)
                }
            }
            11 -> {
                applyIfBoolean(value) {
                    val color = widgetConfiguration[value.key] as Int
                    // The context must be an Activity, or the cast throws ClassCastException
                    // before any colour is applied.
                    val window: Window? = (context as Activity).window
                    // Without this flag, the window does not paint its own status bar background,
                    // so statusBarColor would not show.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window?.statusBarColor = color
                    // light status bar background needs dark status bar icons
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(color) > 0.5 && window != null) {
                        // Light-status-bar mode is available from API 23 (M). Pure white has
                        // luminance 1.0 and turns dark icons on, while pure black has 0.0 and
                        // leaves the visibility flags untouched. The assignment replaces every
                        // other systemUiVisibility flag on the decor view.
                        val decorView: View? = window.decorView
                        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    (barcodeCameraView.findViewCached(ViewIds.cameraTopToolbar) as Toolbar).setBackgroundColor(color)
                    (barcodeCameraView.findViewCached(ViewIds.cameraPermissionView) as LinearLayout).setBackgroundColor(color)
                }
            }
            // Runs for either button-colour parameter, and each colour falls back to an SDK
            // resource when its key is absent, so this branch recolours even with an empty map.
            // Both keys are read every time, which keeps the active and inactive colours
            // consistent whichever parameter arrives first.
            12, 13 -> {
                val buttonsColor = if (widgetConfiguration.containsKey(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                    widgetConfiguration[BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                } else {
                    ContextCompat.getColor(context, ColorIds.gallero_sdk_colorAccent)
                }
                val inactiveButtonsColor = if (widgetConfiguration.containsKey(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                    widgetConfiguration[BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                } else {
                    ContextCompat.getColor(context, ColorIds.gallero_sdk_camera_tool_button_color_inactive)
                }
                // A ColorStateList uses the first state set that matches. A pressed button gets
                // buttonsColor, a checked one gets buttonsColor, and an unchecked, unpressed one
                // gets inactiveButtonsColor.
                val flashColors = ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(-android.R.attr.state_checked)
                        ),
                        intArrayOf(buttonsColor, buttonsColor, inactiveButtonsColor)
                )
                (barcodeCameraView.findViewCached(ViewIds.flash_icon) as CheckableImageButton).setColorFilter(flashColors)
                (barcodeCameraView.findViewCached(ViewIds.cancelBtn) as TextView).setTextColor(buttonsColor)
                (barcodeCameraView.findViewCached(ViewIds.camera_permission_description) as TextView).setTextColor(buttonsColor)
                (barcodeCameraView.findViewCached(ViewIds.enableCameraBtn) as Button).setTextColor(buttonsColor)
                (barcodeCameraView.findViewCached(ViewIds.camera_permission_icon) as ImageView).setColorFilter(buttonsColor)
            }
            // Branches 14 to 17 all act on the same finder overlay child, which must be a
            // FinderOverlayView.
            14 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_overlay) as FinderOverlayView
                    view.setOverlayColor(widgetConfiguration[value.key] as Int)
                }
            }
            15 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_overlay) as FinderOverlayView
                    // Wraps the single stored ratio in a one-element list, because the setter
                    // takes a list of accepted ratios.
                    view.setRequiredAspectRatios(listOf(widgetConfiguration[BarcodeScannerConfigurationParams.FINDER_ASPECT_RATIO.key] as FinderAspectRatio))
                }
            }
            16 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_overlay) as FinderOverlayView
                    view.setStrokeWidth(widgetConfiguration[value.key] as Int)
                }
            }
            17 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_overlay) as FinderOverlayView
                    view.setStrokeColor(widgetConfiguration[value.key] as Int)
                }
            }
            // Branches 18 to 22 restyle or relabel individual text views. Each stored text must be
            // a String, not another CharSequence.
            18 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_description) as TextView
                    view.setTextColor(widgetConfiguration[value.key] as Int)
                }
            }
            19 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.cancelBtn) as TextView
                    view.text = widgetConfiguration[value.key] as String
                }
            }
            20 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.finder_description) as TextView
                    view.text = widgetConfiguration[value.key] as String
                }
            }
            21 -> {
                applyIfBoolean(value) {
                    val view = barcodeCameraView.findViewCached(ViewIds.camera_permission_description) as TextView
                    view.text = widgetConfiguration[value.key] as String
                }
            }
            22 -> {
                applyIfBoolean(value) {
                    val button = barcodeCameraView.findViewCached(ViewIds.enableCameraBtn) as Button
                    button.text = widgetConfiguration[value.key] as String
                }
            }
            23 -> {
                applyIfBoolean(value) {
                    // One stored flag sets all-caps on both the cancel button and the
                    // enable-camera button.
                    val allCaps = widgetConfiguration[value.key] as Boolean
                    (barcodeCameraView.findViewCached(ViewIds.cancelBtn) as TextView).isAllCaps = allCaps
                    (barcodeCameraView.findViewCached(ViewIds.enableCameraBtn) as Button).isAllCaps = allCaps
                }
            }
            24 -> {
                applyIfBoolean(value) {
                    // The timeout is stored on the presenter, and the value must be an Int count
                    // of seconds.
                    barcodeCameraPresenter.snappingTimeoutSeconds = widgetConfiguration[value.key] as Int
                }
            }
            // Branches 25 to 28 pass detector limits and flags straight to the camera view.
            25 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setMinimumTextLength(widgetConfiguration[value.key] as Int)
                }
            }
            26 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setMaximumTextLength(widgetConfiguration[value.key] as Int)
                }
            }
            27 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setMinimum1DQuietZoneSize(widgetConfiguration[value.key] as Int)
                }
            }
            28 -> {
                applyIfBoolean(value) {
                    barcodeCameraView.setGs1DecodingEnabled(widgetConfiguration[value.key] as Boolean)
                }
            }
            else -> return
        }
    }

    /**
     * Runs [action] only when [widgetConfiguration] holds a value for [params];
     * returns true in that case and null otherwise.
     */
    fun applyIfBoolean(params: BarcodeScannerConfigurationParams, action: Any.() -> Unit): Boolean? {
        // A key that is present with a null value still counts as present. The later cast of that
        // null to a non-null type then throws.
        val has = widgetConfiguration.containsKey(params.key)
        if (has) {
            // The action runs with the Boolean true as its receiver. The branches in apply ignore
            // that receiver.
            action(has)
        }
        // Returns true or null and never false. apply discards this result.
        return if (has) has else null
    }
}
