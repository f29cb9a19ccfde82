/*
 * Hosts the workflow camera fragment and supplies its dependency component. On first creation it
 * copies the known configuration keys, the workflow and any custom scanner map from the launching
 * intent into the fragment's arguments. After recreation it finds the existing fragment by tag
 * instead. Back presses route cancellation through the fragment's presenter and navigator.
 * `workflowFragment` is set in `onCreate` and must be set before any other member or action object
 * uses it.
 */
package io.gallero.sdk.ui.view.workflow

import android.Manifest
import android.os.Bundle
import io.gallero.sdk.R
import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.di.component.AppComponent
import app.scan.workflow.Workflow
import app.scan.workflow.BaseScanner
import app.workflow.camera.WorkflowCameraFragment
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import app.ui.component.BaseActivity
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams
import java.io.Serializable
import java.util.HashMap

class WorkflowScannerActivity : BaseActivity(), ComponentSupplier<AppComponent> {

    /**
     * Built on first use. SdkInitializer is constructed before its `sdkComponent` is read, and
     * that component becomes the dependency of the workflow component.
     */
    private val sdkUIComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
                .module(WorkflowModule())
        SdkInitializer(application)
        builder.setDependencies(SdkInitializer.sdkComponent)
                .build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent

    lateinit var workflowFragment: WorkflowCameraFragment

    /**
     * The permission result comes back with request code 2727. Does nothing when
     * workflowFragment.activity is null.
     */
    fun requestCameraPermission(){
        if (workflowFragment.activity != null)
            workflowFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA),
                    2727)
    }

    override fun onBackPressed() {
        val presenter = workflowFragment.presenter
        // Drafts are discarded only when the presenter finishes on cancel. Its subscriptions are
        // cleared either way before the cancel route is handled.
        if (presenter.finishOnCancel) {
            presenter.discardAllDrafts()
        }
        presenter.disposables.clear()
        presenter.navigator.handle("NAVIGATE_CANCEL_SNAPPING")
        // Called on the class itself, after the cancel route has been handled.
        WorkflowModule.clear()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_workflow_camera)

        // Only on a fresh start. After recreation the fragment manager has already restored the
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            var rawConfigurationBundle: Bundle? = null
            var customConfiguration = mutableMapOf<String, Serializable?>()

            var workflowScanners = HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>()

            if( intent.hasExtra("CUSTOM_CONFIGURATION") ) {
                rawConfigurationBundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!

                customConfiguration = HashMap()
                val availableParams = mutableListOf<WorkflowScannerConfigurationParams>()

                // Only keys known to WorkflowScannerConfigurationParams are copied, and other
                // bundle entries are dropped. A bundle holding the HINT_CORNER_RADIUS key plus an
                // unrelated key yields a one-entry map.
                WorkflowScannerConfigurationParams.values().forEach {
                    if(rawConfigurationBundle.containsKey(it.key)) {
                        availableParams.add(it)
                    }
                }
                availableParams.forEach {
                    val key = it.key
                    // Each present key must hold a non-null Serializable; a null value makes this
                    // cast throw.
                    customConfiguration[key] = rawConfigurationBundle.getSerializable(key) as Serializable
                }
            }

            lateinit var workflow: Workflow
            if (intent.hasExtra("WORKFLOW")) {
                workflow = intent.getParcelableExtra<Workflow>("WORKFLOW") as Workflow
            }

            // When this extra is absent, the empty map created above is passed on unchanged.
            if (intent.hasExtra("CUSTOM_WORKFLOW_SCANNERS")) {
                workflowScanners = intent.getSerializableExtra(
                    "CUSTOM_WORKFLOW_SCANNERS"
                ) as HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>
            }

            // The arguments repack the filtered map into a fresh bundle under the same extra names
            // the activity read from its intent.
            workflowFragment = WorkflowCameraFragment().apply {
                arguments = Bundle().apply{
                    val configurationBundle = Bundle()
                    customConfiguration.forEach { (key, value) -> configurationBundle.putSerializable(key, value)}
                    putBundle("CUSTOM_CONFIGURATION", configurationBundle)
                    putParcelable("WORKFLOW", workflow)
                    putSerializable("CUSTOM_WORKFLOW_SCANNERS", workflowScanners)
                }
            }
            // This tag must match the lookup in the recreation branch below.
            replaceFragment(R.id.fragmentContainer, workflowFragment, "CameraFragmentTAG")
        } else {
            // Relies on the fragment manager having restored the fragment under this tag.
            workflowFragment = supportFragmentManager.findFragmentByTag("CameraFragmentTAG") as WorkflowCameraFragment
        }
    }

}
