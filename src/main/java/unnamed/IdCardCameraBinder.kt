/*
 * Applies one ID-card scanner configuration value, chosen by caseIndex, to views or a presenter
 * captured at construction. Each branch looks the value up in the IdCardConfigResolver map under
 * the params key and casts it to the type that branch needs. It then pushes the value into the
 * captured objects, whose roles differ per branch. The invoke argument is never read.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.view.idcard.IdCardCameraView
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView
import sdk.internal.core.ui.idcard.R
import app.idcard.config.IdCardConfigResolver

class IdCardCameraBinder(
  @JvmField val caseIndex: Int,
  @JvmField val configStore: Any?,
  @JvmField val configParams: Any?,
  @JvmField val cardView: Any?,
  @JvmField val cardCameraView: Any?,
) : (Any) -> Unit {
  override operator fun invoke(receiver: Any) {
    // caseIndex selects which configuration value is applied; the meaning of the captured objects depends on it
    when (caseIndex) {
      0 -> {
        val param1 = configParams as IdCardScannerConfigurationParams
        // A missing key yields null and the non-null Int cast throws; this one packed color is
        // reused for the status bar, the toolbar and the permission view.
        val value1 = (configStore as IdCardConfigResolver).values[param1.key] as Int
        val activity = cardView as Context?
        val w = (activity as Activity).window
        // The window paints the status bar color set next only while this flag is present, so it
        // is added first.
        w?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w?.setStatusBarColor(value1)
        // Light status bar icons when the status bar color is bright
        if (Build.VERSION.SDK_INT >= 23 && ColorUtils.calculateLuminance(value1) > 0.5) {
          if (w != null) {
            val root = w.getDecorView()
            if (root != null) {
              // This sets the whole visibility value at once, so any flags set earlier on the
              // decor view are replaced rather than combined.
              root.setSystemUiVisibility(8192)
            }
          }
        }
        ((cardCameraView as IdCardCameraView).findViewById<android.view.View>(R.id.cameraTopToolbar) as Toolbar).setBackgroundColor(value1)
        ((cardCameraView as IdCardCameraView).findViewById<android.view.View>(R.id.cameraPermissionView) as LinearLayout)
          .setBackgroundColor(value1)
      }
      1 -> {
        // The camera view and the presenter receive the same list object, so both hold identical
        // accepted document types.
        val areas = (configStore as IdCardConfigResolver).values[(configParams as IdCardScannerConfigurationParams).key] as ArrayList<IdScanResult.DocumentType>
        (cardView as IdCardCameraView).setAcceptedDocumentTypes(areas)
        val presenter = cardCameraView as IdCardFieldListPresenter
        presenter.documentTypes = areas
      }
      2 -> {
        val param4 = configParams as IdCardScannerConfigurationParams
        val value4 = (configStore as IdCardConfigResolver).values[param4.key] as Boolean
        // One Boolean sets all-caps on the clear and submit buttons here and on the enable-camera
        // and cancel controls of the camera view.
        val cardListView = cardView as IdCardFieldListView
        (cardListView.findViewById<android.view.View>(R.id.id_card_clear_button) as Button).setAllCaps(value4)
        (cardListView.findViewById<android.view.View>(R.id.id_card_submit_button) as Button).setAllCaps(value4)
        val cameraView = cardCameraView as IdCardCameraView
        (cameraView.findViewById<android.view.View>(R.id.enableCameraBtn) as Button).setAllCaps(value4)
        (cameraView.findViewById<android.view.View>(R.id.cancelBtn) as TextView).setAllCaps(value4)
      }
      else -> throw NullPointerException()
    }
  }
}
