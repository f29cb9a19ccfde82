/*
 * Starts ID card scanning once the camera is ready. It marks the view as scanning and, only when a
 * scanner is set, posts a task that runs 300 ms later on the camera view. That task reuses or
 * creates an IdCardFrameHandler, installs it as both the camera's frame handler and the view's
 * presenter, and registers the view as one of its listeners. It then applies the current flash
 * value once and subscribes to later flash changes, which keep the flash button and the camera
 * flash in step.
 */
package app.idcard.camera

import app.camera2.Action
import f.a.a.idcard.IdCardFrameHandler
import cydanex.mylab.coviself.R.id as IdCardViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.idcard.IdCardCameraView

/**
 * Runs after the camera opens. When a scanner is set, it attaches an IdCardFrameHandler and wires the
 * flash state to the camera.
 */
class IdCardCameraStarter(val cameraView: IdCardCameraView) : Action {
    override fun perform() {
        // The flag is set before the scanner check, so it is true even when no scanner is
        // configured and nothing else runs.
        cameraView.isScanning.set(true)

        cameraView.idCardScanner?.let { idCardScanner ->
            // Attach the frame handler and sync the flash state after a short delay
            cameraView.findViewById<GalleroCameraView>(IdCardViewIds.galleroCameraView)!!
                .postDelayed({
                    val galleroCameraView: GalleroCameraView = cameraView.findViewById(IdCardViewIds.galleroCameraView)!!
                    // A handler of this class already on the camera view is reused; only when none
                    // is found is a new one built around the scanner.
                    val idCardFrameHandler = galleroCameraView.findFrameHandler(
                            IdCardFrameHandler::class.java
                        )
                        ?: IdCardFrameHandler(idCardScanner, true)
                    galleroCameraView.setFrameHandler(idCardFrameHandler)
                    cameraView.presenter = idCardFrameHandler
                    val frameHandler = idCardFrameHandler
                    // Adding under the list's own monitor keeps this insert in step with any other
                    // code that synchronizes on the same list.
                    synchronized(frameHandler.listeners) {
                        frameHandler.listeners.add(cameraView)
                    }

                    galleroCameraView.setShutterSound(false)
                    galleroCameraView.cancelFocus()
                    // The !! throws if the flash state holds no value yet, so it must be set
                    // before this delayed task runs.
                    val flashOn = cameraView.state.flash.value!!
                    galleroCameraView.setFlashEnabled2(flashOn)
                    cameraView.listener.onCameraClosed()
                    // The subscription is added to the view's disposables, so disposing that
                    // container ends the flash updates; errors go to the missing-error handler and
                    // the request is unbounded.
                    cameraView.disposables.add(cameraView.state.flash.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            { flash ->
                                if (cameraView.isScanning.get()) {
                                    // Emissions are ignored unless the view is scanning.
                                    cameraView.findViewById<CheckableFrameLayout>(IdCardViewIds.flashBtn)!!
                                        .setChecked(flash)
                                    cameraView.findViewById<GalleroCameraView>(IdCardViewIds.galleroCameraView)!!
                                        .setFlashEnabled2(flash)
                                }
                            },
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            FlowableInternalHelper.RequestMax.INSTANCE))

                }, 300)
        }
    }
}
