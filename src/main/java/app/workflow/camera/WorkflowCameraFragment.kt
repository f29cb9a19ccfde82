/*
 * Hosts a workflow camera screen: it reads the workflow, the custom scanner map and optional
 * settings from its arguments, builds a DI component, and creates a CameraPresenter from that
 * component's providers. In onCreateView it applies each configured setting to the
 * WorkflowCameraView, then hands the workflow to the presenter. onResume and onPause attach and
 * detach, in mirrored steps, the beep player, the CameraNavigator's activity and the presenter's
 * view and permission checker. Camera permission results are fed back to the presenter's state
 * stream. CameraNavigator turns navigation events into actions on the hosting
 * WorkflowScannerActivity.
 */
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
import cydanex.mylab.coviself.R.color as ColorIds
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.raw as SoundResourceIds
import cydanex.mylab.coviself.R.id as ViewIds
import app.di.component.AppComponent
import app.di.component.WorkflowComponentImpl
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
import io.gallero.sdk.ui.view.workflow.ActivateCameraPermission
import io.gallero.sdk.ui.view.workflow.CancelSnapping
import io.gallero.sdk.ui.view.workflow.CancelSnappingLicenseInvalid
import io.gallero.sdk.ui.view.workflow.FinishWorkflowAction
import io.gallero.sdk.ui.view.workflow.FinishWorkflowFilter
import io.gallero.sdk.ui.view.workflow.HintDrawableUpdater
import io.gallero.sdk.ui.view.workflow.PlayBeep
import io.gallero.sdk.ui.view.workflow.RequestCameraPermission
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView
import io.gallero.sdk.ui.view.workflow.WorkflowScannerActivity
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams.*
import unnamed.WorkflowConfigBinder

/**
 * Setup must run in order: onCreate fills the lateinit fields, onCreateView needs workflow,
 * workflowScannersFactory and customConfiguration, and onResume needs workflowCameraView.
 */
class WorkflowCameraFragment : BaseComponentFragment(), HandlerProvider {

    /**
     * Maps configuration parameter keys to their values. onCreate replaces it only when the
     * arguments carry a CUSTOM_CONFIGURATION bundle; otherwise it stays empty and nothing optional
     * is applied.
     */
    var customConfiguration: Map<String, Any> = mutableMapOf()

    /**
     * Set only from the CUSTOM_CONFIGURATION-free key CUSTOM_WORKFLOW_SCANNERS in the arguments;
     * provideWorkflowCameraComponent reads it, so onCreate throws
     * UninitializedPropertyAccessException when that key is absent.
     */
    private lateinit var customWorkflowScanners: HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>
    private lateinit var workflow: Workflow
    private lateinit var workflowCameraComponent: ExportComponent
    private lateinit var workflowCameraPresenter: CameraPresenter
    private lateinit var workflowScannersFactory: WorkflowScannersFactory
    private lateinit var checkCameraPermissionUseCase: CameraPermissionChecker
    /**
     * Created with the fragment, and because the instance is retained it outlives activity
     * recreation; it only holds an activity between onResume and onPause.
     */
    private val cameraNavigator: CameraNavigator = CameraNavigator()
    /**
     * Read at resume and pause time, so a change made while the screen is in the foreground takes
     * effect at the next onResume.
     */
    var beepEnabled: Boolean = true
    var beepPlayer: MediaPlayer? = null

    lateinit var workflowCameraView: WorkflowCameraView

    /**
     * Reading this before onCreate has run throws, since the backing field is lateinit.
     */
    val presenter: CameraPresenter get() = workflowCameraPresenter

    init {
        // A retained fragment skips onCreate when its activity is recreated, so the component and
        // presenter built there survive configuration changes while onCreateView runs again.
        retainInstance = true
    }

