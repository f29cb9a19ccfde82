package com.talreren.dce;

/**
 * Receives each frame CameraEnhancer outputs.
 */
public interface DCEFrameListener {
    void frameOutputCallback(DCEFrame frame, long timeStamp);
}
