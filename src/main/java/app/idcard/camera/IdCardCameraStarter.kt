package app.idcard.camera

import app.camera.CameraOpenListener
import f.a.a.idcard.IdCardFrameHandler
import app.scanner.idcard.IdCardViewIds
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.idcard.IdCardCameraView

/**
 * Runs after the camera opens. When p is set, it attaches an IdCardFrameHandler and wires the
 * flash state to the camera.
 */
class IdCardCameraStarter(val cameraView: IdCardCameraView) : CameraOpenListener {
    override fun onCameraOpened() {
        cameraView.r.set(true)

        cameraView.p?.let { idCardScanner ->
            // Attach the frame handler and sync the flash state after a short delay
            cameraView.findViewById<GalleroCameraView>(IdCardViewIds.galleroCameraView)
                .postDelayed({
                    // This runs 300 ms after opening. The camera view is looked up again inside
                    // the runnable instead of reusing the outer reference.
                    val galleroCameraView: GalleroCameraView = cameraView.findViewById(IdCardViewIds.galleroCameraView)
                    // A new IdCardFrameHandler is built from idCardScanner only when the lookup
                    // returns null.
                    val idCardFrameHandler = galleroCameraView.i(
                            IdCardFrameHandler::class.java
                        )
                        ?: IdCardFrameHandler(idCardScanner, true)
                    galleroCameraView.d(idCardFrameHandler)
                    cameraView.idCardScannerFrameHandler = idCardFrameHandler
                    val frameHandler = cameraView.idCardScannerFrameHandler
                    // The add holds the list's own monitor, so code synchronizing on the same list
                    // never sees it mid-change.
                    synchronized(frameHandler.listeners) {
                        frameHandler.listeners.add(cameraView)
                    }

                    galleroCameraView.setShutterSound(false)
                    galleroCameraView.b()
                    // The current flash value is applied at once; later changes arrive through the
                    // subscription below.
                    val flashOn = cameraView.state.flash.value
                    galleroCameraView.p(flashOn)
                    cameraView.o.d()
                    cameraView.s.c(cameraView.state.flash.w(f.b.p.a.a.a())
                        .s(f.b.p.a.a.a()).subscribe(
                            { flash ->
                                if (cameraView.r.get()) {
                                    // Emissions are ignored unless r.get() is true.
                                    cameraView.findViewById<CheckableFrameLayout>(IdCardViewIds.flashBtn)
                                        .setChecked(flash)
                                    cameraView.findViewById<GalleroCameraView>(IdCardViewIds.galleroCameraView)
                                        .p(flash)
                                }
                            },
                            f.b.s.b.a.e,
                            f.b.s.b.a.c,
                            FlowableInternalHelper.RequestMax.INSTANCE))

                }, 300)
        }
    }
}
