/*
 * Holds a serializable minimum and maximum aspect ratio pair, both zero by default, nested in an
 * otherwise empty configuration class.
 */
package io.gallero.sdk.ui.view.multiple_objects.configuration

import java.io.Serializable

class MultipleObjectsDetectorConfiguration {

    /**
     * Aspect Ratio Range
     */
    data class AspectRatioRange(
        var minimumAspectRatio: Float = 0f,
        var maximumAspectRatio: Float = 0f
    ) : Serializable
}
