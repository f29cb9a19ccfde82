/*
 * Starts the health insurance card scanner camera once the camera reports ready. perform marks the
 * view active and, if the view has a scanner, posts CameraStartRunnable to the camera view with a
 * 300 ms delay. The runnable wires a frame handler for that scanner into the camera and applies
 * the current flash setting. It then keeps the flash in step with later changes while the view's
 * cameraActive flag stays true.
 */
package app.hic.camera

import app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import app.camera2.Action
import f.a.a.ehic.HealthInsuranceCardFrameHandler
import f.a.a.ehic.HealthInsuranceCardScanner

class CameraReadyCallback(
    val cameraView: HealthInsuranceCardCameraView
) : Action {

    override fun perform() {
        cameraView.cameraActive.set(true)
        // Nothing is scheduled when hicScanner is null, but cameraActive has already been set to
        // true.
        cameraView.hicScanner?.also { scanner ->
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.postDelayed(
                CameraStartRunnable(scanner = scanner, handler = this), 300L
            )
        }
    }

    class CameraStartRunnable(
        val scanner: HealthInsuranceCardScanner,
        val handler: CameraReadyCallback
    ) : Runnable {
        override fun run() {
            val cameraView = handler.cameraView
            val v = cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
            // An existing frame handler of this class on the camera is reused rather than replaced
            // by a new one.
            val frameHandler = v.findFrameHandler(HealthInsuranceCardFrameHandler::class.java) ?: HealthInsuranceCardFrameHandler(
                scanner
            )
            v.setFrameHandler(frameHandler)
            cameraView.healthInsuranceCardScannerFrameHandler = frameHandler
            cameraView.healthInsuranceCardScannerFrameHandler.add(cameraView)
            v.setShutterSound(false)
            v.cancelFocus()
            // This requires state.flash to already hold a value, or the !! throws.
            v.setFlashEnabled2(cameraView.state.flash.value!!)
            cameraView.listener.onCameraClosed()
            cameraView.disposables.add(
                cameraView.state.flash
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { flashEnabled ->
                        if (cameraView.cameraActive.get()) {
                            // Flash changes reach the button and the camera only while
                            // cameraActive is true, and the subscription is kept in
                            // cameraView.disposables.
                            cameraView.findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setChecked(flashEnabled)
                            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(
                                flashEnabled
                            )
                        }
                    }
            )
        }
    }
}
