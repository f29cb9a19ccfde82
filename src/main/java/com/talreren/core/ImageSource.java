package com.talreren.core;

/**
 * A source of images that a detector pulls frames from (CameraEnhancer is one).
 */
public interface ImageSource {
    /**
     * @return the newest image, or null when none is available
     */
    ImageData getImage();
}
