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
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams

/**
 * Abstract host for the MRZ camera view. Settings arrive as serializable values in a bundle under
 * CUSTOM_CONFIGURATION_KEY and are applied once the view is inflated. Navigation events are routed
 * through navigator.
 */
abstract class BaseMRZCameraFragment : BaseComponentFragment(), HandlerProvider {
    /**
     * These lateinit fields must be assigned before the view is created and started. mrzScanner is
     * read in onCreateView, and the presenter and permission checker in onStart. Reading one
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var mrzCameraPresenter: MrzScannerPresenter

    lateinit var mrzCameraView: MRZCameraView

    lateinit var mrzScanner: MrzRecognizer

    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker
    /**
     * Created in startCamera and released in stopCamera, so it is non-null only between onStart
     * and onStop.
     */
    var bleepPlayer: MediaPlayer? = null

    init {
        d0(true)
    }

    private val navigator = MRZCameraNavigator()

    /**
     * Holds only keys that were present in the argument bundle. A missing key means the view keeps
     * its own default.
     */
    private var scannerConfiguration: Map<String, Any> = emptyMap()

    /**
     * Gates both creating and releasing bleepPlayer, which keeps the two paired.
     */
    private var playBleep = true

    override val handler: EventHandler
        get() = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only keys known to MRZScannerConfigurationParams are copied, and others in the bundle
        // are ignored. A known key stored with a null value throws here.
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
        // Requires an attached activity. With a null activity the view is null, and the next line
        // throws.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_mrz_camera, container, false)
        mrzCameraView = view!!.findViewById(R.id.mrzCameraView)
        // MrzCameraStarter later reads the scanner from the view, so it must be set before the
        // camera starts.
        mrzCameraView.mrzScanner = mrzScanner


        // Every parameter is visited. A cast throws ClassCastException if a value has the wrong
        // type, for example an Int stored under SCANNER_TITLE.
        MRZScannerConfigurationParams.values().forEach { param ->
            when (param) {
                MRZScannerConfigurationParams.SCANNER_TITLE -> applyConfigurationValue(
                    param
                ) { mrzCameraView.titleText = scannerConfiguration[param.key] as String }

                MRZScannerConfigurationParams.SCANNER_DESCRIPTION -> applyConfigurationValue(
                    param
                ) { mrzCameraView.descriptionText = scannerConfiguration[param.key] as String }

                MRZScannerConfigurationParams.FRONTLIGHT_BUTTON_HIDDEN -> applyConfigurationValue(
                    param
                ) {
                    // A true value hides the flash button and false shows it.
                    mrzCameraView.findView<CheckableImageButton>(R.id.flash_icon).visibility =
                        if (scannerConfiguration[param.key] as Boolean) View.GONE else View.VISIBLE
                }

                MRZScannerConfigurationParams.AUTOSNAPPING_ENABLED -> applyConfigurationValue(
                    param
                ) { mrzCameraView.setAutoSnappingEnabled(scannerConfiguration[param.key] as Boolean) }

                MRZScannerConfigurationParams.SCANNER_DESCRIPTION_TEXT_COLOR -> applyConfigurationValue(
                    param
                ) {
                    mrzCameraView.descriptionTextColor = scannerConfiguration[param.key] as Int
                }

                // This branch bypasses applyConfigurationValue, so a color is always applied to
                // all five controls.
                MRZScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR -> {
                    // Falls back to the accent color when no color was configured
                    val color = scannerConfiguration.getOrElse(param.key) {
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                    } as Int
                    mrzCameraView.findView<CheckableImageButton>(R.id.flash_icon).setColorFilter(color)
                    mrzCameraView.findView<TextView>(R.id.cancelBtn).setTextColor(color)
                    mrzCameraView.findView<TextView>(R.id.camera_permission_description).setTextColor(
                        color
                    )
                    mrzCameraView.findView<Button>(R.id.enableCameraBtn).setTextColor(color)
                    mrzCameraView.findView<ImageView>(R.id.camera_permission_icon).setColorFilter(color)
                }

                MRZScannerConfigurationParams.CAMERA_PREVIEW_PADDING -> applyConfigurationValue(
                    param
                ) {
                    mrzCameraView.setPreviewPadding(
                        scannerConfiguration[param.key] as Int
                    )
                }

                MRZScannerConfigurationParams.CAMERA_PREVIEW_PADDING_COLOR -> applyConfigurationValue(
                    param
                ) {
                    mrzCameraView.setPreviewPaddingColor(
                        scannerConfiguration[MRZScannerConfigurationParams.CAMERA_PREVIEW_PADDING_COLOR.key] as Int
                    )
                }

                MRZScannerConfigurationParams.FINDER_LINE_COLOR -> applyConfigurationValue(param) {
                    mrzCameraView.finderLineColor = scannerConfiguration[param.key] as Int
                }

                MRZScannerConfigurationParams.FINDER_LINE_WIDTH -> applyConfigurationValue(param) {
                    mrzCameraView.finderLineWidth = scannerConfiguration[param.key] as Int
                }

                MRZScannerConfigurationParams.FINDER_RECT_HORIZONTAL_PADDING -> applyConfigurationValue(
                    param
                ) {
                    mrzCameraView.finderRectHorizontalPadding = scannerConfiguration[param.key] as Int
                }

                MRZScannerConfigurationParams.FINDER_RECT_VERTICAL_PADDING -> applyConfigurationValue(
                    param
                ) {
                    mrzCameraView.finderRectVerticalPadding = scannerConfiguration[param.key] as Int
                }

                MRZScannerConfigurationParams.FINDER_OVERLAY_COLOR -> applyConfigurationValue(param) {
                    mrzCameraView.finderOverlayColor = scannerConfiguration[param.key] as Int
                }

                MRZScannerConfigurationParams.SHOW_DEBUG_INFOS -> applyConfigurationValue(
                    param
                ) { mrzCameraView.setDebugText(scannerConfiguration[param.key] as String) }

                MRZScannerConfigurationParams.INDICATOR_LINE_COLOR_BAD -> applyConfigurationValue(
                    param
                ) { mrzCameraView.setIndicatorLineColorBad(scannerConfiguration[param.key] as Int) }

                MRZScannerConfigurationParams.INDICATOR_LINE_COLOR_GOOD -> applyConfigurationValue(
                    param
                ) { mrzCameraView.setIndicatorLineColorGood(scannerConfiguration[param.key] as Int) }
            }
        }

