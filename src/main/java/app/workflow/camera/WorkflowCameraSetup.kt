/*
 * Starts the workflow camera screen in the same two delayed steps. After 300 ms it resumes the
 * preview, applies the stored flash and shutter-sound values, notifies the listener, and
 * subscribes WorkflowStateObserver to the processing, error and flash streams. After 1000 ms it
 * wires the shutter button, which disables itself before taking the picture. The running flag is
 * set first because the flash observer ignores values while it is false. All subscriptions are
 * kept in the view's disposables.
 */
package app.workflow.camera

import android.view.View
import app.camera2.Action
import cydanex.mylab.coviself.R.id as ViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView

class WorkflowCameraSetup(val workflowCameraView: WorkflowCameraView) :  Action {

    override fun perform() {
        // Set before the delayed blocks run, so the first flash value delivered by the
        // subscription below already passes the running check.
        workflowCameraView.running.set(true)
        (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).resumePreview()
            (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).setFlashEnabled2(workflowCameraView.state.flash.value!!)
            (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).setShutterSound(workflowCameraView.state.shutterSoundEnabled.value!!)
            // The listener hears onFlashToggled here, once the stored flash value has been pushed
            // to the camera.
            workflowCameraView.listener.onFlashToggled()
            // Index 0: each processing value switches the view's loading state on or off.
            workflowCameraView.disposables.add(
                workflowCameraView.state.pictureProcessing
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WorkflowStateObserver<Boolean>(0, this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE
                    )
            )
            // Index 1: each error value enables or disables capture through disableCapture.
            workflowCameraView.disposables.add(
                workflowCameraView.state.errorProcessing
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WorkflowStateObserver<Boolean>(1, this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE
                    )
            )
            // Index 2 updates the flash button and the camera, gated by the running flag.
            workflowCameraView.disposables.add(
                workflowCameraView.state.flash
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WorkflowStateObserver<Boolean>(2, this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE
                    )
            )

        }, 300)
        (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (workflowCameraView.findViewById<View>(ViewIds.shutterBtn) as ShutterButton)
                .setOnClickListener(View.OnClickListener {
                    (workflowCameraView.findViewById<View>(ViewIds.shutterBtn) as ShutterButton).setEnabled(false)
                    (workflowCameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).takePicture(false)
                })
        }, 1000)

    }
}
