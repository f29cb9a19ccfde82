/*
 * Predicate accepting exactly the FinishEdit events that CloseEditingAction casts to.
 */
package io.gallero.sdk.ui.view.edit

object CloseEditingEventFilter : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is EditPolygonPresenter.FinishEdit
    }

}
