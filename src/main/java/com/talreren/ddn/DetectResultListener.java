package com.talreren.ddn;

import com.talreren.core.ImageData;

/**
 * Receives the quads DocumentNormalizer detects on each frame of its image source.
 */
public interface DetectResultListener {
    void detectResultCallback(int frameId, ImageData imageData, DetectedQuadResult[] results);
}
