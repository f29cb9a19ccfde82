package com.talreren.ddn;

import com.talreren.core.Quadrilateral;

/**
 * One detected document boundary.
 */
public class DetectedQuadResult {
    /** The boundary, in image coordinates. */
    public Quadrilateral location;
}
