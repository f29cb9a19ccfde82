/*
 * Holds one deferred configuration step as a one-argument function. The constructor captures a
 * case index and three untyped objects. Invoking it casts those objects to the types that case
 * expects, reads one value from the params cache under a configuration key, and writes that value
 * to a widget inside the scanner view, or to the scanner, the presenter or a dialog config. The
 * argument passed to invoke is ignored, so the outcome depends only on the captured fields.
 * Callers must pair each index with objects of the matching types, because every cast is checked
 * only when invoke runs.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import app.licenseplate.LicensePlateScanner
import app.sdk.scanner.ui.res.R
import app.licenseplate.camera.LicensePlateScannerPresenter
import app.licenseplate.dialog.LicensePlateDialogConfig
import app.licenseplate.params.LicensePlateParamsCache
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.licenseplate.LicensePlateScanStrategy
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView
import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams
import kotlin.jvm.internal.Lambda

/**
 * Applies one stored configuration value, chosen by [caseIndex], to a scanner view, scanner, presenter or dialog config.
 */
class LicensePlateConfigBinder(val caseIndex: Int,val configBundle : Any,  val target: Any, val param : Any) : Lambda<Any>(1), (Any) -> Any {
    /**
     * Each case does one cast and then one assignment or setter call. A mismatched object, or a
     * stored value of another type, fails with ClassCastException here rather than at
     * construction. The receiver is never read.
     */
    override fun invoke(receiver: Any): Any {
        // Indices 0 to 22 are handled, and any other index throws NullPointerException.
        when (caseIndex)
        {

            // Widgets are looked up by id inside the scanner view. If the id is absent,
            // findViewById returns null and the !! throws. For example, caseIndex 0 with a String
            // stored under the key sets the label of the enable-camera button.
            0 -> ((target as LicensePlateScannerView).findViewById<Button>(R.id.enableCameraBtn)!!).text =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            // Cases 1 and 2 set the minimum and maximum plate length separately, each reading its
            // own key as an Int.
            1 -> (target as LicensePlateScanner).setMinPlateLength((configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int)

            2 -> (target as LicensePlateScanner).setMaxPlateLength((configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int)

            3 -> {
                // Unlike the other cases, here target supplies the key and param is the view. One
                // Boolean is applied to both the enable-camera button and the cancel button, so
                // their caps setting stays in step.
                val allCaps = (configBundle as LicensePlateParamsCache).values[(target as LicensePlateScannerConfigurationParams).key] as Boolean
                ((param as LicensePlateScannerView).findViewById<Button>(R.id.enableCameraBtn)!!).isAllCaps = allCaps
                ((param as LicensePlateScannerView).findViewById<TextView>(R.id.cancelBtn)!!).isAllCaps = allCaps
            }

            4 -> (target as LicensePlateDialogConfig).dialogTitle =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            5 -> (target as LicensePlateDialogConfig).dialogMessage =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            6 -> (target as LicensePlateDialogConfig).confirmButtonText =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            7 -> (target as LicensePlateDialogConfig).retryButtonText =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            8 -> (target as LicensePlateDialogConfig).accentColor =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int

            9 -> (target as LicensePlateDialogConfig).isButtonFilled =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Boolean

            // This is the only case that targets the presenter, and it sets its flash flag from a
            // Boolean.
            10 -> (target as LicensePlateScannerPresenter).flashOn =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Boolean

            11 -> (target as LicensePlateDialogConfig).filledButtonTextColor =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int

            12 -> ((target as LicensePlateScannerView).findViewById<TextView>(R.id.finder_description)!!).text =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            13 -> ((target as LicensePlateScannerView).findViewById<TextView>(R.id.finder_description)!!).setTextColor(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int
            )

            14 -> (target as LicensePlateScanner).setStrategy((configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as LicensePlateScanStrategy)

            // The value must be stored as a Long. A boxed Int under this key fails the cast,
            // because the JVM does not convert Integer to Long in a cast.
            15 -> (target as LicensePlateScannerView).setSignificantShakeDelay(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Long)


            16 -> (target as LicensePlateScannerView).setCameraOrientationMode(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as CameraOrientationMode)

            17 -> (target as LicensePlateScannerView).setCameraModule((configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as CameraModule)

            // Cases 18 to 20 all configure the same finder overlay view, setting its overlay
            // color, stroke color and stroke width, each read as an Int.
            18 -> ((target as LicensePlateScannerView).findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)!!).setOverlayColor(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int
            )

            19 -> ((target as LicensePlateScannerView).findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)!!).setStrokeColor(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int
            )

            20 -> ((target as LicensePlateScannerView).findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)!!).setStrokeWidth(
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as Int
            )

            21 -> ((target as LicensePlateScannerView).findViewById<TextView>(R.id.cancelBtn)!!).text =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            22 -> ((target as LicensePlateScannerView).findViewById<TextView>(R.id.camera_permission_description)!!).text =
                (configBundle as LicensePlateParamsCache).values[(param as LicensePlateScannerConfigurationParams).key] as String

            else -> throw NullPointerException()
        }
        // Every handled case falls through to here, so callers always receive Unit and the step
        // has no result beyond its side effect.
        return Unit
    }
}
