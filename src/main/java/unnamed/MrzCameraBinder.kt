/*
 * Applies one NFC-passport configuration value, picked by caseIndex, to the MRZ camera screen and
 * mirrors it into the NfcPassportView configuration where a matching property exists. Each branch
 * reads the value from ConfigValueLookup under a params key and casts it to Boolean or Int. The
 * captured fields change roles by branch: in branch 1, configParams holds the camera view and
 * mrzCameraView holds the params. The invoke argument is unused.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.nfc.NfcPassportView
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams
import cydanex.mylab.coviself.R.dimen as Dimens
import cydanex.mylab.coviself.R.id as ViewIds
import app.nfc.passport.ConfigValueLookup

class MrzCameraBinder(@JvmField val caseIndex: Int, @JvmField val configStore: Any?, @JvmField val configParams: Any?, @JvmField val mrzCameraView: Any?, @JvmField val passportView: Any?) :
  (Any) -> Unit {
  override operator fun invoke(receiver: Any) {
    // caseIndex selects which configuration value is applied; the meaning of the captured objects depends on it
    when (caseIndex) {
      0 -> {
        val param1 = configParams as NfcPassportConfigurationParams
        val value1 = (configStore as ConfigValueLookup).configValues[param1.key] as Boolean
        val mrzCameraView1 = mrzCameraView as MRZCameraView
        // The !! makes a missing button throw instead of being skipped, so the layout must contain
        // both ids for this branch to finish.
        val view1 = mrzCameraView1.findViewById<Button>(ViewIds.enableCameraBtn)!!
        view1.setAllCaps(value1)
        val view2 = mrzCameraView1.findViewById<TextView>(ViewIds.cancelBtn)!!
        view2.setAllCaps(value1)
        (passportView as NfcPassportView).configuration.isButtonsAllCaps = value1
      }
      1 -> {
        // In this branch the camera view arrives in configParams and the params object in
        // mrzCameraView.
        val view3 = (configParams as MRZCameraView).findViewById<Toolbar>(ViewIds.cameraTopToolbar)!! as ViewGroup
        val param2 = mrzCameraView as NfcPassportConfigurationParams
        // param2, param3 and param5 are the same object read under the same key, so the toolbar,
        // the permission view and the stored toolbarColor all receive one color.
        val value2 = (configStore as ConfigValueLookup).configValues[param2.key] as Int
        view3.setBackgroundColor(value2)
        val view4 = (configParams as MRZCameraView).findViewById<LinearLayout>(ViewIds.cameraPermissionView)!!
        val param3 = mrzCameraView as NfcPassportConfigurationParams
        val value3 = (configStore as ConfigValueLookup).configValues[param3.key] as Int
        view4.setBackgroundColor(value3)
        val config1 = passportView as NfcPassportView
        val config2 = config1.configuration
        val param5 = mrzCameraView as NfcPassportConfigurationParams
        val value5 = (configStore as ConfigValueLookup).configValues[param5.key] as Int
        config2.toolbarColor = value5
      }
      2 -> {
        val param6 = configParams as NfcPassportConfigurationParams
        val value6 = (configStore as ConfigValueLookup).configValues[param6.key] as Int
        val mrzCameraView2 = mrzCameraView as MRZCameraView
        val view6 = mrzCameraView2.findViewById<FinderOverlayView>(ViewIds.finder_overlay)!!
        view6.setStrokeColor(value6)
        // The same stroke color goes to the overlay and, only when this image's drawable is a
        // GradientDrawable, to the document finder; any other drawable keeps its stroke.
        val mrzFinder = mrzCameraView2.findViewById<ImageView>(ViewIds.mrz_nfc_document_finder)!!
        val d = mrzFinder.drawable
        if (d is GradientDrawable) {
          // passportView serves as the Context for resources, and getDimensionPixelSize rounds to
          // whole pixels; for example, a 1.5dp value at density 2.0 gives 3px.
          val i = (passportView as Context).resources.getDimensionPixelSize(Dimens.mrz_nfc_finder_document_stroke_width)
          d.setStroke(i, value6)
        }
      }
      else -> throw NullPointerException()
    }
  }
}
