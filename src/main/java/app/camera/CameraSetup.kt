package app.camera

import android.view.View
import app.camera2.Action
import app.scanner.ViewIds
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.view.camera.CameraView

/**
 * Starts the standard camera preview and binds its state streams to the views.
 */
class CameraSetup(val cameraView: CameraView) : Action {

    override fun perform() {
        // cameraStarted is set before the delayed block, so observers 0 and 1 update views as soon
        // as they are subscribed.
        cameraView.cameraStarted.set(true)
        (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView).startPreview()
            (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView)
                .setFlashEnabled2(cameraView.state.flash.value)
            (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView)
                .setShutterSound(cameraView.state.shutterSoundEnabled.value)
            // The listener fires after the preview starts and before any subscription.
            cameraView.listener.perform()
            // autoSnapping, pictureProcessing and multiPage are passed to CameraModeCombiner in
            // that order. Its positional casts depend on this order. The resulting CameraMode goes
            // to CameraView.applyState.
            cameraView.disposables.c(Flowable.j(
                cameraView.state.autoSnapping, cameraView.state.pictureProcessing,
                cameraView.state.multiPage, CameraModeCombiner)
                .w(AndroidSchedulers.mainThread())
                .s(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Any> { t ->
                        CameraView.applyState(
                            cameraView,
                            t as CameraView.CameraMode
                        )
                    },
                    Functions.e,
                    Functions.c,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ) )
            cameraView.disposables.c( cameraView.state.flash
                .w(AndroidSchedulers.mainThread())
                .s(AndroidSchedulers.mainThread())
                .subscribe(
                    CameraStateObserver<Any>(0, this),
                    Functions.e,
                    Functions.c,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ))
            cameraView.disposables.c( cameraView.state.multiPage
                .w(AndroidSchedulers.mainThread())
                .s(AndroidSchedulers.mainThread())
                .subscribe(
                    CameraStateObserver<Any>(1, this),
                    Functions.e,
                    Functions.c,
                    FlowableInternalHelper.RequestMax.INSTANCE
                ) )
            // Index 2 does not check cameraStarted, so the startup message follows the stream on
            // every value.
            cameraView.disposables.c( cameraView.state.showStartupMessage
                    .w(AndroidSchedulers.mainThread())
                    .s(AndroidSchedulers.mainThread())
                    .subscribe(CameraStateObserver<Any>(2, this),
                            Functions.e,
                            Functions.c,
                            FlowableInternalHelper.RequestMax.INSTANCE
                    ))

        }, 300)
        (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
            (cameraView.findCachedViewById(ViewIds.shutterBtn) as ShutterButton)
                .setOnClickListener(View.OnClickListener {
                    (cameraView.findCachedViewById(ViewIds.shutterBtn) as ShutterButton).setEnabled(false)
                    (cameraView.findCachedViewById(ViewIds.galleroCameraView) as GalleroCameraView).setAutoSnapping(false)
                })
        }, 1000)
    }
}
