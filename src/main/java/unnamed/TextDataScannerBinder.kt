/*
 * Applies one generic-text scanner configuration value, picked by caseIndex from 0 to 16, to the
 * matching UI element or recognizer setting. Each branch reads the value from ParamsLookup entries
 * under the params key, casts it to the expected type and hands it to a single setter. Branches
 * 0–3 and 10–16 target a TextDataScannerView through findViewCached, 4–7 a GenericTextRecognizer
 * and 9 a TextDataScannerPresenter, while branch 8 swaps target and configParams. The invoke
 * argument is never read, and any other caseIndex throws NullPointerException.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.entity.Language
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.generictext.TextDataScannerView
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams
import app.generictext.recognition.GenericTextRecognizer
import app.textdata.TextDataScannerPresenter
import text.scanner.lookup.ParamsLookup
import sdk.internal.core.ui.textdata.R

/**
 * target is typed Any? because its class depends on caseIndex; a mismatch only shows up as a
 * ClassCastException when the callback runs.
 */
class TextDataScannerBinder(@JvmField val caseIndex: Int, @JvmField val configStore: Any?, @JvmField val target: Any?, @JvmField val configParams: Any?) :
  (Any) -> Unit {
  override operator fun invoke(receiver: Any) {
    // caseIndex selects which configuration value is applied to which target
    when (caseIndex) {
      0 -> {
        val view1 = target as TextDataScannerView
        val view2 = view1.findViewCached(R.id.camera_permission_description) as TextView
        val param1 = configParams as TextDataScannerConfigurationParams
        // A key with no entry yields null and the non-null cast throws; every branch's lookup uses
        // such a cast.
        val value1 = (configStore as ParamsLookup).entries[param1.key] as String
        view2.setText(value1)
      }
      1 -> {
        val view3 = target as TextDataScannerView
        val view4 = view3.findViewCached(R.id.enableCameraBtn) as Button
        val param2 = configParams as TextDataScannerConfigurationParams
        val value2 = (configStore as ParamsLookup).entries[param2.key] as String
        view4.setText(value2)
      }
      2 -> {
        val view5 = target as TextDataScannerView
        val view6 = view5.findViewCached(R.id.wordbox_preview) as WordboxPreviewView
        val param3 = configParams as TextDataScannerConfigurationParams
        val value3 = (configStore as ParamsLookup).entries[param3.key] as Int
        view6.setColor(value3)
      }
      3 -> {
        val view7 = target as TextDataScannerView
        val view8 = view7.findViewCached(R.id.wordbox_preview) as WordboxPreviewView
        val param4 = configParams as TextDataScannerConfigurationParams
        val value4 = (configStore as ParamsLookup).entries[param4.key] as Boolean
        // true gives 0 (View.VISIBLE); false gives 8 (View.GONE), which also removes the preview
        // from layout instead of leaving an empty gap.
        view8.setVisibility(if (value4) 0 else 8)
      }
      4 -> {
        val textRecognizer1 = target as GenericTextRecognizer
        val param5 = configParams as TextDataScannerConfigurationParams
        val value5 = (configStore as ParamsLookup).entries[param5.key] as Int
        textRecognizer1.setMinimumLength(value5)
      }
      5 -> {
        val textRecognizer2 = target as GenericTextRecognizer
        val param6 = configParams as TextDataScannerConfigurationParams
        val value6 = (configStore as ParamsLookup).entries[param6.key] as Int
        textRecognizer2.setMinimumTextHeight(value6)
      }
      6 -> {
        val textRecognizer3 = target as GenericTextRecognizer
        val param7 = configParams as TextDataScannerConfigurationParams
        val values = (configStore as ParamsLookup).entries[param7.key] as Array<String>
        // The list is sized to the input so it never grows; an empty array yields an empty
        // language set.
        val list1 = ArrayList<Language>(values.size)
        // Each entry is an OCR blob name that must match a known language
        for (text in values) {
          // This is a linear scan over all Language values that keeps the first one whose isoCode
          // equals the entry exactly, case included.
          var lang: Language? = null
          for (arrayLang in Language.values()) {
            if (arrayLang.isoCode == text) {
              lang = arrayLang
              break
            }
          }
          // An unmatched code leaves lang null and !! throws, so one bad entry aborts the branch
          // before setLanguages runs and the recognizer keeps its previous languages.
          list1.add(lang!!)
        }
        // toSet drops repeats while keeping first-seen order; for example, codes [a, b, a] become
        // a three-item list and then a two-item set.
        textRecognizer3.setLanguages(list1.toSet())
      }
      7 -> {
        val textRecognizer4 = target as GenericTextRecognizer
        val param8 = configParams as TextDataScannerConfigurationParams
        val value7 = (configStore as ParamsLookup).entries[param8.key] as Int
        textRecognizer4.setMaximumTextHeight(value7)
      }
      8 -> {
        // Roles swap in this branch: target carries the params and configParams carries the view.
        val param9 = target as TextDataScannerConfigurationParams
        val value8 = (configStore as ParamsLookup).entries[param9.key] as Boolean
        val view9 = configParams as TextDataScannerView
        (view9.findViewCached(R.id.enableCameraBtn) as Button).setAllCaps(value8)
        (view9.findViewCached(R.id.cancelBtn) as TextView).setAllCaps(value8)
      }
      9 -> {
        val presenter1 = target as TextDataScannerPresenter
        val param10 = configParams as TextDataScannerConfigurationParams
        val value9 = (configStore as ParamsLookup).entries[param10.key] as Boolean
        // Only the presenter's flashEnabled property changes here; this branch touches no view.
        presenter1.flashEnabled = value9
      }
      10 -> {
        val view10 = target as TextDataScannerView
        val param11 = configParams as TextDataScannerConfigurationParams
        // The entry must already be a CameraOrientationMode object, since it is passed through
        // without conversion.
        val value10 = (configStore as ParamsLookup).entries[param11.key] as CameraOrientationMode
        view10.setCameraOrientationMode(value10)
      }
      11 -> {
        val view11 = target as TextDataScannerView
        val param12 = configParams as TextDataScannerConfigurationParams
        val value11 = (configStore as ParamsLookup).entries[param12.key] as CameraModule
        view11.setCameraModule(value11)
      }
      12 -> {
        val view12 = target as TextDataScannerView
        // The finder_overlay view must be a ZoomFinderOverlayView or this cast throws, even though
        // only FinderOverlayView setters are called; branches 13 and 15 carry the same
        // requirement.
        val view13: FinderOverlayView = view12.findViewCached(R.id.finder_overlay) as ZoomFinderOverlayView
        val param13 = configParams as TextDataScannerConfigurationParams
        val value12 = (configStore as ParamsLookup).entries[param13.key] as Int
        view13.setOverlayColor(value12)
      }
      13 -> {
        val view14 = target as TextDataScannerView
        val view15: FinderOverlayView = view14.findViewCached(R.id.finder_overlay) as ZoomFinderOverlayView
        val param14 = configParams as TextDataScannerConfigurationParams
        val value13 = (configStore as ParamsLookup).entries[param14.key] as Int
        view15.setStrokeColor(value13)
      }
      14 -> {
        val view16 = target as TextDataScannerView
        val view17 = view16.findViewCached(R.id.finder_description) as TextView
        val param15 = configParams as TextDataScannerConfigurationParams
        val value14 = (configStore as ParamsLookup).entries[param15.key] as Int
        view17.setTextColor(value14)
      }
      15 -> {
        val view18 = target as TextDataScannerView
        val view19: FinderOverlayView = view18.findViewCached(R.id.finder_overlay) as ZoomFinderOverlayView
        val param16 = configParams as TextDataScannerConfigurationParams
        val value15 = (configStore as ParamsLookup).entries[param16.key] as Int
        view19.setStrokeWidth(value15)
      }
      16 -> {
        val view20 = target as TextDataScannerView
        val view21 = view20.findViewCached(R.id.cancelBtn) as TextView
        val param17 = configParams as TextDataScannerConfigurationParams
        val value16 = (configStore as ParamsLookup).entries[param17.key] as String
        // This is the same cancelBtn whose casing branch 8 changes; here its text is replaced
        // instead.
        view21.setText(value16)
      }
      else -> throw NullPointerException()
    }
  }
}
