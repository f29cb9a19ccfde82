package com.talreren.dce;

/**
 * Camera resolutions CameraEnhancer.setResolution chooses between.
 */
public enum EnumResolution {
    RESOLUTION_AUTO,
    RESOLUTION_480P,
    RESOLUTION_720P,
    RESOLUTION_1080P,
    RESOLUTION_2K,
    RESOLUTION_4K
}
