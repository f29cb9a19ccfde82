/*
 * Relays host lifecycle start and stop to every lifecycle listener of the held camera view, and
 * unregisters itself on destroy. holder must be assigned before ON_START, or lateinit access
 * throws UninitializedPropertyAccessException.
 */
package io.gallero.sdk.ui.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import app.camera.view.CameraViewRunner

class CameraViewLifecycleObserver : LifecycleObserver {

    lateinit var holder: CameraViewRunner

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(@Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner) {
        holder.cameraView.lifecycleListeners.forEach { it.start() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(@Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner) {
        holder.cameraView.lifecycleListeners.forEach { it.stop() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // After this call, the owner's lifecycle no longer keeps or calls this observer.
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
