/*
 * Starts the camera screen in two delayed steps posted to the camera view. After 300 ms it resumes
 * the preview, applies the stored flash and shutter-sound values, notifies the listener, and
 * subscribes CameraView.applyState and CameraStateObserver to the view's state streams. After 1000
 * ms it wires the shutter button. The started flag is set first because the observers ignore flash
 * and multi-page values while it is false. Each subscription is kept in the view's disposables, so
 * clearing that container ends all of them.
 */
package app.camera

import android.view.View
import app.camera2.Action
import cydanex.mylab.coviself.R.id as ViewIds
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.view.camera.CameraView

class CameraSetup(val cameraView: CameraView) : Action {

    override fun perform() {
        // Set synchronously, before either delayed block runs, so the first values delivered to
        // the observers already pass their started check.
        cameraView.cameraStarted.set(true)
        (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).resumePreview()
            (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView)
                .setFlashEnabled2(cameraView.state.flash.value!!)
            (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView)
                .setShutterSound(cameraView.state.shutterSoundEnabled.value!!)
            // Called only after the preview has resumed and flash and sound are applied; the !!
            // reads above throw if either state value is still null.
            cameraView.listener.onCameraStarted()
            // combineLatest emits nothing until each of the three streams has produced a value,
            // then re-emits the whole mode whenever any one of them changes.
            cameraView.disposables.add(Flowable.combineLatest(
                cameraView.state.autoSnapping, cameraView.state.pictureProcessing,
                cameraView.state.multiPage, CameraModeCombiner)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Any> { t ->
                        CameraView.applyState(
                            cameraView,
                            t as CameraView.CameraMode
                        )
                    },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ) )
            // Index 0 selects the flash branch of CameraStateObserver, which updates both the
            // button and the camera.
            cameraView.disposables.add( cameraView.state.flash
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CameraStateObserver<Any>(0, this),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ))
            // Index 1 updates only the multi-page button.
            cameraView.disposables.add( cameraView.state.multiPage
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CameraStateObserver<Any>(1, this),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ) )
            // Index 2 sets the startup message visibility, which is not gated by the started flag.
            cameraView.disposables.add( cameraView.state.showStartupMessage
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CameraStateObserver<Any>(2, this),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            FlowableInternalHelper.RequestMax.INSTANCE
                    ))

        }, 300)
        (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (cameraView.findViewById<View>(ViewIds.shutterBtn) as ShutterButton)
                .setOnClickListener(View.OnClickListener {
                    (cameraView.findViewById<View>(ViewIds.shutterBtn) as ShutterButton).setEnabled(false)
                    (cameraView.findViewById<View>(ViewIds.galleroCameraView) as GalleroCameraView).takePicture(false)
                })
        }, 1000)
    }
}
