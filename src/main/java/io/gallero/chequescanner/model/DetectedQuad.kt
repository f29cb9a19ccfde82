/*
 * Pairs the corner points of a detected outline with its contour detection result.
 */
package io.gallero.chequescanner.model

import android.graphics.PointF

import io.gallero.sdk.core.contourdetector.DetectionResult

data class DetectedQuad(
    val points:  List<PointF>,
    val detectionResult: DetectionResult
)
