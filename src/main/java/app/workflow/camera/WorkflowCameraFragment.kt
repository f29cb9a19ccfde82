package app.workflow.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.sdk.scanner.ColorIds
import app.sdk.scanner.LayoutIds
import app.scanner.SoundResourceIds
import app.scanner.ViewIds
import app.di.component.AppComponent
import app.sdk.scanner.ui.di.component.DaggerWorkflowComponent
import app.di.component.ExportComponent
import app.di.module.NavigableModule
import app.di.module.WorkflowConfigModule
import app.presenter.holder.Holder
import app.navigation.event.ActivityEventHandler
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.navigation.event.NavigationController
import app.navigation.event.NavigationController.NavigationNode
import app.scan.workflow.BaseScanner
import app.scan.workflow.Workflow
import app.ui.component.BaseComponentFragment
import app.scan.jobs.CameraPermissionChecker
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView
import io.gallero.sdk.ui.view.workflow.WorkflowScannerActivity
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams.*

class WorkflowCameraFragment : BaseComponentFragment(), HandlerProvider {

    // Keys are WorkflowScannerConfigurationParams keys. Each value's runtime type must match the
    // cast used for that parameter in onCreateView, or onCreate for the angle and size scores.
    var customConfiguration: Map<String, Any> = mutableMapOf()

    private lateinit var customWorkflowScanners: HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>
    private lateinit var workflow: Workflow
    private lateinit var workflowCameraComponent: ExportComponent
    private lateinit var workflowCameraPresenter: CameraPresenter
    private lateinit var workflowScannersFactory: WorkflowScannersFactory
    private lateinit var checkCameraPermissionUseCase: CameraPermissionChecker
    // A single navigator serves as this fragment's event handler for its whole life. Only the
    // attached activity changes.
    private val cameraNavigator: CameraNavigator = CameraNavigator()
    private var beepEnabled: Boolean = true
    private var beepPlayer: MediaPlayer? = null

    lateinit var workflowCameraView: WorkflowCameraView

    // This is valid only after onCreate, because the backing lateinit property is assigned there.
    val presenter: CameraPresenter get() = workflowCameraPresenter

