package com.talreren.dce;

/**
 * Handed to the camera algorithm with its arguments (CameraEnhancerAlgorithm.setArg) for its licence
 * work; the Java side calls nothing on it.
 */
public class CameraLicenseUtil {
}
