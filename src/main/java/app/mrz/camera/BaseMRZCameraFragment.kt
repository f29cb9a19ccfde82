/*
 * Runs the MRZ camera screen. onCreate reads scanner settings from the fragment arguments, and
 * onCreateView inflates the camera layout and applies each configured setting to it. The camera is
 * tied to onStart and onStop: startCamera creates the bleep player, attaches the host activity to
 * the navigator and gives the view to the presenter, and stopCamera releases each of these.
 * Navigation events are handled by the navigator that getHandler exposes. The camera permission
 * result is pushed into the presenter's state as a boolean.
 */
package app.mrz.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mrz.MrzRecognizer
import app.navigation.event.HandlerProvider
import app.navigation.event.ActivityEventHandler
import app.navigation.event.NavigationController
import app.navigation.event.EventHandler
import app.scan.jobs.CameraPermissionChecker
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.mrz.ApplyFinderAspectRatioAction
import unnamed.MrzConfigBinder
import cydanex.mylab.coviself.R
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.mrz.ActivateCameraPermissionAction
import io.gallero.sdk.ui.view.mrz.CancelSnappingAction
import io.gallero.sdk.ui.view.mrz.CancelSnappingLicenseInvalidAction
import io.gallero.sdk.ui.view.mrz.MrzCodeScannedAction
import io.gallero.sdk.ui.view.mrz.MrzCodeScannedPredicate
import io.gallero.sdk.ui.view.mrz.RequestCameraPermissionAction
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams

abstract class BaseMRZCameraFragment : BaseComponentFragment(), HandlerProvider {
    /**
     * Neither the presenter, the recognizer nor the permission checker is assigned here, so a
     * subclass must set mrzScanner before onCreateView and the other two before onStart, or the
     * lateinit access throws.
     */
    lateinit var mrzCameraPresenter: MrzScannerPresenter

    /**
     * Assigned in onCreateView from the inflated layout, so it is unusable before the first view
     * is created.
     */
    lateinit var mrzCameraView: MRZCameraView

    lateinit var mrzScanner: MrzRecognizer

    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker
    /**
     * Non-null only between startCamera and stopCamera, and then only when playBleep is true.
     */
    var bleepPlayer: MediaPlayer? = null

    init {
        // The fragment survives activity recreation, so these fields and the navigator outlive a
        // rotation, and the activity looks the fragment up again by its tag.
        retainInstance = true
    }

    /**
     * One navigator per fragment instance; it holds the activity only from onStart to onStop,
     * which keeps it from pointing at a destroyed activity.
     */
    private val navigator = MRZCameraNavigator()

    /**
     * Keys are configuration parameter keys. When the map is empty, onCreateView leaves every
     * setting at its layout default except the top bar button color.
     */
    var scannerConfiguration: Map<String, Any> = emptyMap()

    var playBleep = true

    override fun getHandler(): EventHandler = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only keys that match a known parameter are copied; a key stored with a null value makes
        // the !! throw. Without the argument bundle the map stays empty.
        arguments?.getBundle(CUSTOM_CONFIGURATION_KEY)?.let { bundle ->
            scannerConfiguration = MRZScannerConfigurationParams.values()
                .filter { bundle.containsKey(it.key) }
                .map { it.key to bundle.getSerializable(it.key)!! }.toMap()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation goes through the host activity, so view is null and the !! throws when the
        // fragment is not attached.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_mrz_camera, container, false)
        mrzCameraView = view!!.findViewById(R.id.mrzCameraView)!!
        // MrzCameraStarter later reads the recognizer from the view, so it has to be set here
        // before scanning can start.
        mrzCameraView.mrzScanner = mrzScanner


        // Each parameter is handled exactly once; every branch except the last goes through
        // applyConfigurationValue, which does nothing for keys absent from scannerConfiguration.
        MRZScannerConfigurationParams.values().forEach { param ->
            when (param) {
                MRZScannerConfigurationParams.CANCEL_BUTTON_TITLE -> applyConfigurationValue(param, MrzConfigBinder(0, this, param))
                MRZScannerConfigurationParams.FINDER_TEXT_HINT -> applyConfigurationValue(param, MrzConfigBinder(1, this, param))
                MRZScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> applyConfigurationValue(param, MrzConfigBinder(2, this, param))
                MRZScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> applyConfigurationValue(param, MrzConfigBinder(3, this, param))
                MRZScannerConfigurationParams.USE_BUTTONS_ALL_CAPS -> applyConfigurationValue(param, MrzConfigBinder(4, this, param))
                MRZScannerConfigurationParams.FLASH_ENABLED -> applyConfigurationValue(param, MrzConfigBinder(5, this, param))
                MRZScannerConfigurationParams.SUCCESS_BEEP_ENABLED -> applyConfigurationValue(param, MrzConfigBinder(6, this, param))
                MRZScannerConfigurationParams.ORIENTATION_LOCK_MODE -> applyConfigurationValue(param, MrzConfigBinder(7, this, param))
                MRZScannerConfigurationParams.CAMERA_MODULE -> applyConfigurationValue(param, MrzConfigBinder(8, this, param))
                MRZScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> applyConfigurationValue(param, MrzConfigBinder(9, this, param))
                MRZScannerConfigurationParams.CAMERA_OVERLAY_COLOR -> applyConfigurationValue(param, MrzConfigBinder(10, this, param))
                MRZScannerConfigurationParams.FINDER_LINE_COLOR -> applyConfigurationValue(param, MrzConfigBinder(11, this, param))
                MRZScannerConfigurationParams.FINDER_TEXT_HINT_COLOR -> applyConfigurationValue(param, MrzConfigBinder(12, this, param))
                MRZScannerConfigurationParams.FINDER_LINE_WIDTH -> applyConfigurationValue(param, MrzConfigBinder(13, this, param))
                // The aspect ratio uses its own action class rather than an indexed binder.
                MRZScannerConfigurationParams.FINDER_ASPECT_RATIO -> applyConfigurationValue(param, ApplyFinderAspectRatioAction(this))

                // This branch bypasses applyConfigurationValue, so a color is always applied to
                // the top bar's controls.
                MRZScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR -> {
                    // Falls back to the accent color when no color was configured
                    val color = scannerConfiguration.getOrElse(param.key) {
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                    } as Int
                    // The cast above throws if a configured value is not an Int. The same color
                    // tints the icons through a color filter and the texts through their text
                    // color, and every findViewById result is asserted non-null.
                    mrzCameraView.findViewById<ImageView>(R.id.flash_icon)!!.setColorFilter(color)
                    mrzCameraView.findViewById<TextView>(R.id.cancelBtn)!!.setTextColor(color)
                    mrzCameraView.findViewById<TextView>(R.id.camera_permission_description)!!.setTextColor(color)
                    mrzCameraView.findViewById<Button>(R.id.enableCameraBtn)!!.setTextColor(color)
                    mrzCameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!.setColorFilter(color)
                }
            }
        }

        return view
    }



