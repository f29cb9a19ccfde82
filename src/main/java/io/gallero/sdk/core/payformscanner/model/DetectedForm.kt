/*
 * Holds a detected form's polygon, tokens, validity and pattern center, replacing null inputs with
 * empty lists or a default PointF.
 */
package io.gallero.sdk.core.payformscanner.model

import android.graphics.PointF

class DetectedForm(
    polygon: List<PointF>?,
    tokens: List<Token>?,
    valid: Boolean,
    patternCenter: PointF?
) {
    val polygon: List<PointF> = polygon ?: emptyList()
    val tokens: List<Token> = tokens ?: emptyList()
    val isValid: Boolean = valid
    val patternCenter: PointF = patternCenter ?: PointF()
}