        return view
    }



    /**
     * Stopping in onStop mirrors starting in onStart. The player, presenter resources and the
     * navigator's activity are held only while the fragment is started.
     */
    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    override fun onStart() {
        super.onStart()
        startCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the camera request is handled. Results for other request codes are ignored.
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE -> {
                // Pairs each permission with its result. Example: [CAMERA] with
                // [PERMISSION_DENIED] gives {CAMERA=-1}, nothing matches, and false is reported.
                // Empty arrays from a cancelled request also report false.
                permissions
                    .zip(grantResults.toList())
                    .toMap()
                    .filterKeys { it == android.Manifest.permission.CAMERA }
                    .values.firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                    ?.let {
                        mrzCameraPresenter.state?.cameraPermissionGranted?.d(
                            true
                        )
                    } ?: run {
                    mrzCameraPresenter.state?.cameraPermissionGranted?.d(
                        false
                    )
                }
            }
        }
    }


    private fun startCamera() {
        if (playBleep) {
            bleepPlayer = MediaPlayer.create(context, R.raw.bleep)
        }

        // Navigation events need an activity. Without one attached here, the handlers below have
        // nothing to act on.
        activity?.let { navigator.attachActivity(it) }

        mrzCameraPresenter.mrzScanningSession = checkCameraPermissionUseCase
        mrzCameraPresenter.attachView(mrzCameraView)
    }

    /**
     * Nulling the player makes the next onStart create a fresh one instead of reusing a released
     * instance.
     */
    private fun stopCamera() {
        if (playBleep) {
            bleepPlayer?.release()
            bleepPlayer = null
        }
        mrzCameraPresenter.releaseResources()

        // Drops the navigator's reference to the activity once it is no longer started.
        navigator.detachActivity()
    }

    // Runs the action only when the parameter is configured; the action reads the value itself
    private fun applyConfigurationValue(param: MRZScannerConfigurationParams, action: (Any) -> Unit): Boolean? {
        return if (scannerConfiguration.containsKey(param.key)) {
            // The argument is just true. Every action ignores it and reads scannerConfiguration
            // itself.
            action(true)
            true
        } else {
            null
        }
    }

    /**
     * Cancel events finish the activity. The settings event opens this app's details page in
     * system settings. Any Parcelable event counts as a result: RESULT_OK with no data intent,
     * then finish.
     */
    class MRZCameraNavigator : NavigationController<MrzCameraActivity>(
        listOf(
            ActivityEventHandler<MrzCameraActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                { activity, _ -> activity.finish() },
                null, null, true
            ),
            ActivityEventHandler<MrzCameraActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                { activity, _ -> activity.finish() },
                null, null, true
            ),
            ActivityEventHandler<MrzCameraActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                { activity, _ ->
                    activity.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                },
                null, null, true
            ),
            ActivityEventHandler<MrzCameraActivity>(
                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                { activity, _ -> activity.requestCameraPermission() },
                null, null, true
            ),
            ActivityEventHandler<MrzCameraActivity>(
                { event -> event is Parcelable },
                { activity, _ ->
                    activity.setResult(Activity.RESULT_OK)
                    // setResult must come before finish, or the result is not delivered to the
                    // caller.
                    activity.finish()
                },
                null, null, true
            )
        ))

    companion object {
        // Must equal the code MrzCameraActivity uses when requesting, or results fall through the
        // when.
        private const val CAMERA_PERMISSION_REQUEST_CODE = 2726
        // Must match the key MrzCameraActivity uses for the fragment arguments.
        private const val CUSTOM_CONFIGURATION_KEY = "CUSTOM_CONFIGURATION"
    }
}
