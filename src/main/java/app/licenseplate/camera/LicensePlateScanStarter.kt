/*
 * Starts plate scanning on a scanner view: it marks the view as scanning and, 300 ms later, sets
 * up the camera view inside it. If the view has a recognizer, a frame processor wrapping it
 * becomes the frame handler of both the camera and the view, and the view is added as its
 * listener. The camera then has its shutter sound turned off, its focus cancelled and its flash
 * set from the view's flash state. A subscription held in the view's disposables copies later
 * flash changes to the flash button and the camera.
 */
package app.licenseplate.camera

import app.camera2.Action
import app.licenseplate.LicensePlateFrameProcessor
import app.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView

internal class LicensePlateScanStarter(private val scannerView: LicensePlateScannerView) : Action {

    override fun perform() {
        scannerView.scanning.set(true)
        // The setup runs 300 ms after scanning is flagged. Each !! throws if the camera view id is
        // not found.
        scannerView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.postDelayed({
            scannerView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.apply {
                scannerView.recognizer
                    ?.let {
                        LicensePlateFrameProcessor(it)
                            .apply {
                                setFrameHandler(this)
                                scannerView.frameHandler = this
                                // the scanner view receives the recognition results
                                synchronized(scannerView.frameHandler.listeners) {
                                    scannerView.frameHandler.listeners.add(scannerView)
                                }
                            }
                    }
                setShutterSound(false)
                cancelFocus()
                // Sets the flash from the current value first; the !! throws if the flash state
                // holds no value yet.
                setFlashEnabled2(scannerView.state.flash.value!!)
                scannerView.disposables.add(
                    scannerView.state.flash
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe { isFlashEnabled ->
                            if (scannerView.scanning.get()) {
                                // Flash changes that arrive after scanning is cleared are ignored,
                                // so the button and camera keep their last state.
                                scannerView.findViewById<CheckableFrameLayout>(
                                    R.id.flashBtn
                                )!!.isChecked = isFlashEnabled
                                setFlashEnabled2(isFlashEnabled)
                            }
                        }
                )
            }
        }, 300)
    }
}
