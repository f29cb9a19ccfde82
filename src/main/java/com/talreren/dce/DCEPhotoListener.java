package com.talreren.dce;

/**
 * Receives the encoded bytes of a photo taken by CameraEnhancer.takePhoto.
 */
public interface DCEPhotoListener {
    void photoOutputCallback(byte[] bytes);
}
