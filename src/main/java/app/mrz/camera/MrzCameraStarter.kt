/*
 * Starts MRZ scanning on an MRZCameraView. It marks the view as scanning at once; 300 ms later it
 * installs a frame handler built on the view's recognizer, registers the view as a listener of
 * that handler, turns the shutter sound off, cancels focus and sets the flash from the current
 * state. After that it keeps the flash button and the camera flash following the flash state while
 * scanning stays on.
 */
package app.mrz.camera

import app.mrz.MrzFrameProcessor as MrzFrameHandler
import app.camera2.Action
import cydanex.mylab.coviself.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.mrz.MRZCameraView

internal class MrzCameraStarter(private val cameraView: MRZCameraView) : Action {

    override fun perform() {
        cameraView.scanning.set(true)

        // The delayed block runs on the camera view's thread 300 ms after perform returns, while
        // scanning is already set to true.
        cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.postDelayed({
            cameraView.mrzScanner?.let { mrzScanner ->
                val galleroCameraView = cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                // An existing handler of this class is reused, so a repeated start keeps one
                // handler and its listener list.
                var frameHandler = galleroCameraView.findFrameHandler(MrzFrameHandler::class.java)

                if (frameHandler == null) {
                    frameHandler = MrzFrameHandler(mrzScanner)
                }

                galleroCameraView.setFrameHandler(frameHandler)
                cameraView.mrzScannerFrameHandler = frameHandler

                val frameHandlerListeners = cameraView.mrzScannerFrameHandler.listeners
                // The list is locked so that the addition cannot interleave with other code that
                // locks the same list.
                synchronized(frameHandlerListeners) {
                    frameHandlerListeners.add(cameraView)
                }
            }
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setShutterSound(false)
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.cancelFocus()
            // The flash state must already hold a value, or the !! throws.
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(cameraView.state.flash.value!!)

            cameraView.listener.onCameraClosed()

            // The subscription is added to the view's disposables so that it ends when they are
            // cleared. Errors go to RxJava's missing-handler path, and demand is unbounded.
            cameraView.disposables.add(
                cameraView.state.flash
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isFlashOn ->
                        if (cameraView.scanning.get()) {
                            // Only while scanning: emissions after scanning is switched off leave
                            // both the button and the camera flash unchanged.
                            cameraView.findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setChecked(
                                isFlashOn
                            )
                            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(isFlashOn)
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
            )
        }, 300)
    }
}
