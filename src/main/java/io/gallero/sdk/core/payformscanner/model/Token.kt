package io.gallero.sdk.core.payformscanner.model

/**
 * One field the payform detector found on the form, of the given type.
 */
class Token(val type: TokenType)
