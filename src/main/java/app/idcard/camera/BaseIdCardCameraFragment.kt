/*
 * Builds the ID card camera screen from an optional configuration bundle. onCreate copies the
 * recognized entries of the "CUSTOM_CONFIGURATION" argument into cameraConfigurator.values.
 * onCreateView inflates the layout, gives the injected scanner to the camera view, and applies
 * each configuration parameter to the camera view, the field list view or a presenter. onResume
 * attaches the activity helper and both presenters to the views, and onPause undoes this and
 * signals that the camera closed. Injected fields must be set before onCreateView, and the views
 * must be created before onResume.
 */
package app.idcard.camera

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.presenter.holder.Holder
import app.scan.jobs.CameraPermissionChecker
import f.a.a.idcard.IdCardScanner
import app.scanner.ui.res.R
import app.ui.component.BaseComponentFragment
import app.idcard.config.IdCardConfigResolver
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.idcard.IdCardCameraView
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView
import javax.inject.Inject

/**
 * Abstract base that also serves as the HandlerProvider, returning activityHelper as its event
 * handler.
 */
abstract class BaseIdCardCameraFragment : BaseComponentFragment(), HandlerProvider {

  /**
   * Keeps the instance across configuration changes, so injected fields and
   * cameraConfigurator.values survive, and IdCardCameraActivity can find it again by tag after
   * recreation.
   */
  init {
    retainInstance = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps only keys that match some IdCardScannerConfigurationParams key; for a bundle with one
    // valid key and "foo", the map holds just the valid key. Without the bundle, values is left
    // unchanged.
    arguments?.getBundle("CUSTOM_CONFIGURATION")?.let { configMap ->
      cameraConfigurator.values =
          configMap.keySet().toList().filter { key ->
            IdCardScannerConfigurationParams.values().map { it.key }.contains(key)
          }.map { key ->
            key to configMap.getSerializable(key)!!
          }.toMap()
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Inflates through the host activity's inflater rather than the one passed in, so the fragment
    // must be attached to an activity here.
    return activity
        ?.layoutInflater
        ?.inflate(R.layout.gallero_sdk_fragment_idcard_camera, container, false)!!
        .apply {
          idCardCameraView = this.findViewById<IdCardCameraView>(R.id.idcardCameraView)!!

          // Set before the scanner is handed to the camera view.
          idCardScanner.acceptedSharpnessScore = 80f
          idCardCameraView.setIdScanner(idCardScanner)

          idCardFieldListView = this.findViewById<IdCardFieldListView>(R.id.idcardListView)!!

          // Because the branches key on ordinal, reordering or inserting enum constants changes
          // which target receives each parameter. Most branches give dispatchIfPresent a lambda
          // that picks the applyValue overload and target, and ordinals above 57 fall to the empty
          // else.
          for (each in IdCardScannerConfigurationParams.values()) {
            val context = this@BaseIdCardCameraFragment.context!!
            // Each configuration parameter is applied according to its position in the enum
            when (each.ordinal) {
              0 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraPresenter) }
              1 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              2 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              // This reads the two top-bar colour keys itself rather than `each`, so it runs twice
              // per view creation with the same result. A stored value must be an Int, otherwise
              // the cast throws. Example: with only TOP_BAR_BUTTONS_COLOR set to red, the cancel
              // button, the permission texts and icon, and a pressed or checked flash icon turn
              // red, while an unchecked flash icon uses the inactive resource colour.
              3, 5 -> {
                val primaryColor =
                  if (cameraConfigurator.values.containsKey(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                    cameraConfigurator.values[IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                  } else {
                    ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)
                  }
                val inactiveColor =
                  if (cameraConfigurator.values.containsKey(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                    cameraConfigurator.values[IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                  } else {
                    ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)
                  }

                // A ColorStateList uses the first state set that matches, so listing pressed first
                // makes a pressed but unchecked flash icon show the primary colour.
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    ),
                    intArrayOf(primaryColor, primaryColor, inactiveColor)
                )
                  .apply {
                    idCardCameraView.findViewById<CheckableImageButton>(R.id.flash_icon)!!.setColorFilter(this)
                    idCardCameraView.findViewById<TextView>(R.id.cancelBtn)!!.setTextColor(primaryColor)
                    idCardCameraView.findViewById<TextView>(R.id.camera_permission_description)!!.setTextColor(primaryColor)
                    idCardCameraView.findViewById<Button>(R.id.enableCameraBtn)!!.setTextColor(primaryColor)
                    idCardCameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!.setColorFilter(primaryColor)
                  }
              }
              4 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, context, idCardCameraView) }
              6 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              7 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              8 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              9 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              10 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              11 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              12 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              13 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              14 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              15 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              // Unlike the dispatchIfPresent branches, this always applies a colour, falling back
              // to the theme attribute when no value is stored. A non-Int value makes the `as
              // Int?` cast throw.
              16 -> {
                idCardFieldListView.setBottomSheetBackgroundColor(
                    cameraConfigurator.values[each.key] as Int?
                        ?: cameraConfigurator.resolveThemeResource(context, R.attr.details_color_background)
                )
              }
              17 -> {
                idCardFieldListView.setBottomSheetPrimaryColor(
                    cameraConfigurator.values[each.key] as Int?
                        ?: cameraConfigurator.resolveThemeResource(context, R.attr.details_color_primary)
                )
              }
              // The disabled state gets the accent colour with alpha 100 of 255, and the empty
              // state set matches everything else. For an accent of 0xFF2196F3, a disabled button
              // shows 0x642196F3 and an enabled one shows 0xFF2196F3.
              18 -> {
                val accentColor = cameraConfigurator.values[each.key] as Int?
                    ?: cameraConfigurator.resolveThemeResource(context, R.attr.details_color_accent)
                idCardFieldListView.findViewById<Button>(R.id.id_card_submit_button)!!.setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf()
                        ),
                        intArrayOf(
                            Color.argb(100, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)),
                            accentColor
                        )
                    )
                )
              }
              19 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              20 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              21 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              22 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              23 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              24 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              25 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              26 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              27 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              28 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              29 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              30 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              31 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              32 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              33 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              34 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              35 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              36 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              37 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              38 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              39 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              40 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              41 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              42 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              43 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              44 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              45 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              46 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              47 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              48 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              49 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              50 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              51 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              52 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView) }
              53 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListPresenter) }
              54 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListPresenter) }
              55 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView, idCardFieldListPresenter) }
              56 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardCameraView) }
              57 -> cameraConfigurator.dispatchIfPresent(each) { value -> cameraConfigurator.applyValue(each, value, idCardFieldListView, idCardCameraView) }
              else -> {
              }
            }
          }
        }
  }

  override fun onStart() {
    super.onStart()
  }


  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    // Matches the code sent by IdCardCameraActivity.requestCameraPermission; results for any other
    // code are ignored.
    val correctRequestCode = 2726
    when (requestCode) {
      correctRequestCode -> {
        // Pairs each permission with its result and keeps only the CAMERA entry. The presenter
        // gets true if that entry is granted and false otherwise, including when CAMERA is absent,
        // as with empty arrays.
        permissions.zip(grantResults.toList())
            .toMap()
            .filter { entry -> entry.key == Manifest.permission.CAMERA }
            .values.firstOrNull { it == PackageManager.PERMISSION_GRANTED }
            ?.let { idCardCameraPresenter.state?.cameraPermissionGranted?.onNext(true) }
            ?: idCardCameraPresenter.state?.cameraPermissionGranted?.onNext(false)
      }
      else -> return
    }
  }


  /**
   * Mirrors onPause; the views used here are the ones assigned in onCreateView.
   */
  override fun onResume() {
    super.onResume()

    activity?.let {
      activityHelper.attachActivity(it)
    }
    // The permission checker is set before attach, and onPause clears it again.
    idCardCameraPresenter.helper = checkCameraPermissionUseCase
    idCardCameraPresenter.attach(idCardCameraView)
    idCardFieldListPresenter.attachView(idCardFieldListView)
  }

  /**
   * Undoes onResume so the presenters and helper hold no view or activity while paused.
   */
  override fun onPause() {
    super.onPause()

    // Release the views held by the presenters
    idCardCameraPresenter.view = null
    // Emitted before the disposables are cleared, so subscriptions held in them still receive the
    // close signal.
    idCardCameraPresenter.state?.cameraClosed?.onNext(Holder.INSTANCE)
    idCardCameraPresenter.disposables.clear()
    idCardCameraPresenter.helper = null
    idCardFieldListPresenter.view = null
    idCardFieldListPresenter.disposables.clear()
    activityHelper.detachActivity()
  }

  /**
   * Holds the activity only between onResume and onPause, and is returned by getHandler.
   */
  val activityHelper = CameraNavigation()
  override fun getHandler(): EventHandler = activityHelper

  /**
   * Filled in onCreate and read throughout onCreateView.
   */
  val cameraConfigurator = IdCardConfigResolver()

  @Inject
  lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

  @Inject
  lateinit var idCardScanner: IdCardScanner

  @Inject
  lateinit var idCardCameraPresenter: IdCardCameraPresenter

  @Inject
  lateinit var idCardFieldListPresenter: IdCardFieldListPresenter

  /**
   * Assigned in onCreateView; reading these earlier throws UninitializedPropertyAccessException.
   * IdCardCameraActivity.onBackPressed reads idCardFieldListView.
   */
  lateinit var idCardCameraView: IdCardCameraView
  lateinit var idCardFieldListView: IdCardFieldListView
}
