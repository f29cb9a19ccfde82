/*
 * Contract for scaling a view's on-screen size by a zoom factor.
 */
package app.camera.view;

public interface UiZoomable {
    void setUiZoomLevel(float zoomLevel);
}
