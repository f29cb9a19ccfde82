/*
 * Turns on snapping for a generic-document camera view and, 300 ms later on the main thread,
 * connects a recognizer frame handler, applies the flash state and starts observing flash and
 * pause state. perform only posts CameraSetupTask. Its run attaches and stores the frame handler,
 * registers the camera view as a result listener, then subscribes StateConsumer instances to two
 * state streams. StateConsumer is one class for both streams, switched on its what code, and it
 * reaches the view through task.owner.
 */
package app.tallavan.activity

import app.camera2.Action
import app.genericdocument.recognition.GenericDocumentRecognizer
import app.genericdocument.recognition.GenericDocumentRecognizerFrameHandler
import app.scanner.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView

class CameraStartAction(
        private val cameraView: GenericDocumentCameraView
) : Action {

    override fun perform() {
        // This is set before the delayed task, so flash emissions reaching StateConsumer pass its
        // snappingActive check from the first one.
        cameraView.snappingActive.set(true)

        cameraView.documentRecognizer?.let {
            // With no recognizer set, nothing is posted and only snappingActive changes. The !!
            // throws if the layout lacks galleroCameraView.
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.postDelayed(CameraSetupTask(it, this), 300L)
        }
    }

    private class CameraSetupTask(
            private val recognizer: GenericDocumentRecognizer,
            private val owner: CameraStartAction
    ) : Runnable {

        /**
         * The steps run in this order: the frame handler is attached and stored in
         * cameraView.frameHandler before the pause subscription exists, because the PAUSE branch
         * dereferences that field with !!. Both subscriptions go into cameraView.disposables, so
         * disposing that container ends them, and both deliver on the main thread.
         */
        override fun run() {
            val cameraView = owner.cameraView
            val cameraViewId: GalleroCameraView = cameraView.findViewById(R.id.galleroCameraView)!!

            // Attach a frame handler for the recognizer, reusing an already attached one:
            val rinHandler: GenericDocumentRecognizerFrameHandler = cameraViewId.findFrameHandler(GenericDocumentRecognizerFrameHandler::class.java) ?: GenericDocumentRecognizerFrameHandler(recognizer, true)
            // A handler already attached to the view is reused as is, keeping whatever recognizer
            // it was built with. A new one is built from this task's recognizer only when none is
            // found.
            cameraViewId.setFrameHandler(rinHandler)

            // Remember the attached frame handler:
            cameraView.frameHandler = rinHandler

            // Deliver recognition results to the camera view:
            synchronized(rinHandler.listeners) {
                // The add happens while holding the list's own monitor, so it lines up with any
                // other code that synchronizes on rinHandler.listeners.
                rinHandler.listeners.add(owner.cameraView)
            }

            // Disable the shutter sound:
            cameraViewId.setShutterSound(false)

            // Start the camera:
            cameraViewId.cancelFocus()

            // Apply the current flash state:
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(cameraView.state.flash.value as Boolean)

            // Send event:
            cameraView.listener.onPermissionGranted()

            // Listen for flash status:
            cameraView.disposables.add(
                    cameraView.state.flash
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(StateConsumer(StateConsumer.FLASH, this))
            )
            // Disable the frame handler while scanning is paused:
            cameraView.disposables.add(
                    cameraView.state.scanningPaused
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(StateConsumer(StateConsumer.PAUSE, this))
            )
        }

        private class StateConsumer(
                private val what: Int,
                private val task: CameraSetupTask
        ) : Consumer<Any> {

            override fun accept(value: Any) {
                // Any what value other than FLASH or PAUSE does nothing.
                when (what) {
                    FLASH -> {
                        val enable = value as Boolean
                        // Flash emissions are ignored while snappingActive is false, which leaves
                        // both the flash button and the camera flash unchanged.
                        if (task.owner.cameraView.snappingActive.get()) {
                            val cameraView = task.owner.cameraView
                            cameraView.findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setChecked(enable)
                            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(enable)
                        }
                    }
                    PAUSE -> {
                        val pause = value as Boolean
                        // Example: scanningPaused emitting true sets enabled to false, and a later
                        // false enables the handler again.
                        task.owner.cameraView.frameHandler!!.enabled = !pause
                    }
                }
            }

            companion object {
                const val FLASH = 0
                const val PAUSE = 1
            }
        }
    }
}
