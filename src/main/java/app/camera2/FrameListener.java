/*
 * Receives one frame's bytes, its rotation and the finder polygon.
 */
package app.camera2;

import android.graphics.PointF;

import java.util.List;

public interface FrameListener
{
    void onFrame(byte[] frame, int orientation, List<? extends PointF> finderRect);
}
