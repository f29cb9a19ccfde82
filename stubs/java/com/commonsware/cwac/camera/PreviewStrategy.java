package com.commonsware.cwac.camera;

import android.hardware.Camera;
import android.view.View;

/**
 * Stand-in for com.commonsware.cwac.camera.PreviewStrategy (CWAC-Camera, not served by any
 * registry): the view that shows the preview and ties the camera to its surface.
 */
public interface PreviewStrategy {
    View getWidget();

    /** Points the camera at the widget's surface; false while the surface does not exist yet. */
    boolean attach(Camera camera) throws java.io.IOException;
}
