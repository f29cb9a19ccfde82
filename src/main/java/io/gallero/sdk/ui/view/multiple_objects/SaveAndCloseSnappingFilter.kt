/*
 * Predicate that is true only for SaveAndFinishSnapping events.
 */
package io.gallero.sdk.ui.view.multiple_objects

import app.solrarix.SaveAndFinishSnapping

internal object SaveAndCloseSnappingFilter : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean = event is SaveAndFinishSnapping
}
