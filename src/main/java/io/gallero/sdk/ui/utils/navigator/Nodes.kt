package io.gallero.sdk.ui.utils.navigator

/**
 * Event filters for navigation nodes.
 */
object Nodes {
    /**
     * Accepts an event equal to one of the values.
     */
    @JvmStatic
    fun anyOf(values: List<Any?>): (Any) -> Boolean = AnyOfPredicate(values)
}