    /**
     * Other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // camera permission request
            2727 -> {
                // Pairs each permission with its result. zip stops at the shorter array, and toMap
                // keeps the last result for a repeated name. For permissions [CAMERA] with results
                // [PERMISSION_GRANTED], the value is PERMISSION_GRANTED; for empty arrays the
                // value is null.
                val cameraGrantResult = permissions
                        .zip(grantResults.toTypedArray())
                        .toMap()
                        .filter { it.key == Manifest.permission.CAMERA }
                        .values
                        .firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                // A null result counts as denied. If the presenter has no state yet, the safe
                // calls skip the emission, so no answer reaches the presenter.
                if (cameraGrantResult != null) {
                    (workflowCameraPresenter.state as WorkflowCameraPresenter.State?)?.cameraPermissionGranted?.onNext(true)
                } else {
                    (workflowCameraPresenter.state as WorkflowCameraPresenter.State?)?.cameraPermissionGranted?.onNext(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each argument is optional here, but a missing WORKFLOW or CUSTOM_WORKFLOW_SCANNERS fails
        // later, when the lateinit field is read.
        arguments?.also {
            if (it.containsKey("CUSTOM_CONFIGURATION")) {
                // Only parameters named in WorkflowScannerConfigurationParams are copied; any
                // other key in the bundle is dropped. A key that is present but holds null makes
                // the !! throw.
                it.getBundle("CUSTOM_CONFIGURATION")?.also { bundle ->
                    customConfiguration = WorkflowScannerConfigurationParams
                            .values()
                            .filter { bundle.containsKey(it.key) }
                            .map { it.key to (bundle.getSerializable(it.key)!!) }
                            .toMap()
                }
            }

            if (it.containsKey("WORKFLOW")) {
                // Read in onCreateView when it is passed to the presenter.
                workflow = it.getParcelable<Workflow>("WORKFLOW")!!
            }

            if (it.containsKey("CUSTOM_WORKFLOW_SCANNERS")) {
                customWorkflowScanners = it.getSerializable("CUSTOM_WORKFLOW_SCANNERS") as HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>
            }
        }


        // Local so it can read the fields just filled from the arguments. The two score entries
        // must be Double or absent; absent gives null, and any other type throws
        // ClassCastException.
        fun provideWorkflowCameraComponent(): ExportComponent {
            return WorkflowComponentImpl
                    .builder()
                    .appComponent(getComponent(AppComponent::class.java))
                    .workflowConfigModule(WorkflowConfigModule(customWorkflowScanners, customConfiguration[ACCEPTED_ANGLE_SCORE.key] as Double?, customConfiguration[ACCEPTED_SIZE_SCORE.key] as Double?))
                    .navigableModule(NavigableModule(this))
                    .build()
        }

        // The component must exist before the presenter, because every presenter dependency comes
        // from it.
        workflowCameraComponent = provideWorkflowCameraComponent()
        // This checker is kept separately so that onResume can reassign it after onPause clears
        // the presenter's reference.
        checkCameraPermissionUseCase = workflowCameraComponent.cameraPermissionChecker()
        workflowCameraPresenter = CameraPresenter(
                workflowCameraComponent.cameraPermissionChecker(),
                workflowCameraComponent.draftSnapPageCreator(),
                workflowCameraComponent.cameraFrameCompressor(),
                workflowCameraComponent.workflowDetectionUseCase(),
                workflowCameraComponent.cleanupScheduler(),
                workflowCameraComponent.storageProcessorHolder(),
                workflowCameraComponent.provideHandler(),
                workflowCameraComponent.ioScheduler(),
                workflowCameraComponent.uiScheduler())

        // Kept so onCreateView can give it to the newly inflated camera view, which is recreated
        // while this fragment is retained.
        workflowScannersFactory = workflowCameraComponent.workflowScannersFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the activity's inflater rather than the one passed in; the !! throws if
        // the fragment is not attached to an activity.
        val view = activity?.layoutInflater?.inflate(LayoutIds.gallero_sdk_fragment_workflow_camera, container, false)!!

        // The scanner factory is set before the configuration loop runs, so the binders below act
        // on a view that already has it.
        workflowCameraView = view.findViewById<View>(ViewIds.workflowCameraView) as WorkflowCameraView
        workflowCameraView.workflowScannersFactory = workflowScannersFactory


        // Applies every parameter that is present in the custom configuration
        WorkflowScannerConfigurationParams.values().forEach { config: WorkflowScannerConfigurationParams ->
            when (config) {
                // Each case passes the binder a distinct integer together with this fragment and
                // the parameter. The binder runs only when the parameter's key is present in
                // customConfiguration.
                SUCCESS_BEEP_ENABLED -> invokeIfConfigured(config, WorkflowConfigBinder(0, this, config))
                CLEANUP_ON_CANCEL -> invokeIfConfigured(config, WorkflowConfigBinder(1, this, config))
                POLYGON_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(2, this, config))
                POLYGON_COLOR_OK -> invokeIfConfigured(config, WorkflowConfigBinder(3, this, config))
                POLYGON_LINE_WIDTH -> invokeIfConfigured(config, WorkflowConfigBinder(4, this, config))
                POLYGON_CORNER_RADIUS -> invokeIfConfigured(config, WorkflowConfigBinder(5, this, config))
                POLYGON_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(6, this, config))
                POLYGON_BACKGROUND_COLOR_OK -> invokeIfConfigured(config, WorkflowConfigBinder(7, this, config))
                POLYGON_DRAW_SHADOWS -> invokeIfConfigured(config, WorkflowConfigBinder(8, this, config))
                POLYGON_PROGRESS_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(9, this, config))
                FLASH_ENABLED -> invokeIfConfigured(config, WorkflowConfigBinder(10, this, config))
                POLYGON_PROGRESS_LINE_WIDTH -> invokeIfConfigured(config, WorkflowConfigBinder(11, this, config))
                POLYGON_PROGRESS_ENABLED -> invokeIfConfigured(config, WorkflowConfigBinder(12, this, config))
                SHUTTER_BUTTON_AUTO_OUTER_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(13, this, config))
                SHUTTER_BUTTON_AUTO_INNER_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(14, this, config))
                SHUTTER_BUTTON_MANUAL_OUTER_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(15, this, config))
                SHUTTER_BUTTON_MANUAL_INNER_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(16, this, config))
                SHUTTER_SOUND_ENABLED -> invokeIfConfigured(config, WorkflowConfigBinder(17, this, config))
                FINDER_LINE_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(18, this, config))
                FINDER_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(19, this, config))
                TITLE_TEXT_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(20, this, config))
                AUTO_SNAPPING_SENSITIVITY -> invokeIfConfigured(config, WorkflowConfigBinder(21, this, config))
                MESSAGE_TEXT_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(22, this, config))
                USER_GUIDANCE_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(23, this, config))
                USER_GUIDANCE_TEXT_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(24, this, config))
                TOP_BAR_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(25, this, config))
                BOTTOM_BAR_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(26, this, config))
                CAMERA_BACKGROUND_COLOR -> invokeIfConfigured(config, WorkflowConfigBinder(27, this, config))
                FLASH_BUTTON_HIDDEN -> invokeIfConfigured(config, WorkflowConfigBinder(28, this, config))
                CANCEL_BUTTON_TITLE -> invokeIfConfigured(config, WorkflowConfigBinder(29, this, config))
                TEXT_HINT_OK -> invokeIfConfigured(config, WorkflowConfigBinder(30, this, config))
                TEXT_HINT_TOO_SMALL -> invokeIfConfigured(config, WorkflowConfigBinder(31, this, config))
                DELAY_AFTER_FOCUS_COMPLETE_MS -> invokeIfConfigured(config, WorkflowConfigBinder(32, this, config))
                TEXT_HINT_BAD_ANGLES -> invokeIfConfigured(config, WorkflowConfigBinder(33, this, config))
                TEXT_HINT_BAD_ASPECT_RATIO -> invokeIfConfigured(config, WorkflowConfigBinder(34, this, config))
                TEXT_HINT_OFF_CENTER -> invokeIfConfigured(config, WorkflowConfigBinder(35, this, config))
                TEXT_HINT_NOTHING_DETECTED -> invokeIfConfigured(config, WorkflowConfigBinder(36, this, config))
                TEXT_HINT_TOO_NOISY -> invokeIfConfigured(config, WorkflowConfigBinder(37, this, config))
                TEXT_HINT_TOO_DARK -> invokeIfConfigured(config, WorkflowConfigBinder(38, this, config))
                ENABLE_CAMERA_EXPLANATION_TEXT -> invokeIfConfigured(config, WorkflowConfigBinder(39, this, config))
                ENABLE_CAMERA_BUTTON_TITLE -> invokeIfConfigured(config, WorkflowConfigBinder(40, this, config))
                USE_BUTTONS_ALL_CAPS -> invokeIfConfigured(config, WorkflowConfigBinder(41, this, config))
                CAMERA_PREVIEW_MODE -> invokeIfConfigured(config, WorkflowConfigBinder(42, this, config))
                ORIENTATION_LOCK_MODE -> invokeIfConfigured(config, WorkflowConfigBinder(43, this, config))
                CAMERA_MODULE -> invokeIfConfigured(config, WorkflowConfigBinder(44, this, config))
                IGNORE_BAD_ASPECT_RATIO -> invokeIfConfigured(config, WorkflowConfigBinder(45, this, config))
                IMAGE_SCALE -> invokeIfConfigured(config, WorkflowConfigBinder(46, this, config))
                DOCUMENT_IMAGE_SIZE_LIMIT -> invokeIfConfigured(config, WorkflowConfigBinder(47, this, config))
                // Both keys lead to this branch, so it runs once for each of them with the same
                // result, even when neither key is configured.
                TOP_BAR_BUTTONS_INACTIVE_COLOR,
                TOP_BAR_BUTTONS_ACTIVE_COLOR -> {
                    // Each colour falls back to its resource on its own; a configured value that
                    // is not an Int throws ClassCastException.
                    val activeColor = if (customConfiguration.containsKey(TOP_BAR_BUTTONS_ACTIVE_COLOR.key)) customConfiguration[TOP_BAR_BUTTONS_ACTIVE_COLOR.key] as Int else ContextCompat.getColor(context!!, ColorIds.gallero_sdk_colorAccent)
                    val inactiveColor = if (customConfiguration.containsKey(TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) customConfiguration[TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int else ContextCompat.getColor(context!!, ColorIds.gallero_sdk_camera_tool_button_color_inactive)

                    // The first state set that matches is used. A pressed but unchecked flash
                    // button gets activeColor, because the pressed row comes before the unchecked
                    // row.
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

                    // Each view must exist in the layout; the !! throws otherwise.
                    workflowCameraView.findViewById<CheckableImageButton>(ViewIds.flash_icon)!!.setColorFilter(colorStateList)
                    workflowCameraView.findViewById<TextView>(ViewIds.cancelBtn)!!.setTextColor(activeColor)
                    workflowCameraView.findViewById<TextView>(ViewIds.camera_permission_description)!!.setTextColor(activeColor)
                    workflowCameraView.findViewById<Button>(ViewIds.enableCameraBtn)!!.setTextColor(activeColor)
                    workflowCameraView.findViewById<ImageView>(ViewIds.camera_permission_icon)!!.setColorFilter(activeColor)
                }
                // The hint background takes both keys, each falling back to its SDK default.
                HINT_BACKGROUND_COLOR, HINT_CORNER_RADIUS ->
                    invokeIfConfigured(config, HintDrawableUpdater(this))
                // The angle and size scores were already consumed by WorkflowConfigModule in
                // onCreate.
                ACCEPTED_ANGLE_SCORE, ACCEPTED_SIZE_SCORE ->
                    Unit
                else ->
                    Unit
            }
        }

        // This is done last, after every configured setting has been applied to the view.
        workflowCameraPresenter.workflow = workflow

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The player and the presenter's view binding exist only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()

        if (beepEnabled) {
            // The player is created only when beeps are enabled at resume time, and it is released
            // again in onPause.
            beepPlayer = MediaPlayer.create(context, SoundResourceIds.bleep)
        }

        activity?.also {
            // Navigation actions need a live WorkflowScannerActivity, so the navigator holds the
            // activity only while the fragment is resumed.
            cameraNavigator.attachActivity(it)
        }

        // The checker is restored before attachView, so that onPause's clearing is undone before
        // the view is attached.
        workflowCameraPresenter.permissionChecker = checkCameraPermissionUseCase
        workflowCameraPresenter.attachView(workflowCameraView)
    }

    override fun onPause() {
        super.onPause()

        // Releases the player created in onResume under the same condition, and clears the field
        // so that a stale player is not reused.
        if (beepEnabled) {
            beepPlayer?.also {
                it.release()
                beepPlayer = null
            }
        }

        // Reverses onResume: the view reference is dropped, the state is told the camera closed,
        // subscriptions are cleared and the checker is removed. The navigator is detached last.
        workflowCameraPresenter.apply {
            this.view = null
            (state as WorkflowCameraPresenter.State?)?.cameraClosed?.onNext(Holder.INSTANCE)
            disposables.clear()
            this.permissionChecker = null
        }

        cameraNavigator.detachActivity()
    }

    /** Calls [function] only when [key] is present in the custom configuration. */
    fun invokeIfConfigured(key: WorkflowScannerConfigurationParams, function: (Any) -> Unit): Boolean? = customConfiguration.containsKey(key.key)?.takeIf { it }?.also { function(it) }

