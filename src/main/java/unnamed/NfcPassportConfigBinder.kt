/*
 * Routes one NFC passport setting to the object it belongs to. Text, color and camera settings go
 * to the MRZ camera view, titles and the progress color go into the passport view's configuration,
 * and the flash and image-saving switches go to presenters. The case index chosen at construction
 * fixes both the setting and the type that nfcView is cast to, so a caller must pair each index
 * with a matching object or the cast throws. The value is looked up by the parameter's key on
 * every invoke, and the invoke argument is ignored.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import cydanex.mylab.coviself.R.id as ViewIds
import app.mrz.camera.MrzScannerPresenter
import app.nfc.passport.ConfigValueLookup
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter
import io.gallero.sdk.ui.view.nfc.NfcPassportView
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams

/**
 * Applies an NFC passport configuration value to the view or presenter in [nfcView];
 * [caseIndex] selects which setting is applied.
 */
class NfcPassportConfigBinder(
    val caseIndex: Int,
    val configValues: ConfigValueLookup,
    val nfcView: Any,
    val configParams: NfcPassportConfigurationParams
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        // Valid indexes run from 0 to 19, and anything else throws NullPointerException. Each case
        // throws if its view is missing from the layout or if the stored value is null or of a
        // different type than the cast expects.
        when(caseIndex) {
            0 -> {
                (nfcView as MRZCameraView).findViewById<TextView>(ViewIds.cancelBtn)!!
                        .setText(configValues.configValues[configParams.key] as String)
            }
            1 -> {
                (nfcView as MRZCameraView).findViewById<TextView>(ViewIds.finder_description)!!
                        .setText(configValues.configValues[configParams.key] as String)
            }
            2 -> {
                (nfcView as MRZCameraView).findViewById<TextView>(ViewIds.camera_permission_description)!!
                        .setText(configValues.configValues[configParams.key] as String)
            }
            3 -> {
                (nfcView as MRZCameraView).findViewById<Button>(ViewIds.enableCameraBtn)!!
                        .setText(configValues.configValues[configParams.key] as String)
            }
            // Cases 4 to 9 and 11 to 13 only assign fields on the passport view's configuration
            // object, and nothing in this method redraws the view.
            4 -> {
                (nfcView as NfcPassportView).configuration.scanPassportTitle = configValues.configValues[configParams.key] as String
            }
            5 -> {
                (nfcView as NfcPassportView).configuration.downloadDataTitle = configValues.configValues[configParams.key] as String
            }
            6 -> {
                (nfcView as NfcPassportView).configuration.downloadingDataTitle = configValues.configValues[configParams.key] as String
            }
            7 -> {
                (nfcView as NfcPassportView).configuration.downloadErrorTitle = configValues.configValues[configParams.key] as String
            }
            8 -> {
                (nfcView as NfcPassportView).configuration.authErrorTitle = configValues.configValues[configParams.key] as String
            }
            9 -> {
                (nfcView as NfcPassportView).configuration.chipDisabledErrorTitle = configValues.configValues[configParams.key] as String
            }
            // Unlike the cases around it, this one expects a scanner presenter rather than a view,
            // so nfcView must be that presenter for index 10.
            10 -> {
                (nfcView as MrzScannerPresenter).flashEnabled = configValues.configValues[configParams.key] as Boolean
            }
            11 -> {
                (nfcView as NfcPassportView).configuration.noChipErrorTitle = configValues.configValues[configParams.key] as String
            }
            12 -> {
                (nfcView as NfcPassportView).configuration.retryButtonTitle = configValues.configValues[configParams.key] as String
            }
            13 -> {
                (nfcView as NfcPassportView).configuration.progressBarColor = configValues.configValues[configParams.key] as Int
            }
            // Index 14 likewise needs the passport presenter and not a view.
            14 -> {
                (nfcView as NfcPassportPresenter).saveImageEnabled = configValues.configValues[configParams.key] as Boolean
            }
            // Cases 15 and 16 pass the stored value straight to the camera view, so the map must
            // hold an object of exactly CameraOrientationMode or CameraModule type for them.
            15 -> {
                (nfcView as MRZCameraView).setCameraOrientationMode(configValues.configValues[configParams.key] as CameraOrientationMode)
            }
            16 -> {
                (nfcView as MRZCameraView).setCameraModule(configValues.configValues[configParams.key] as CameraModule)
            }
            17 -> {
                (nfcView as MRZCameraView).findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!
                        .setOverlayColor(configValues.configValues[configParams.key] as Int)
            }
            18 -> {
                (nfcView as MRZCameraView).findViewById<TextView>(ViewIds.finder_description)!!
                        .setTextColor(configValues.configValues[configParams.key] as Int)
            }
            // The stroke width is passed as the stored Int, with no unit conversion in this
            // method.
            19 -> {
                (nfcView as MRZCameraView).findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!
                        .setStrokeWidth(configValues.configValues[configParams.key] as Int)
            }
            else -> throw NullPointerException()
        }
    }
}
