/*
 * Function that is true when the event equals any listed item.
 */
package io.gallero.sdk.ui.utils.navigator

class AnyOfPredicate(private val items: List<Any?>) : (Any) -> Boolean {

    override fun invoke(event: Any): Boolean {
        return if (items.isEmpty()) false else items.find { it == event } != null
    }
}
