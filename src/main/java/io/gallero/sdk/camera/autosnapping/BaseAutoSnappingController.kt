package io.gallero.sdk.camera.autosnapping

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import app.camera.view.CameraViewController
import app.camera2.AbstractFrameListener
import app.camera2.Finishable
import app.camera2.Lifecycle2
import app.sensor.Callback
import app.sensor.SessionTimeout
import app.sensor.TimeoutGate

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A class responsible for taking an actual shot when requested by an automatic detector.
 * Everything else (like, camera misfocus and sensor stability) should be also taken into consideration when deciding to
 * perform a snapshot.
 */
abstract class BaseAutoSnappingController<T>(private val cameraView: CameraViewController) {
    /**
     * Every post goes through this private handler, so removeCallbacksAndMessages(null) drops a
     * pending snapRunnable and nothing belonging to other code.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // protects the snapRunnable from multiple parallel runs
    private val snapScheduled = AtomicBoolean(false)

    protected var cameraStateProvider: Callback = Callback.CallbackDefaults.noOp

    // monitors the sensor, cancels a scheduled snap if necessary
    private val sensorMonitor = SessionTimeout(
        (cameraView as View).context,
        {
            // clear the snap flag only if we have already scheduled a snap
            if (cameraReady.get() && snapScheduled.get()) {
                // Only cancels while the camera runs and a snap is pending. Removing the post and
                // clearing the flag lets the next scheduleSnap try again.
                cameraView.cancelFocus()
                mainHandler.removeCallbacksAndMessages(null)
                snapScheduled.set(false)
            }
        }
    )

    val stabilityChecker = TimeoutGate()

    init {
        // the list of both detectors is built but not kept
        listOf(sensorMonitor, stabilityChecker)
    }

    protected var draraRoAllowed = false

    // avoids taking pictures when our activity is in the pause state
    private val cameraReady = AtomicBoolean(false)

    // when set to `false` the viewfinder won't attempt snapping anything.
    // Detection works as before, though.
    var enabled = true

    /**
     * When enabled, the flag stays set here. Only the picture callbacks or stop() clear it, so
     * scheduleSnap is ignored until then.
     */
    private val snapRunnable = Runnable {
        if (enabled) {
            cameraView.takePicture(draraRoAllowed || Build.VERSION.SDK_INT < 24)
        } else {
            snapScheduled.set(false)
        }
    }

    /**
     * Kotlin runs initialisers in textual order, so this block must stay below mainHandler,
     * sensorMonitor and the flags its callbacks use.
     */
    init {
        cameraView.setPictureCallback(object : AbstractFrameListener() {
            override fun handleFrame(image: ByteArray, size: Int) {
                // A frame arrived: drop pending posts, allow a new schedule and restart stability
                // tracking.
                mainHandler.removeCallbacksAndMessages(null)
                snapScheduled.set(false)
                stopDetection()
            }
        })
        cameraView.setCameraStateCallback(object : Lifecycle2 {
            override fun start() {
                cameraReady.set(true)
                sensorMonitor.sensor.start(sensorMonitor.tracker)
            }

            override fun stop() {
                // Clearing cameraReady stops the sensor callback from cancelling anything while
                // the camera is stopped, and the sensor listener is detached.
                cameraReady.set(false)
                mainHandler.removeCallbacksAndMessages(null)
                snapScheduled.set(false)
                val sensorListener = sensorMonitor.sensor
                sensorListener.listener = null
                sensorListener.sensorManager.unregisterListener(sensorListener)
            }
        })
        cameraView.setTakePictureCallback(object : Finishable {
            override fun finish() {
                mainHandler.removeCallbacksAndMessages(null)
                snapScheduled.set(false)
                stopDetection()
            }
        })
    }

    protected open fun stopDetection() {
        stabilityChecker.active = false
        stabilityChecker.listener.reset()
    }

    /**
     * @param param a detection result
     * @return value indicating a transition to a final state or not
     */
    protected open fun isReadyToSnap(param: T): Boolean {
        return if (sensorMonitor.test(Unit)) {
            stabilityChecker.test(Unit)
        } else {
            // A failed sensor check resets the stability gate, the same as stopDetection, so
            // stability tracking starts over.
            stabilityChecker.active = false
            stabilityChecker.listener.reset()
            false
        }
    }

    /**
     * will schedule a takePicture() call if all conditions meet
     */
    protected open fun scheduleSnap(parameter: T) {
        // While a snap is pending, isReadyToSnap is skipped, so neither detector is tracked.
        if (!snapScheduled.get() && isReadyToSnap(parameter)) {
            snapScheduled.set(true)
            mainHandler.post(snapRunnable)
        }
    }
}