    init {
        d0(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The request code 2727 must match the one CameraNavigator passes to
        // ActivityCompat.requestPermissions. If either changes alone, grant results stop reaching
        // this branch.
        when (requestCode) {
            // camera permission request
            2727 -> {
                // Pairs each requested permission with its result, keeps only CAMERA and looks for
                // a grant. For example, [CAMERA] with [PERMISSION_GRANTED] gives a non-null value.
                // An interrupted request delivers empty arrays, so the value is null and counts as
                // a denial.
                val cameraGrantResult = permissions
                        .zip(grantResults.toTypedArray())
                        .toMap()
                        .filter { it.key == Manifest.permission.CAMERA }
                        .values
                        .firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                // The presenter state is cast as nullable, so when no state exists yet the result
                // is dropped rather than reported.
                if (cameraGrantResult != null) {
                    (workflowCameraPresenter.state as WorkflowCameraPresenter.State?)?.cameraPermissionGranted?.d(true)
                } else {
                    (workflowCameraPresenter.state as WorkflowCameraPresenter.State?)?.cameraPermissionGranted?.d(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // WORKFLOW and CUSTOM_WORKFLOW_SCANNERS are required. Both back lateinit properties, so if
        // either is missing, the later read (onCreate for the scanners, onCreateView for the
        // workflow) throws UninitializedPropertyAccessException.
        arguments?.also {
            if (it.containsKey("CUSTOM_CONFIGURATION")) {
                // Only keys that match a WorkflowScannerConfigurationParams key are copied, and
                // unknown bundle entries are dropped. A matching key stored with a null value
                // fails the !! and throws.
                it.getBundle("CUSTOM_CONFIGURATION")?.also { bundle ->
                    customConfiguration = WorkflowScannerConfigurationParams
                            .values()
                            .filter { bundle.containsKey(it.key) }
                            .map { it.key to (bundle.getSerializable(it.key)!!) }
                            .toMap()
                }
            }

            if (it.containsKey("WORKFLOW")) {
                workflow = it.getParcelable<Workflow>("WORKFLOW")!!
            }

            if (it.containsKey("CUSTOM_WORKFLOW_SCANNERS")) {
                // Only the HashMap type is checked at runtime. The step and scanner class types
                // inside it are not checked until the entries are used.
                customWorkflowScanners = it.getSerializable("CUSTOM_WORKFLOW_SCANNERS") as HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>
            }
        }


        // This is a local function, so `this` in NavigableModule(this) is the fragment. The angle
        // and size scores reach the scanners through WorkflowConfigModule, not through the view.
        // Each is null when absent, and a value stored as anything but a Double throws
        // ClassCastException here.
        fun provideWorkflowCameraComponent(): ExportComponent {
            return DaggerWorkflowComponent
                    .builder()
                    .appComponent(getComponent(AppComponent::class.java))
                    .workflowConfigModule(WorkflowConfigModule(customWorkflowScanners, customConfiguration[ACCEPTED_ANGLE_SCORE.key] as Double?, customConfiguration[ACCEPTED_SIZE_SCORE.key] as Double?))
                    .navigableModule(NavigableModule(this))
                    .build()
        }

        // Order matters: the arguments must be parsed first, because the component reads
        // customWorkflowScanners and customConfiguration. The presenter and the scanners factory
        // both come from this component.
        workflowCameraComponent = provideWorkflowCameraComponent()
        checkCameraPermissionUseCase = workflowCameraComponent.cameraPermissionChecker()
        workflowCameraPresenter = CameraPresenter(
                checkCameraPermissionUseCase = workflowCameraComponent.cameraPermissionChecker(),
                draftSnapPageCreator = workflowCameraComponent.draftSnapPageCreator(),
                cameraFrameCompressor = workflowCameraComponent.cameraFrameCompressor(),
                workflowDetectionUseCase = workflowCameraComponent.workflowDetectionUseCase(),
                cleanupScheduler = workflowCameraComponent.cleanupScheduler(),
                storageProcessorHolder = workflowCameraComponent.storageProcessorHolder(),
                navigationController = workflowCameraComponent.provideHandler(),
                ioScheduler = workflowCameraComponent.ioScheduler(),
                uiScheduler = workflowCameraComponent.uiScheduler())

        // This must be assigned here, because onCreateView hands it to the camera view before any
        // configuration is applied.
        workflowScannersFactory = workflowCameraComponent.workflowScannersFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires an attached activity. The layout is inflated with the container for layout
        // params but not attached, since the fragment manager adds the returned view.
        val view = activity?.layoutInflater?.inflate(LayoutIds.gallero_sdk_fragment_workflow_camera, container, false)!!

        workflowCameraView = view.findViewById<View>(ViewIds.workflowCameraView) as WorkflowCameraView
        workflowCameraView.workflowScannersFactory = workflowScannersFactory


        // Applies every parameter that is present in the custom configuration
        WorkflowScannerConfigurationParams.values().forEach { config: WorkflowScannerConfigurationParams ->
            when (config) {
                USE_BUTTON ->
                    invokeIfConfigured(config) { workflowCameraView.configureUseButton(customConfiguration[config.key] as Boolean) }
                FLASH_BUTTON ->
                    invokeIfConfigured(config) { workflowCameraView.configureFlashButton(customConfiguration[config.key] as Boolean) }
                AUTO_SNAP_DELAY_IN_SECS ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoDelayInSecs(customConfiguration[config.key] as Float) }
                AUTO_SNAP_ANGLE_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoAngleThreshold(customConfiguration[config.key] as Float) }
                CASCADE_PROPORTION_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeProportionThreshold(customConfiguration[config.key] as Float) }
                CASCADE_ANGLE_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeAngleThreshold(customConfiguration[config.key] as Float) }
                CASCADE_ADAPTIVE_PROPORTION_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeAdaptiveProportionThreshold(customConfiguration[config.key] as Float) }
                CASCADE_MAX_STEPS_RECORDED ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeMaxStepsRecorded(customConfiguration[config.key] as Int) }
                CASCADE_STABILITY_ANGLE_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeStabilityAngleThreshold(customConfiguration[config.key] as Float) }
                CASCADE_STABILITY_PROPORTION_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeStabilityProportionThreshold(customConfiguration[config.key] as Float) }
                CASCADE_STABILITY_SAMPLE_COUNT ->
                    invokeIfConfigured(config) { workflowCameraView.configureCascadeStabilitySampleCount(customConfiguration[config.key] as Int) }
                DRAW_CORNERS ->
                    invokeIfConfigured(config) { workflowCameraView.configureDrawCorners(customConfiguration[config.key] as Boolean) }
                DRAW_FILL ->
                    invokeIfConfigured(config) { workflowCameraView.configureDrawFill(customConfiguration[config.key] as Boolean) }
                CORNER_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerColor(customConfiguration[config.key] as Int) }
                CORNER_COLOR_SUCCESS ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerColorSuccess(customConfiguration[config.key] as Int) }
                CORNER_COLOR_WARNING ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerColorWarning(customConfiguration[config.key] as Int) }
                CORNER_COLOR_ERROR ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerColorError(customConfiguration[config.key] as Int) }
                CORNER_WIDTH ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerWidth(customConfiguration[config.key] as Float) }
                CORNER_WIDTH_SUCCESS ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerWidthSuccess(customConfiguration[config.key] as Float) }
                CORNER_WIDTH_WARNING ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerWidthWarning(customConfiguration[config.key] as Float) }
                CORNER_WIDTH_ERROR ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerWidthError(customConfiguration[config.key] as Float) }
                CORNER_LENGTH_ADJUSTMENT ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerLengthAdjustment(customConfiguration[config.key] as Float) }
                CORNER_DISTANCE_THRESHOLD ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerDistanceThreshold(customConfiguration[config.key] as Float) }
                CORNER_RADIUS ->
                    invokeIfConfigured(config) { workflowCameraView.configureCornerRadius(customConfiguration[config.key] as Float) }
                POLYGON_STROKE_WIDTH ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonStrokeWidth(customConfiguration[config.key] as Float) }
                POLYGON_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonColor(customConfiguration[config.key] as Int) }
                POLYGON_COLOR_SUCCESS ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonColorSuccess(customConfiguration[config.key] as Int) }
                POLYGON_COLOR_WARNING ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonColorWarning(customConfiguration[config.key] as Int) }
                POLYGON_COLOR_ERROR ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonColorError(customConfiguration[config.key] as Int) }
                POLYGON_FILL_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonFillColor(customConfiguration[config.key] as Int) }
                POLYGON_FILL_COLOR_SUCCESS ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonFillColorSuccess(customConfiguration[config.key] as Int) }
                POLYGON_FILL_COLOR_WARNING ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonFillColorWarning(customConfiguration[config.key] as Int) }
                POLYGON_FILL_COLOR_ERROR ->
                    invokeIfConfigured(config) { workflowCameraView.configurePolygonFillColorError(customConfiguration[config.key] as Int) }
                TEXT_HINT_ENABLED ->
                    invokeIfConfigured(config) { workflowCameraView.configureTextHintEnabled(customConfiguration[config.key] as Boolean) }
                TEXT_HINT_OK_ENABLED ->
                    invokeIfConfigured(config) { workflowCameraView.configureTextHintOkEnabled(customConfiguration[config.key] as Boolean) }
                TEXT_HINT_OK ->
                    invokeIfConfigured(config) { workflowCameraView.configureTextHintOk(customConfiguration[config.key] as Int) }
                TOP_BAR_BACKGROUND_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureTopBarBackgroundColor(customConfiguration[config.key] as Int) }
                // Both top bar color keys share this branch, so it runs twice and applies colors
                // even when neither key is configured. A missing key falls back to the accent
                // color for active and the inactive tool button color for inactive.
                TOP_BAR_BUTTONS_INACTIVE_COLOR,
                TOP_BAR_BUTTONS_ACTIVE_COLOR -> {
                    val activeColor = if (customConfiguration.containsKey(TOP_BAR_BUTTONS_ACTIVE_COLOR.key)) customConfiguration[TOP_BAR_BUTTONS_ACTIVE_COLOR.key] as Int else ContextCompat.getColor(context!!, ColorIds.gallero_sdk_colorAccent)
                    val inactiveColor = if (customConfiguration.containsKey(TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) customConfiguration[TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int else ContextCompat.getColor(context!!, ColorIds.gallero_sdk_camera_tool_button_color_inactive)

                    // A ColorStateList takes the first matching state. A pressed button therefore
                    // shows the active color even while unchecked, and only an unpressed,
                    // unchecked button shows the inactive color.
                    val colorStateList = ColorStateList(
                            arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                            ),
                            intArrayOf(
                                    activeColor,
                                    activeColor,
                                    inactiveColor
                            )
                    )

                    // Only the flash icon follows the checked state. The other controls always
                    // take the active color.
                    workflowCameraView.findViewById<CheckableImageButton>(ViewIds.flash_icon).setColorFilter(colorStateList)
                    workflowCameraView.findViewById<TextView>(ViewIds.cancelBtn).setTextColor(activeColor)
                    workflowCameraView.findViewById<TextView>(ViewIds.camera_permission_description).setTextColor(activeColor)
                    workflowCameraView.findViewById<Button>(ViewIds.enableCameraBtn).setTextColor(activeColor)
                    workflowCameraView.findViewById<ImageView>(ViewIds.camera_permission_icon).setColorFilter(activeColor)
                }
                AUTOMATIC_SHUTTER_BUTTON ->
                    invokeIfConfigured(config) { workflowCameraView.configureAutomaticShutterButton(customConfiguration[config.key] as Boolean) }
                MANUAL_SHUTTER_BUTTON_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureManualShutterButtonColor(customConfiguration[config.key] as Int) }
                SHUTTER_BUTTON_SIZE ->
                    invokeIfConfigured(config) { workflowCameraView.configureShutterButtonSize(customConfiguration[config.key] as Float) }
                SHUTTER_BUTTON_ANIMATION_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureShutterButtonAnimationColor(customConfiguration[config.key] as Int) }
                SHUTTER_BUTTON_INDICATOR_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureShutterButtonIndicatorColor(customConfiguration[config.key] as Int) }
                TOP_BAR_BUTTONS_SHOW_SHADOWS ->
                    invokeIfConfigured(config) { workflowCameraView.configureTopBarButtonsShowShadows(customConfiguration[config.key] as Boolean) }
                AUTOMATIC_SELECTION_ENABLED ->
                    invokeIfConfigured(config) { workflowCameraView.configureAutomaticSelectionEnabled(customConfiguration[config.key] as Boolean) }
                FINDER_RECT_ASPECT_RATIO_WIDTH ->
                    invokeIfConfigured(config) { workflowCameraView.configureFinderRectAspectRatioWidth(customConfiguration[config.key] as Float) }
                FINDER_RECT_ASPECT_RATIO_HEIGHT ->
                    invokeIfConfigured(config) { workflowCameraView.configureFinderRectAspectRatioHeight(customConfiguration[config.key] as Float) }
                FINDER_RECT_COLOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureFinderRectColor(customConfiguration[config.key] as Int) }
                FINDER_RECT_COLOR_ERROR ->
                    invokeIfConfigured(config) { workflowCameraView.configureFinderRectColorError(customConfiguration[config.key] as Int) }
                AUTO_SNAP_MIN_SCALING_FACTOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoMinScalingFactor(customConfiguration[config.key] as Float) }
                // These values are passed uncast, so the view accepts whatever type is stored
                // under the key.
                DOCUMENT_REFERENCE_TYPE ->
                    invokeIfConfigured(config) { workflowCameraView.configureDocumentReferenceType(customConfiguration[config.key]) }
                WHITE_BALANCE ->
                    invokeIfConfigured(config) { workflowCameraView.configureWhiteBalance(customConfiguration[config.key]) }
                AUTO_SNAP_DISABLE_SYSTEM_SHUTTER_SOUND ->
                    invokeIfConfigured(config) { workflowCameraView.configureDisableSystemShutterSound(customConfiguration[config.key] as Boolean) }
                // The angle and size scores were already consumed by WorkflowConfigModule in
                // onCreate. Nothing in this branch applies them, or EDGE_DETECTION_MODE, to the
                // view.
                WorkflowScannerConfigurationParams.ACCEPTED_ANGLE_SCORE,
                ACCEPTED_SIZE_SCORE,
                EDGE_DETECTION_MODE ->
                    Unit
                // Unlike the other scaling values, this one must be stored as a Double.
                PICTURE_SCALING_FACTOR ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoPictureScalingFactor(customConfiguration[config.key] as Double) }
                PICTURE_COMPRESSION_QUALITY ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoPictureCompressionQuality(customConfiguration[config.key] as Int) }
                AUTO_SNAP_MAX_PICTURES_COUNT ->
                    invokeIfConfigured(config) { workflowCameraView.configureDraraRoMaxPicturesCount(customConfiguration[config.key] as Int) }
                else ->
                    Unit
            }
        }

        // Reading the lateinit workflow here throws if the WORKFLOW argument was absent.
        workflowCameraPresenter.workflow = workflow

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // The player exists only between onResume and onPause. MediaPlayer.create returns null
        // when the sound cannot be loaded, so beepPlayer may stay null.
        if (beepEnabled) {
            beepPlayer = MediaPlayer.create(context, SoundResourceIds.bleep)
        }

        // The navigator holds the activity only while the fragment is resumed, and onPause
        // detaches it.
        activity?.also {
            cameraNavigator.attachActivity(it)
        }

        // The presenter gets its checker and view on every resume. onPause clears both, so neither
        // is held while paused.
        workflowCameraPresenter.pageCaptureUseCase = checkCameraPermissionUseCase
        workflowCameraPresenter.attachView(workflowCameraView)
    }

    override fun onPause() {
        super.onPause()

        if (beepEnabled) {
            beepPlayer?.also {
                it.release()
                beepPlayer = null
            }
        }

        // This undoes the onResume wiring. The view is cleared, the camera-closed signal is sent
        // through the state, subscriptions are disposed, and the checker reference is dropped.
        workflowCameraPresenter.apply {
            this.view = null
            (state as WorkflowCameraPresenter.State?)?.cameraClosed?.d(Holder.INSTANCE)
            disposables.d()
            this.pageCaptureUseCase = null
        }

        cameraNavigator.detachActivity()
    }

    /** Calls [function] only when [key] is present in the custom configuration. */
    fun invokeIfConfigured(key: WorkflowScannerConfigurationParams, function: (Any) -> Unit): Boolean? = customConfiguration.containsKey(key.key)?.takeIf { it }?.also { function(it) }

    override fun getHandler(): EventHandler {
        return cameraNavigator
    }

    // These nodes map navigation events to activity actions. Both cancel events finish the
    // activity with RESULT_CANCELED. Any Intent event finishes it with RESULT_OK and carries that
    // Intent as result data. The settings event opens the app details screen using a
    // "package:<packageName>" Uri.
    class CameraNavigator : NavigationController<WorkflowScannerActivity>(createNodes()) {

        companion object {

            fun createNodes(): List<NavigationNode<WorkflowScannerActivity>> {
                return listOf(
                        ActivityEventHandler<WorkflowScannerActivity>(
                                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                                { activity, _ ->
                                    activity.setResult(Activity.RESULT_CANCELED)
                                    activity.finish()
                                },
                                null,
                                null,
                                true),
                        ActivityEventHandler<WorkflowScannerActivity>(
                                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                                { activity, _ ->
                                    activity.setResult(Activity.RESULT_CANCELED)
                                    activity.finish()
                                },
                                null,
                                null,
                                true),
                        ActivityEventHandler<WorkflowScannerActivity>(
                                { event -> event is Intent },
                                { activity, event ->
                                    activity.setResult(Activity.RESULT_OK, event as Intent)
                                    activity.finish()
                                },
                                null,
                                null,
                                true),
                        ActivityEventHandler<WorkflowScannerActivity>(
                                Nodes.anyOf(listOf("NAVIGATE_PLAY_BEEP")),
                                { activity, _ ->
                                    MediaPlayer.create(activity, SoundResourceIds.bleep)?.apply {
                                        // Each beep uses its own player, separate from the
                                        // fragment's beepPlayer, and releases it once playback
                                        // completes. If create returns null, no beep plays.
                                        setOnCompletionListener { it.release() }
                                        start()
                                    }
                                },
                                null,
                                null,
                                true),
                        ActivityEventHandler<WorkflowScannerActivity>(
                                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                                { activity, _ ->
                                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                                },
                                null,
                                null,
                                true),
                        ActivityEventHandler<WorkflowScannerActivity>(
                                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                                { activity, _ ->
                                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 2727)
                                },
                                null,
                                null,
                                true))
            }
        }
    }

}
