/*
 * Each ConfigBinder is a function object that, when invoked, reads one value from the resolver's
 * value table under the key held by params, casts it to the type the setting expects, and writes
 * it into target. The constructor fixes which setting this instance handles through caseIndex and
 * which object it writes to through target, so the caller must pair each index with a target of
 * the matching class. Targets are a camera view, a field list view, or one of the two presenters.
 * Every call repeats the lookup, so later changes to the table are picked up on the next
 * invocation.
 */
package unnamed

import android.widget.Button
import android.widget.TextView

import app.scanner.ui.sdk.R

import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.idcardscanner.IdScanResult.Field
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.idcard.IdCardCameraView
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView

import app.idcard.camera.IdCardCameraPresenter
import app.idcard.config.IdCardConfigResolver

/** Applies the configuration value stored under [params]'s key to [target]; [caseIndex] selects the setting. */
class ConfigBinder(val caseIndex: Int, val values: IdCardConfigResolver, val target: Any, val params: IdCardScannerConfigurationParams) : (Any) -> Unit {
    /**
     * One when branch runs per call. Each branch casts target to the class it needs, so a target
     * of another class throws ClassCastException before anything is written.
     */
    override fun invoke(receiver: Any) {
        // The value is cast to the type the setter takes: String for texts and titles, Int for
        // colors and stroke width, Boolean for flags, Float for the sharpness factor, or the
        // CameraOrientationMode and CameraModule types. A stored value of any other type throws
        // ClassCastException.
        when(caseIndex) {
            // Button and text lookups end in !!, so a layout without the given id throws
            // NullPointerException instead of skipping the setting.
            0 -> (target as IdCardCameraView).findViewById<Button>(R.id.enableCameraBtn)!!.setText(values.values[params.key] as String)
            1 -> (target as IdCardFieldListView).findViewById<Button>(R.id.id_card_clear_button)!!.setText(values.values[params.key] as String)
            // Cases 2 and 12 to 18 write text into the field list view's configuration object and
            // do not touch any view directly.
            2 -> (target as IdCardFieldListView).configuration.startScanningTitle = values.values[params.key] as String
            3 -> (target as IdCardFieldListView).findViewById<Button>(R.id.id_card_submit_button)!!.setText(values.values[params.key] as String)
            // Cases 4 to 9 and 11 store Int color values in the field list configuration.
            4 -> (target as IdCardFieldListView).configuration.fieldsCountTextColor = values.values[params.key] as Int
            5 -> (target as IdCardFieldListView).configuration.fieldConfidenceHighColor = values.values[params.key] as Int
            6 -> (target as IdCardFieldListView).configuration.fieldConfidenceModerateColor = values.values[params.key] as Int
            7 -> (target as IdCardFieldListView).configuration.fieldConfidenceLowColor = values.values[params.key] as Int
            8 -> (target as IdCardFieldListView).configuration.fieldConfidenceTextColor = values.values[params.key] as Int
            9 -> (target as IdCardFieldListView).configuration.tipTextColor = values.values[params.key] as Int
            // The flash flag goes to the camera presenter's pendingFlash property rather than to a
            // view.
            10 -> (target as IdCardCameraPresenter).pendingFlash = values.values[params.key] as Boolean
            11 -> (target as IdCardFieldListView).configuration.tipBackgroundColor = values.values[params.key] as Int
            12 -> (target as IdCardFieldListView).configuration.fieldsCountText = values.values[params.key] as String
            13 -> (target as IdCardFieldListView).configuration.confidenceValue = values.values[params.key] as String
            14 -> (target as IdCardFieldListView).configuration.scanBackSideTitle = values.values[params.key] as String
            15 -> (target as IdCardFieldListView).configuration.scanFrontSideTitle = values.values[params.key] as String
            16 -> (target as IdCardFieldListView).configuration.scannedEverythingTitle = values.values[params.key] as String
            // Cases 42 and 43 set the field list presenter's includePhoto and includeSignature
            // flags from Boolean values.
            17 -> (target as IdCardFieldListView).configuration.imageTitle = values.values[params.key] as String
            18 -> (target as IdCardFieldListView).configuration.noDataTitle = values.values[params.key] as String
            // The Float is passed directly to the camera view's setSharpnessAcceptanceFactor
            // without any range check in this method.
            19 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.IssueDate] = values.values[params.key] as String
            // Cases 45 to 47 look up the finder overlay by id on each call. Color and stroke width
            // are both passed as Int.
            20 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Height] = values.values[params.key] as String
            // The stroke color uses the same overlay lookup as the overlay color, so a missing
            // overlay id fails in the same way.
            21 -> (target as IdCardCameraView).setCameraOrientationMode(values.values[params.key] as CameraOrientationMode)
            // The stroke width is read as Int, so a Float or Double stored under this key throws
            // ClassCastException.
            22 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.EyeColor] = values.values[params.key] as String
            23 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.PIN] = values.values[params.key] as String
            24 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.ExpiryDate] = values.values[params.key] as String
            25 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Birthplace] = values.values[params.key] as String
            26 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Nationality] = values.values[params.key] as String
            27 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.BirthDate] = values.values[params.key] as String
            28 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.GivenNames] = values.values[params.key] as String
            29 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Surname] = values.values[params.key] as String
            30 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.ID] = values.values[params.key] as String
            31 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.IssuingAuthority] = values.values[params.key] as String
            32 -> (target as IdCardCameraView).setCameraModule(values.values[params.key] as CameraModule)
            33 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Address] = values.values[params.key] as String
            34 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Pseudonym] = values.values[params.key] as String
            35 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.MRZ] = values.values[params.key] as String
            36 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Signature] = values.values[params.key] as String
            37 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Photo] = values.values[params.key] as String
            38 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.Gender] = values.values[params.key] as String
            39 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.CountryCode] = values.values[params.key] as String
            40 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.PassportType] = values.values[params.key] as String
            41 -> (target as IdCardFieldListView).configuration.customTranslationMap[Field.Type.MaidenName] = values.values[params.key] as String
            42 -> (target as IdCardFieldListPresenter).includePhoto = values.values[params.key] as Boolean
            43 -> (target as IdCardFieldListPresenter).includeSignature = values.values[params.key] as Boolean
            44 -> (target as IdCardCameraView).setSharpnessAcceptanceFactor(values.values[params.key] as Float)
            45 -> (target as IdCardCameraView).findViewById<FinderOverlayView>(R.id.finder_overlay)!!.setOverlayColor(values.values[params.key] as Int)
            46 -> (target as IdCardCameraView).findViewById<FinderOverlayView>(R.id.finder_overlay)!!.setStrokeColor(values.values[params.key] as Int)
            47 -> (target as IdCardCameraView).findViewById<FinderOverlayView>(R.id.finder_overlay)!!.setStrokeWidth(values.values[params.key] as Int)
            48 -> (target as IdCardCameraView).findViewById<TextView>(R.id.cancelBtn)!!.setText(values.values[params.key] as String)
            // A caseIndex outside 0 to 49 reaches else and throws NullPointerException, even when
            // target and the stored value are valid.
            49 -> (target as IdCardCameraView).findViewById<TextView>(R.id.camera_permission_description)!!.setText(values.values[params.key] as String)
            else -> throw NullPointerException()
        }
    }
}