    /**
     * Returns the navigator, so that events routed through this provider reach the activity
     * actions in createNodes.
     */
    override fun getHandler(): EventHandler {
        return cameraNavigator
    }

    // These nodes map navigation events to activity actions. Cancel finishes the activity with
    // RESULT_CANCELED and an invalid licence with 502. A FinishWorkflow event finishes it with
    // RESULT_OK and the workflow and its results as result data. The settings event asks for the
    // permission again or opens the app details screen.
    class CameraNavigator : NavigationController<WorkflowScannerActivity>(createNodes()) {

        companion object {

            /**
             * Lives in the companion because the list is built as an argument to the superclass
             * constructor, where no instance members are available yet.
             */
            fun createNodes(): List<NavigationNode<WorkflowScannerActivity>> {
                // Six handlers, each pairing a filter with an action. Five filters match a single
                // event name through Nodes.anyOf, and the finish-workflow event uses
                // FinishWorkflowFilter. All six take the same trailing arguments.
                return listOf(
                        ActivityEventHandler<WorkflowScannerActivity>(Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")), CancelSnapping, null, null, true),
                        ActivityEventHandler<WorkflowScannerActivity>(Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")), CancelSnappingLicenseInvalid, null, null, true),
                        ActivityEventHandler<WorkflowScannerActivity>(FinishWorkflowFilter, FinishWorkflowAction, null, null, true),
                        ActivityEventHandler<WorkflowScannerActivity>(Nodes.anyOf(listOf("NAVIGATE_PLAY_BEEP")), PlayBeep, null, null, true),
                        ActivityEventHandler<WorkflowScannerActivity>(Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")), ActivateCameraPermission, null, null, true),
                        ActivityEventHandler<WorkflowScannerActivity>(Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")), RequestCameraPermission, null, null, true))
            }
        }
    }

}
