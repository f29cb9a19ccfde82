package io.gallero.sdk.core.contourdetector

import android.graphics.PointF

/**
 * Java interop.
 */
data class Line2D(val start: PointF, val end: PointF)
