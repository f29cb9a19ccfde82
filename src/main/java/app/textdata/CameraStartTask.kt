/*
 * Starts scanning once the camera opens. It first marks the scanner view's camera as open. Then,
 * after a 300 ms delay posted on the camera view, it wires a recognizer frame handler with the
 * view as listener, turns off the shutter sound, cancels focus and syncs the flash with the view
 * state. Last, it installs a frame processor that passes each preview frame's size and orientation
 * to the word box overlay.
 */
package app.textdata

import app.camera2.Action
import app.camera2.FrameProcessor
import app.generictext.recognition.GenericTextRecognizerFrameHandler
import app.resources.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.generictext.TextDataScannerView

class CameraStartTask(val scannerView: TextDataScannerView) : Action {

    override fun perform() {
        val scanner = scannerView

        // Set before the delay; flash updates from the subscription below take effect only while
        // this flag stays true.
        scanner.cameraOpened.set(true)

        scanner.findViewById<io.gallero.sdk.camera.GalleroCameraView>(R.id.galleroCameraView)!!
            .postDelayed({
                // Without a recognizer, no recognition handler or listener is installed, but the
                // rest of the setup still runs.
                scanner.genericTextRecognizer?.let { recognizer ->
                    val cameraView = scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                    val frameHandler = GenericTextRecognizerFrameHandler(recognizer)
                    cameraView.setFrameHandler(frameHandler)
                    scanner.frameHandler = frameHandler
                    // The scanner view receives the recognition results
                    synchronized(scanner.frameHandler.listeners) {
                        scanner.frameHandler.listeners.add(scanner)
                    }
                }

                scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                    .setShutterSound(false)
                scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                    .cancelFocus()

                val state = scanner.state

                scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                    .setFlashEnabled2(state.flash.value!!)

                // The subscription is kept in the view's disposables so it can be cleared together
                // with them; it updates both the flash button and the camera.
                scanner.disposables.add(state.flash
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (scanner.cameraOpened.get()) {
                            scanner.findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setChecked(it)
                            scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                                .setFlashEnabled2(it)
                        }
                    })

                scanner.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
                    .setFrameHandler(object : FrameProcessor {
                        override fun processFrame(previewFrame: FrameProcessor.Frame): Boolean {

                            // Each frame copies its width, height and orientation onto the word
                            // box preview, then the processor returns false.
                            scanner.findViewById<WordboxPreviewView>(R.id.wordbox_preview)!!
                                .frameWidth = previewFrame.width
                            scanner.findViewById<WordboxPreviewView>(R.id.wordbox_preview)!!
                                .frameHeight = previewFrame.height
                            scanner.findViewById<WordboxPreviewView>(R.id.wordbox_preview)!!
                                .frameOrientation = previewFrame.orientation


                            return false
                        }
                    })
            }, 300)
    }
}
