/*
 * Pushes one entry of a camera fragment's custom configuration onto the matching scanner view,
 * presenter field or child view. An instance carries a case number, the fragment as target and a
 * configuration param. Calling it reads target.customConfiguration at param.key and casts the
 * value to the type that setting takes. It then hands the value to snappingView, to
 * cameraPresenter, or to a child view found by id inside snappingView. Because one instance
 * applies one setting, each parameter needs its own binder, and the fragment's configuration and
 * inflated views must exist before invoke runs.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils

import cydanex.mylab.coviself.R.id as ViewIds

import app.camera.CameraFragment

import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerAccessibilityConfiguration
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams

// Applies one custom configuration value (looked up by the param's key) to the camera fragment; caseIndex selects the setting.
class CameraConfigBinder(val caseIndex: Int, val target: Any, val param: Any) : (Any) -> Unit {
    /**
     * Dispatches on caseIndex alone and takes the value from target, not from the argument. target
     * must be a CameraFragment and param a DocumentScannerConfigurationParams, or the first cast
     * throws ClassCastException. Every branch casts the looked-up value to a non-null type, so an
     * entry of the wrong type or a missing entry throws. Every findViewById result is forced with
     * !!, so a layout without that id throws NullPointerException before its setter runs.
     */
    override fun invoke(receiver: Any) {
        // Only cases 0 to 55 are handled. Numbers map to settings purely by position in this when,
        // so renumbering a branch changes what every binder built with that number does.
        when (caseIndex) { 
            // Replaces the scanner view's camera module with the configured CameraModule value.
            0 -> { 
                (target as CameraFragment).snappingView.setCameraModule((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as CameraModule)
            }
            // Boolean copied straight into snappingView, so false overwrites an earlier true just
            // as true overwrites false.
            1 -> { 
                (target as CameraFragment).snappingView.ignoreBadAspectRatio = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            // Angle and size scores must be stored as Double. A boxed Float such as 0.75f fails
            // this cast even though the number itself would fit.
            2 -> { 
                (target as CameraFragment).snappingView.setAcceptedAngleScore((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Double)
            }
            3 -> { 
                (target as CameraFragment).snappingView.setAcceptedSizeScore((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Double)
            }
            // imageScale needs a Float, unlike the Double scores above, so a stored 0.5 Double
            // fails here and 0.5f passes.
            4 -> { 
                (target as CameraFragment).cameraPresenter.imageScale = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Float
            }
            // Expects the nested PageStorageProcessor.Configuration.Size type, not a bare number
            // or pair.
            5 -> { 
                (target as CameraFragment).cameraPresenter.documentImageSizeLimit = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as PageStorageProcessor.Configuration.Size
            }
            // The polygon cases all look up the polygonView child of snappingView and pass an Int
            // value.
            6 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setStrokeColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // One colour drives two views. SRC_IN keeps the spinner drawable's shape and replaces
            // its colour, and the polygon's OK stroke receives the same Int, so the two always
            // match.
            7 -> { 
                (target as CameraFragment).snappingView.findViewById<ProgressBar>(ViewIds.progressView)!!.getIndeterminateDrawable().setColorFilter((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int, PorterDuff.Mode.SRC_IN)
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setStrokeColorOK((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // Stroke width is an Int, so a Float stored under the key fails the cast.
            8 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setStrokeWidth((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            9 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setCornerRadius((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // Writes the presenter, not a view. Case 48 also sets savedDraraRo, to true, so when
            // both binders run, the one invoked last wins. For example, 48 with true followed by
            // this case with false leaves it false.
            10 -> { 
                (target as CameraFragment).cameraPresenter.savedDraraRo = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            // Fill colour and the OK fill colour in case 12 are separate settings, each taking its
            // own Int.
            11 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setFillColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            12 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setFillColorOK((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // Colour and width of the auto-snapping progress stroke drawn by the polygon view are
            // set in this case and the next.
            13 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setAutoSnappingProgressStrokeColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            14 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setAutoSnappingProgressStrokeWidth((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // Boolean copied directly onto the polygon view's draraRoProgressEnabled property.
            15 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.draraRoProgressEnabled = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            // Passes the Boolean to setDrawShadows on the polygon view.
            16 -> { 
                (target as CameraFragment).snappingView.findViewById<PolygonView>(ViewIds.polygonView)!!.setDrawShadows((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean)
            }
            // Cases 17 to 20 colour the shutter button's outer and inner parts for its auto and
            // manual states, one Int colour each.
            17 -> { 
                (target as CameraFragment).snappingView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!.setShutterButtonAutoOuterColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            18 -> { 
                (target as CameraFragment).snappingView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!.setShutterButtonAutoInnerColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            19 -> { 
                (target as CameraFragment).snappingView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!.setShutterButtonManualOuterColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            20 -> { 
                (target as CameraFragment).snappingView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!.setShutterButtonManualInnerColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            // The value must already be an ImageFilterType instance; it is stored on the presenter
            // unchanged.
            21 -> { 
                (target as CameraFragment).cameraPresenter.imageFilterType = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as ImageFilterType
            }
            // Boolean stored on the presenter as savedSnapFlag.
            22 -> { 
                (target as CameraFragment).cameraPresenter.savedSnapFlag = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            23 -> { 
                // The hint's background must be a GradientDrawable, or the cast throws
                // ClassCastException.
                val gradientDrawable = (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.hint)!!.getBackground() as GradientDrawable
                // Both gradient stops get the same configured colour, so the gradient renders as
                // one flat colour.
                val intArr = kotlin.IntArray(2)
                intArr[0] = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int
                intArr[1] = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int
                // mutate() gives this view its own drawable state, so recolouring does not spread
                // to other views sharing the same background resource.
                val mutatedDrawable = gradientDrawable.mutate() as GradientDrawable
                mutatedDrawable.setColors(intArr)
            }
            24 -> { 
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.hint)!!.setTextColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            25 -> { 
                // One colour is used for the status bar and the top toolbar.
                val i = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int
                // getActivity() is null when the fragment is detached. The window steps are then
                // skipped, but the top toolbar below is still coloured.
                val window = (target as CameraFragment).getActivity()?.getWindow()
                window?.addFlags((1 shl 31))
                window?.setStatusBarColor(i)
                // Light status bar icons when the chosen colour is bright
                if (Build.VERSION.SDK_INT >= 23)
                    // Example: white has luminance 1.0 and passes the 0.5 test, while a dark navy
                    // falls well below it and leaves system UI visibility as it was. Below SDK 23
                    // this check never runs.
                    if (ColorUtils.calculateLuminance(i) > 0.5 && window != null)
                        window?.getDecorView()?.setSystemUiVisibility(8192)
                (target as CameraFragment).snappingView.findViewById<Toolbar>(ViewIds.cameraTopToolbar)!!.setBackgroundColor(i)
            }
            26 -> { 
                // The bottom toolbar and the camera permission panel receive the same background
                // colour.
                val bottomToolbar = (target as CameraFragment).snappingView.findViewById<Toolbar>(ViewIds.camera_bottom_toolbar)!!
                bottomToolbar.setBackgroundColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
                val linearLayout1 = (target as CameraFragment).snappingView.findViewById<LinearLayout>(ViewIds.cameraPermissionView)!!
                linearLayout1.setBackgroundColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            27 -> { 
                // One colour covers every foreground element: save and cancel text, save button
                // icons, permission text, enable button text and permission icon.
                val i1 = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.saveBtn)!!.setTextColor(i1)
                // getCompoundDrawables returns four slots, left, top, right and bottom, and an
                // empty slot is null. A save button with only a left icon therefore tints one
                // drawable and skips three.
                val array = (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.saveBtn)!!.getCompoundDrawables()
                var index = 0
                while (index < array.size)
                 {
                    val drawable = array[index]
                    if (drawable != null)
                        drawable.setColorFilter(i1, PorterDuff.Mode.SRC_IN)
                    index = index + 1
                }
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.cancelBtn)!!.setTextColor(i1)
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.camera_permission_description)!!.setTextColor(i1)
                (target as CameraFragment).snappingView.findViewById<Button>(ViewIds.enableCameraBtn)!!.setTextColor(i1)
                (target as CameraFragment).snappingView.findViewById<ImageView>(ViewIds.camera_permission_icon)!!.setColorFilter(i1)
            }
            28 -> { 
                (target as CameraFragment).snappingView.findViewById<RelativeLayout>(ViewIds.cameraHolder)!!.setBackgroundColor((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int)
            }
            29 -> { 
                // A true value hides the button. It then gets 8, the value of View.GONE used in
                // case 48, so it also gives up its layout space; false gives 0, View.VISIBLE.
                val hideMultiPage = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
                val multiPageButton = (target as CameraFragment).snappingView.findViewById<CheckableFrameLayout>(ViewIds.multiPageBtn)!!
                val visibility = if (hideMultiPage)
                    8
                else
                    0
                multiPageButton.setVisibility(visibility)
            }
            30 -> { 
                val hideFlash = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
                val flashButton = (target as CameraFragment).snappingView.findViewById<CheckableFrameLayout>(ViewIds.flashBtn)!!
                // The flash button is visible only if the config does not hide it and the package
                // manager reports the camera flash feature. Example: hideFlash false on a device
                // without flash still gives showFlash false, so the button is hidden.
                val showFlash = if (!hideFlash)
                    if ((target as CameraFragment).snappingView.getContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash"))
                        true
                    else
                        false
                else
                    false
                val visibility = if (showFlash)
                    0
                else
                    8
                flashButton.setVisibility(visibility)
            }
            31 -> { 
                (target as CameraFragment).snappingView.findViewById<CheckableFrameLayout>(ViewIds.draraRoBtn)!!.setVisibility(if ((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean) 
                    8
                else 
                    0)
            }
            32 -> { 
                (target as CameraFragment).snappingView.findViewById<GalleroCameraView>(ViewIds.galleroCameraView)!!.delayAfterFocusCompleteMs = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Long
            }
            33 -> { 
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.cancelBtn)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            34 -> { 
                (target as CameraFragment).snappingView.pageText = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            35 -> { 
                (target as CameraFragment).snappingView.hintDontMove = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            36 -> { 
                (target as CameraFragment).snappingView.hintTooSmall = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            37 -> { 
                (target as CameraFragment).snappingView.hintBadAngles = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            38 -> { 
                (target as CameraFragment).snappingView.hintBadAspectRatio = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            39 -> { 
                (target as CameraFragment).snappingView.hintNothingDetected = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            40 -> { 
                (target as CameraFragment).snappingView.hintTooNoisy = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            41 -> { 
                (target as CameraFragment).snappingView.hintTooDark = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String
            }
            42 -> { 
                (target as CameraFragment).snappingView.findViewById<CheckedTextView>(ViewIds.multi_page_text)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            43 -> { 
                (target as CameraFragment).cameraPresenter.savedFlash = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            44 -> { 
                (target as CameraFragment).snappingView.findViewById<CheckedTextView>(ViewIds.flash_text_view)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            45 -> { 
                (target as CameraFragment).snappingView.findViewById<CheckedTextView>(ViewIds.automatic_text)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            46 -> { 
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.camera_permission_description)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            47 -> { 
                (target as CameraFragment).snappingView.findViewById<Button>(ViewIds.enableCameraBtn)!!.setText((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as String)
            }
            48 -> { 
                // Acts only when true: it hides the shutter, removes the draraRo button and forces
                // savedDraraRo on. A false value changes nothing, so it does not undo an earlier
                // true.
                val draraRoOnly = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
                if (draraRoOnly)
                    run {
                        (target as CameraFragment).snappingView.shutterButtonHidden = true
                        (target as CameraFragment).snappingView.findViewById<CheckableFrameLayout>(ViewIds.draraRoBtn)!!.setVisibility(android.view.View.GONE)
                        (target as CameraFragment).cameraPresenter.savedDraraRo = true
                    }
            }
            49 -> { 
                // Applies the same caps setting to cancel, save and enable buttons; false turns
                // caps off on all three.
                val allCaps = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
                val textView = (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.cancelBtn)!!
                textView.setAllCaps(allCaps)
                val textView1 = (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.saveBtn)!!
                textView1.setAllCaps(allCaps)
                val button = (target as CameraFragment).snappingView.findViewById<Button>(ViewIds.enableCameraBtn)!!
                button.setAllCaps(allCaps)
            }
            50 -> { 
                // Each control gets its label and hint joined by buildContentDescription. The page
                // counter's text is stored on snappingView as a property rather than set on a view
                // here.
                val documentScannerAccessibilityConfiguration = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as DocumentScannerAccessibilityConfiguration
                (target as CameraFragment).snappingView.findViewById<TextView>(ViewIds.cancelBtn)!!.setContentDescription(buildContentDescription(documentScannerAccessibilityConfiguration.cancelButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.cancelButtonAccessibilityHint))
                (target as CameraFragment).snappingView.pageTextContentDescription = buildContentDescription(documentScannerAccessibilityConfiguration.pageCounterButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.pageCounterAccessibilityHint)
                (target as CameraFragment).snappingView.findViewById<CheckableFrameLayout>(ViewIds.flashBtn)!!.setContentDescription(buildContentDescription(documentScannerAccessibilityConfiguration.flashButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.flashButtonAccessibilityHint))
                (target as CameraFragment).snappingView.findViewById<CheckedTextView>(ViewIds.multi_page_text)!!.setContentDescription(buildContentDescription(documentScannerAccessibilityConfiguration.multiPageButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.multiPageButtonAccessibilityHint))
                (target as CameraFragment).snappingView.findViewById<CheckedTextView>(ViewIds.automatic_text)!!.setContentDescription(buildContentDescription(documentScannerAccessibilityConfiguration.autoSnappingButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.autoSnappingButtonAccessibilityHint))
                (target as CameraFragment).snappingView.findViewById<ShutterButton>(ViewIds.shutterBtn)!!.setContentDescription(buildContentDescription(documentScannerAccessibilityConfiguration.shutterButtonAccessibilityLabel, documentScannerAccessibilityConfiguration.shutterButtonAccessibilityHint))
            }
            51 -> { 
                (target as CameraFragment).cameraPresenter.savedMultiPage = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Boolean
            }
            52 -> { 
                (target as CameraFragment).cameraPresenter.requiredPageCount = (target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Int
            }
            53 -> { 
                (target as CameraFragment).snappingView.setAutosnappingSensitivity((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as Float)
            }
            54 -> { 
                (target as CameraFragment).snappingView.setCameraPreviewMode((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as CameraPreviewMode)
            }
            55 -> { 
                (target as CameraFragment).snappingView.setCameraOrientationMode((target as CameraFragment).customConfiguration[(param as DocumentScannerConfigurationParams).key] as CameraOrientationMode)
            }
            else -> { 
                // Reached for any caseIndex below 0 or above 55.
                throw NullPointerException()
            }
        }
    }

    /**
     * Joins an accessibility label and hint into one content description; empty when both are
     * unset.
     */
    private fun buildContentDescription(label: String?, hint: String?): String {
        // listOfNotNull drops only null entries before joining. Label "Flash" with hint "Toggles
        // the flash" gives "Flash, Toggles the flash", and label "Flash" with a null hint gives
        // "Flash" with no trailing comma.
        return listOfNotNull(label, hint).joinToString(", ")
    }
}
