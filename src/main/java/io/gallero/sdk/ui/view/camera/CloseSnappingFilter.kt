/*
 * Accepts only SnappingPresenter.CloseSnapping, the type that CloseSnappingResult casts to.
 */
package io.gallero.sdk.ui.view.camera

import app.camera.SnappingPresenter

object CloseSnappingFilter : (Any) -> Boolean {
    override fun invoke(param: Any): Boolean =
        param is SnappingPresenter.CloseSnapping
}
