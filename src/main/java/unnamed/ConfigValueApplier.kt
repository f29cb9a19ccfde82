/*
 * Implements a one-argument function that ignores its argument and, depending on the integer
 * branch fixed at construction, reads one value from the ConfigValueLookup in source under the key
 * of a GenericDocumentRecognizerConfigurationParams. It casts that value to the type the target
 * expects and hands it to a camera view, a finder overlay, a button or text view, a field list
 * view's configuration, or a presenter. Most branches take the target from receiver and the key
 * holder from param, but branches 22, 24 and 25 take them the other way round, so callers must
 * build those instances with the two arguments swapped. Each branch from 0 to 31 returns; any
 * other value throws.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import app.generic.config.ConfigValueLookup
import app.tallavan.activity.GenericDocumentPresenter
import cydanex.mylab.coviself.R.id as ViewIds
import io.gallero.genericdocument.entity.DocumentProperties
import io.gallero.genericdocument.entity.FieldProperties
import io.gallero.genericdocument.entity.RootDocumentType
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListPresenter
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView
import java.util.ArrayList
import java.util.HashMap

// Applies one configuration value, chosen by branch, to a view, presenter or list configuration.
class ConfigValueApplier(
        val branch: Int,
        val source: Any?,
        val receiver: Any?,
        val param: Any?
) : (Any) -> Unit {

    /**
     * p1 is never read, so every input comes from the constructor. If a value is missing or has
     * another type than the branch's cast, the cast throws. The lookup must therefore hold each
     * key with the exact boxed type: an Int color passes, while the same number stored as a Long
     * fails.
     */
    override fun invoke(p1: Any) {
        when (branch) {
            0 -> {
                // The !! makes a layout without the enableCameraBtn view throw
                // NullPointerException rather than skip the label.
                return (receiver as GenericDocumentCameraView).findViewById<Button>(ViewIds.enableCameraBtn)!!.setText((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String)
            }
            1 -> {
                return (receiver as GenericDocumentFieldListView).findViewById<Button>(ViewIds.generic_document_clear_button)!!.setText((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String)
            }
            // Branches 2 and 4 to 18, apart from 10, write into the list view's configuration
            // object rather than into a widget. They change stored settings, not text or colors
            // already on screen.
            2 -> {
                (receiver as GenericDocumentFieldListView).configuration.startScanningTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            3 -> {
                return (receiver as GenericDocumentFieldListView).findViewById<Button>(ViewIds.generic_document_submit_button)!!.setText((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String)
            }
            4 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldsCountTextColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            5 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldConfidenceHighColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            6 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldConfidenceModerateColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            7 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldConfidenceLowColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            8 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldConfidenceTextColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            9 -> {
                (receiver as GenericDocumentFieldListView).configuration.tipTextColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            // Branch 10 is the only one aimed at GenericDocumentPresenter, and only a Boolean
            // value passes its cast.
            10 -> {
                (receiver as GenericDocumentPresenter).flashEnabled = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Boolean
                return
            }
            11 -> {
                (receiver as GenericDocumentFieldListView).configuration.tipBackgroundColor = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int
                return
            }
            12 -> {
                (receiver as GenericDocumentFieldListView).configuration.fieldsCountText = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            13 -> {
                (receiver as GenericDocumentFieldListView).configuration.confidenceValue = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            14 -> {
                (receiver as GenericDocumentFieldListView).configuration.scanBackSideTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            15 -> {
                (receiver as GenericDocumentFieldListView).configuration.scanFrontSideTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            16 -> {
                (receiver as GenericDocumentFieldListView).configuration.scannedEverythingTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            17 -> {
                (receiver as GenericDocumentFieldListView).configuration.imageTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            18 -> {
                (receiver as GenericDocumentFieldListView).configuration.noDataTitle = (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String
                return
            }
            // The casts still throw if receiver is not a GenericDocumentFieldListPresenter or the
            // value is not a Boolean, so a wrong setup fails here even though no setting changes.
            19 -> {
                // Only the value's type is checked; nothing is applied.
                receiver as GenericDocumentFieldListPresenter
                (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Boolean
                return
            }
            20 -> {
                // Only the value's type is checked; nothing is applied.
                receiver as GenericDocumentFieldListPresenter
                (source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Boolean
                return
            }
            21 -> {
                // Branches 21, 23 and 26 call setters on the camera view itself rather than on one
                // of its child views.
                return (receiver as GenericDocumentCameraView).setCameraOrientationMode((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as CameraOrientationMode)
            }
            22 -> {
                // Here param must be the camera view and receiver the key holder, and passing them
                // in the usual order fails the first cast. The value must be an ArrayList, so
                // another List type fails. The element type is erased and is not checked at this
                // point.
                return (param as GenericDocumentCameraView).setAcceptedDocumentTypes((source as ConfigValueLookup).values.get((receiver as GenericDocumentRecognizerConfigurationParams).key) as ArrayList<RootDocumentType>)
            }
            23 -> {
                // The cast needs a boxed Float: a value stored as 0.5, which is a Double, throws,
                // while 0.5f passes.
                return (receiver as GenericDocumentCameraView).setSharpnessAcceptanceFactor((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Float)
            }
            24 -> {
                // putAll merges rather than replaces, so existing entries in fieldsDisplayMap stay
                // unless the new map has the same key, which overwrites them. As in branch 22,
                // param holds the view and receiver holds the key holder. A LinkedHashMap also
                // passes the HashMap cast, and its type arguments go unchecked.
                return (param as GenericDocumentFieldListView).configuration.fieldsDisplayMap.putAll((source as ConfigValueLookup).values.get((receiver as GenericDocumentRecognizerConfigurationParams).key) as HashMap<String, FieldProperties>)
            }
            25 -> {
                // The same merge into documentDisplayMap, with the same swapped roles. Repeated
                // calls add entries and never clear earlier ones.
                return (param as GenericDocumentFieldListView).configuration.documentDisplayMap.putAll((source as ConfigValueLookup).values.get((receiver as GenericDocumentRecognizerConfigurationParams).key) as HashMap<String, DocumentProperties>)
            }
            26 -> {
                return (receiver as GenericDocumentCameraView).setCameraModule((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as CameraModule)
            }
            27 -> {
                // Branches 27 to 29 look up the finder_overlay child on every call and throw if
                // the layout lacks it. Both colors and the stroke width must be stored as boxed
                // Int values.
                return (receiver as GenericDocumentCameraView).findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!.setOverlayColor((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int)
            }
            28 -> {
                return (receiver as GenericDocumentCameraView).findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!.setStrokeColor((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int)
            }
            29 -> {
                return (receiver as GenericDocumentCameraView).findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!.setStrokeWidth((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as Int)
            }
            30 -> {
                // cancelBtn is looked up as a TextView, so any TextView subclass with that id,
                // Button included, is accepted.
                return (receiver as GenericDocumentCameraView).findViewById<TextView>(ViewIds.cancelBtn)!!.setText((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String)
            }
            31 -> {
                // The camera_permission_description text is replaced as a whole by the configured
                // String, and a value of any other type fails the cast.
                return (receiver as GenericDocumentCameraView).findViewById<TextView>(ViewIds.camera_permission_description)!!.setText((source as ConfigValueLookup).values.get((param as GenericDocumentRecognizerConfigurationParams).key) as String)
            }
        }
        // Reached only when branch lies outside 0 to 31, since every listed branch returns first.
        // The constructor does not check the range, so a bad branch fails only when the function
        // is invoked.
        throw NullPointerException()
    }

}
