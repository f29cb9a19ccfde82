/*
 * Holds the page storage options: compression quality, image format, the enabled flag and
 * resolution.
 */
package app.scan.storage;

import io.gallero.sdk.persistence.CameraImageFormat;

public final class PageStorageSettings {
    public int compression;
    public CameraImageFormat imageFormat;
    public boolean enabled;

    public final int resolution;

    public PageStorageSettings(int quality, CameraImageFormat imageFormat, boolean smartResolutionMode, int resolution) {
        this.compression = quality;
        this.imageFormat = imageFormat;
        // The smartResolutionMode argument is stored as enabled, which BasePageStorage reads to
        // decide whether to add the format extension.
        this.enabled = smartResolutionMode;
        this.resolution = resolution;
    }
}
