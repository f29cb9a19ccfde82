/*
 * Runtime exception whose message comes from its constructor argument.
 */
package io.gallero.sdk.ui.utils.navigator

class NavigationException(override val message: String) : RuntimeException()