    /**
     * stopCamera runs on every stop so that the player, the presenter resources and the activity
     * reference are freed while the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    /**
     * Pairs with onStop: each start recreates what the previous stop released.
     */
    override fun onStart() {
        super.onStart()
        startCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the code this fragment's host uses is handled; the value must match the activity's
        // constant.
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE -> {
                // Keeps the CAMERA entry and reports true only if it was granted. For example,
                // [CAMERA] with [PERMISSION_DENIED] gives {CAMERA: denied}; no value equals
                // PERMISSION_GRANTED, so firstOrNull is null and the run branch sends false.
                permissions
                    .zip(grantResults.toList())
                    .toMap()
                    .filterKeys { it == android.Manifest.permission.CAMERA }
                    .values.firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                    ?.let {
                        mrzCameraPresenter.state?.cameraPermissionGranted?.onNext(
                            true
                        )
                    } ?: run {
                    // Also taken when the request was interrupted and both arrays are empty, so
                    // the state always receives a value.
                    mrzCameraPresenter.state?.cameraPermissionGranted?.onNext(
                        false
                    )
                }
            }
        }
    }


    /**
     * The player is created only when bleeping is on, and stopCamera releases it under the same
     * flag.
     */
    private fun startCamera() {
        if (playBleep) {
            bleepPlayer = MediaPlayer.create(context, R.raw.bleep)
        }

        activity?.let { navigator.attachActivity(it) }

        // The presenter gets the permission checker each time, before the view is attached.
        mrzCameraPresenter.licenseChecker = checkCameraPermissionUseCase
        mrzCameraPresenter.attachView(mrzCameraView)
    }

    /**
     * The presenter releases its resources before the navigator lets go of the activity.
     */
    private fun stopCamera() {
        if (playBleep) {
            bleepPlayer?.release()
            bleepPlayer = null
        }
        mrzCameraPresenter.releaseResources()

        navigator.detachActivity()
    }

    // Runs the action only when the parameter is configured; the action reads the value itself
    private fun applyConfigurationValue(param: MRZScannerConfigurationParams, action: (Any) -> Unit): Boolean? {
        // The action receives the constant true rather than the stored value. The result is true
        // or null, and onCreateView ignores it.
        return if (scannerConfiguration.containsKey(param.key)) {
            action(true)
            true
        } else {
            null
        }
    }

    /**
     * Cancel finishes with RESULT_CANCELED, an invalid licence with 501; the settings event opens
     * the permission rationale or this app's details page; a scanned code is the result.
     */
    class MRZCameraNavigator : NavigationController<MrzCameraActivity>(
        listOf(
            ActivityEventHandler<MrzCameraActivity>(Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")), CancelSnappingAction, null, null, true),
            ActivityEventHandler<MrzCameraActivity>(Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")), CancelSnappingLicenseInvalidAction, null, null, true),
            ActivityEventHandler<MrzCameraActivity>(Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")), ActivateCameraPermissionAction, null, null, true),
            ActivityEventHandler<MrzCameraActivity>(Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")), RequestCameraPermissionAction, null, null, true),
            ActivityEventHandler<MrzCameraActivity>(MrzCodeScannedPredicate, MrzCodeScannedAction, null, null, true)
        ))

    companion object {
        /**
         * Must equal the activity's constant, because the activity makes the request and this
         * fragment receives the result.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 2726
        /**
         * Must equal the key the activity uses to put the configuration bundle into the arguments.
         */
        private const val CUSTOM_CONFIGURATION_KEY = "CUSTOM_CONFIGURATION"
    }
}
