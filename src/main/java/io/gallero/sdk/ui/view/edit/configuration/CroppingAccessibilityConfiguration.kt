package io.gallero.sdk.ui.view.edit.configuration

import java.io.Serializable

/**
 * Every field is optional and mutable, and a no-argument instance has all of them null. The class
 * is Serializable, so any new field must also be of a serializable type.
 */
data class CroppingAccessibilityConfiguration(
        // Cancel button accessibility label. Nil by default.
        var cancelButtonAccessibilityLabel: String? = null,

        // Cancel button accessibility hint. Nil by default.
        var cancelButtonAccessibilityHint: String? = null,

        // Done button accessibility label. Nil by default.
        var doneButtonAccessibilityLabel: String? = null,

        // Done button accessibility hint. Nil by default.
        var doneButtonAccessibilityHint: String? = null,

        // Detect button accessibility label. Nil by default.
        var detectButtonAccessibilityLabel: String? = null,

        // Detect button accessibility hint. Nil by default.
        var detectButtonAccessibilityHint: String? = null,

        // Reset button accessibility label. Nil by default.
        var resetButtonAccessibilityLabel: String? = null,

        // Reset button accessibility hint. Nil by default.
        var resetButtonAccessibilityHint: String? = null,

        // Rotate button accessibility label. Nil by default.
        var rotateButtonAccessibilityLabel: String? = null,

        // Rotate button accessibility hint. Nil by default.
        var rotateButtonAccessibilityHint: String? = null
) : Serializable
