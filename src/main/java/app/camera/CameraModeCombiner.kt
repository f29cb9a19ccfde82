/*
 * Casts the three latest stream values to Boolean and packs them, in argument order, into one
 * camera mode for combineLatest.
 */
package app.camera

import io.reactivex.functions.Function3
import io.gallero.sdk.ui.view.camera.CameraView

object CameraModeCombiner:Function3<Any, Any, Any, CameraView.CameraMode> {
    override fun apply(t1: Any, t2: Any, t3: Any): CameraView.CameraMode {
        val t1 = t1 as Boolean
        val t2 = t2 as Boolean
        val t3 = t3 as Boolean

        return CameraView.CameraMode(t1, t2, t3)
    }
}
