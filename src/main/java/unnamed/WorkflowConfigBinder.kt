/*
 * Writes one configuration value into the workflow camera screen. The constructor fixes three
 * things: an index, the owning fragment and a parameter descriptor. invoke looks up
 * fragment.customConfiguration by the descriptor's key, casts the value to the type that index
 * expects and hands it to the matching view, presenter or window setter. Extending Lambda with
 * arity 1 lets an instance be passed wherever a one-argument function is expected. Branches that
 * find views by id inside workflowCameraView need that hierarchy already inflated when invoke
 * runs.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import cydanex.mylab.coviself.R.id as ViewIds
import app.workflow.camera.WorkflowCameraFragment
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.workflow.WorkflowFinderOverlayView
import io.gallero.sdk.ui.view.workflow.WorkflowPolygonView
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams
import kotlin.jvm.internal.Lambda

// Applies one entry of the fragment's custom configuration, chosen by index, to the camera screen.
class WorkflowConfigBinder(
        val index: Int,
        val owner: Any,
        val parameter: Any)
    : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * Re-cast on every read. owner must be a WorkflowCameraFragment or the first access throws
     * ClassCastException.
     */
    private val fragment: WorkflowCameraFragment
        get() = owner as WorkflowCameraFragment

    /**
     * Only key is read from this, as the lookup key into customConfiguration. parameter must be a
     * WorkflowScannerConfigurationParams or the cast fails.
     */
    private val params: WorkflowScannerConfigurationParams
        get() = parameter as WorkflowScannerConfigurationParams

    /**
     * The receiver argument is ignored; all input comes from the constructor values and the
     * fragment. Each branch casts customConfiguration[params.key] with as, so a missing key (null)
     * or a value of another runtime type throws instead of being skipped. Each findViewById result
     * is forced with !!, so an id absent from workflowCameraView throws NullPointerException.
     */
    override fun invoke(receiver: Any) {
        // Valid indices run 0 through 47. Any other index reaches the else branch and throws
        // NullPointerException.
        when(index) {
            // Branches 0, 1, 10, 17, 46 and 47 only write fields on the fragment or its presenter
            // and look up no views.
            0 -> fragment.beepEnabled = fragment.customConfiguration[params.key] as Boolean
            1 -> fragment.presenter.finishOnCancel = fragment.customConfiguration[params.key] as Boolean
            2 -> {
                // The polygon branches (2 to 9, 11 and 12) each look up the polygon view anew
                // rather than keeping a reference, so every binder works on its own. Branch 2 sets
                // the normal stroke color, while 3 and 7 set the OK variants.
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setStrokeColor(fragment.customConfiguration[params.key] as Int)
            }
            3 -> {
                // One color drives two targets. SRC_IN paints the spinner's indeterminate drawable
                // in that color wherever the drawable has pixels, and the same value becomes the
                // polygon's OK stroke color.
                fragment.workflowCameraView.findViewById<ProgressBar>(ViewIds.progressView)!!.indeterminateDrawable.setColorFilter(fragment.customConfiguration[params.key] as Int, PorterDuff.Mode.SRC_IN)
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setStrokeColorOK(fragment.customConfiguration[params.key] as Int)
            }
            4 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setStrokeWidth(fragment.customConfiguration[params.key] as Int)
            }
            5 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setCornerRadius(fragment.customConfiguration[params.key] as Int)
            }
            6 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setFillColor(fragment.customConfiguration[params.key] as Int)
            }
            7 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setFillColorOK(fragment.customConfiguration[params.key] as Int)
            }
            8 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setDrawShadows(fragment.customConfiguration[params.key] as Boolean)
            }
            9 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setAutoSnappingProgressStrokeColor(fragment.customConfiguration[params.key] as Int)
            }
            // Only the presenter's pending value is stored here; this branch does not switch the
            // flash itself.
            10 -> fragment.presenter.pendingFlashState = fragment.customConfiguration[params.key] as Boolean
            11 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.setAutoSnappingProgressStrokeWidth(fragment.customConfiguration[params.key] as Int)
            }
            12 -> {
                val pv = fragment.workflowCameraView.findViewById<WorkflowPolygonView>(ViewIds.polygonView)!!
                pv.draraRoProgressEnabled = fragment.customConfiguration[params.key] as Boolean
            }
            13 -> {
                // Branches 13 to 16 each set one of the shutter button's four colors: auto outer,
                // auto inner, manual outer and manual inner.
                val sb = fragment.workflowCameraView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!
                sb.setShutterButtonAutoOuterColor(fragment.customConfiguration[params.key] as Int)
            }
            14 -> {
                val sb = fragment.workflowCameraView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!
                sb.setShutterButtonAutoInnerColor(fragment.customConfiguration[params.key] as Int)
            }
            15 -> {
                val sb = fragment.workflowCameraView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!
                sb.setShutterButtonManualOuterColor(fragment.customConfiguration[params.key] as Int)
            }
            16 -> {
                val sb = fragment.workflowCameraView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!
                sb.setShutterButtonManualInnerColor(fragment.customConfiguration[params.key] as Int)
            }
            // Like branch 10, this only records a pending value on the presenter.
            17 -> fragment.presenter.pendingSnapState = fragment.customConfiguration[params.key] as Boolean
            18 -> {
                // Branches 18 and 19 style the finder overlay: 18 sets its stroke color and 19 its
                // overlay color.
                val fo = fragment.workflowCameraView.findViewById<WorkflowFinderOverlayView>(ViewIds.finder_overlay)!!
                fo.setStrokeColor(fragment.customConfiguration[params.key] as Int)
            }
            19 -> {
                val fo = fragment.workflowCameraView.findViewById<WorkflowFinderOverlayView>(ViewIds.finder_overlay)!!
                fo.setOverlayColor(fragment.customConfiguration[params.key] as Int)
            }
            20 -> {
                val ft = fragment.workflowCameraView.findViewById<TextView>(ViewIds.finder_title)!!
                ft.setTextColor(fragment.customConfiguration[params.key] as Int)
            }
            21 -> {
                val wv = fragment.workflowCameraView
                // The value must be a boxed Float; a Double such as 0.5 stored in the map would
                // fail this cast.
                wv.setAutosnappingSensitivity(fragment.customConfiguration[params.key] as Float)
            }
            22 -> {
                val ft = fragment.workflowCameraView.findViewById<TextView>(ViewIds.finder_message)!!
                ft.setTextColor(fragment.customConfiguration[params.key] as Int)
            }
            23 -> {
                val ht = fragment.workflowCameraView.findViewById<TextView>(ViewIds.hint)!!
                // The hint's background must be a GradientDrawable, otherwise this cast throws
                // ClassCastException.
                val hintBackground = ht.background as GradientDrawable
                // mutate() gives this view its own drawable state, so other views sharing the same
                // background resource keep their colors. Two identical gradient colors make a
                // solid fill: 0x80000000 twice gives an even half-transparent black.
                val hintBackgroundColor = fragment.customConfiguration[params.key] as Int
                (hintBackground.mutate() as GradientDrawable).colors = intArrayOf(hintBackgroundColor, hintBackgroundColor)
            }
            24 -> {
                val ht = fragment.workflowCameraView.findViewById<TextView>(ViewIds.hint)!!
                ht.setTextColor(fragment.customConfiguration[params.key] as Int)
            }
            25 -> {
                // One color is applied to three places: the window's status bar, the top toolbar
                // and the camera permission view.
                val statusBarColor = fragment.customConfiguration[params.key] as Int
                // fragment.context is cast straight to Activity, so a detached fragment or a
                // non-Activity context throws here.
                val window = (fragment.context as Activity).window
                // statusBarColor is only drawn when the window draws system bar backgrounds, so
                // the flag is added first.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = statusBarColor
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // For light colors the status bar icons are switched to dark. White has
                    // luminance 1.0 and gets the flag; black has 0.0 and leaves the flags
                    // untouched.
                    if (ColorUtils.calculateLuminance(statusBarColor) > 0.5) {
                        // This assignment replaces every current systemUiVisibility flag with this
                        // single one. A dark color changes nothing, so an earlier light flag stays
                        // set.
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
                val tb = fragment.workflowCameraView.findViewById<Toolbar>(ViewIds.cameraTopToolbar)!!
                tb.setBackgroundColor(statusBarColor)
                val pv = fragment.workflowCameraView.findViewById<LinearLayout>(ViewIds.cameraPermissionView)!!
                pv.setBackgroundColor(statusBarColor)
            }
            26 -> {
                val bb = fragment.workflowCameraView.findViewById<LinearLayout>(ViewIds.info_bottom_bar)!!
                bb.setBackgroundColor(fragment.customConfiguration[params.key] as Int)
            }
            27 -> {
                val ch = fragment.workflowCameraView.findViewById<ConstraintLayout>(ViewIds.cameraHolder)!!
                ch.setBackgroundColor(fragment.customConfiguration[params.key] as Int)
            }
            28 -> {
                val tfl = fragment.workflowCameraView.findViewById<CheckableFrameLayout>(ViewIds.flashBtn)!!
                // The button shows only when the value is false and the device reports a camera
                // flash. True always hides it, and false on a device without flash also gives
                // GONE.
                tfl.visibility = if (!(fragment.customConfiguration[params.key] as Boolean) && fragment.workflowCameraView.context.
                        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.GONE
            }
            29 -> {
                val et = fragment.workflowCameraView.findViewById<TextView>(ViewIds.cancelBtn)!!
                // Branches 29, 39 and 40 take String values and replace view text directly.
                et.text = fragment.customConfiguration[params.key] as String
            }
            30 -> {
                val wv = fragment.workflowCameraView
                // Branches 30, 31 and 33 to 38 store hint strings on the workflow camera view
                // itself rather than on a child view.
                wv.hintDontMove = fragment.customConfiguration[params.key] as String
            }
            31 -> {
                val wv = fragment.workflowCameraView
                wv.hintTooSmall = fragment.customConfiguration[params.key] as String
            }
            32 -> {
                val cv = fragment.workflowCameraView.findViewById<GalleroCameraView>(ViewIds.galleroCameraView)!!
                // The value must be a boxed Long. An Int such as 500 stored in the map fails this
                // cast, while 500L passes.
                cv.delayAfterFocusCompleteMs = fragment.customConfiguration[params.key] as Long
            }
            33 -> {
                val wv = fragment.workflowCameraView
                wv.hintBadAngles = fragment.customConfiguration[params.key] as String
            }
            34 -> {
                val wv = fragment.workflowCameraView
                wv.hintBadAspectRatio = fragment.customConfiguration[params.key] as String
            }
            35 -> {
                val wv = fragment.workflowCameraView
                wv.hintOffCenter = fragment.customConfiguration[params.key] as String
            }
            36 -> {
                val wv = fragment.workflowCameraView
                wv.hintNothingDetected = fragment.customConfiguration[params.key] as String
            }
            37 -> {
                val wv = fragment.workflowCameraView
                wv.hintTooNoisy = fragment.customConfiguration[params.key] as String
            }
            38 -> {
                val wv = fragment.workflowCameraView
                wv.hintTooDark = fragment.customConfiguration[params.key] as String
            }
            39 -> {
                val pt = fragment.workflowCameraView.findViewById<TextView>(ViewIds.camera_permission_description)!!
                pt.text = fragment.customConfiguration[params.key] as String
            }
            40 -> {
                val eb = fragment.workflowCameraView.findViewById<Button>(ViewIds.enableCameraBtn)!!
                eb.text = fragment.customConfiguration[params.key] as String
            }
            41 -> {
                // One flag controls all-caps on both the cancel button and the enable-camera
                // button.
                val v = fragment.customConfiguration[params.key] as Boolean
                val ct = fragment.workflowCameraView.findViewById<TextView>(ViewIds.cancelBtn)!!
                ct.isAllCaps = v
                val eb = fragment.workflowCameraView.findViewById<Button>(ViewIds.enableCameraBtn)!!
                eb.isAllCaps = v
            }
            42 -> {
                val wv = fragment.workflowCameraView
                // Branches 42 to 44 need values of the exact enum or class types their setters
                // take.
                wv.setCameraPreviewMode(fragment.customConfiguration[params.key] as CameraPreviewMode)
            }
            43 -> {
                val wv = fragment.workflowCameraView
                wv.setCameraOrientationMode(fragment.customConfiguration[params.key] as CameraOrientationMode)
            }
            44 -> {
                val wv = fragment.workflowCameraView
                wv.setCameraModule(fragment.customConfiguration[params.key] as CameraModule)
            }
            45 -> {
                val wv = fragment.workflowCameraView
                wv.setIgnoreBadAspectRatio(fragment.customConfiguration[params.key] as Boolean)
            }
            // Like branch 21, this needs a boxed Float.
            46 -> fragment.presenter.previewScale = fragment.customConfiguration[params.key] as Float
            47 -> {
                // The value must be a PageStorageProcessor.Configuration.Size instance. It is
                // stored on the presenter, and no view is touched.
                fragment.presenter.documentImageSizeLimit = fragment.customConfiguration[params.key] as PageStorageProcessor.Configuration.Size
            }
            else -> throw NullPointerException()
        }
    }
}
