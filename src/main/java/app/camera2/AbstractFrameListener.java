/*
 * Adapts FrameListener for subclasses that need only the image bytes and rotation. onFrame rejects
 * a null image or finder polygon, then forwards to handleFrame without the polygon.
 */
package app.camera2;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class AbstractFrameListener implements FrameListener
{
    @Override
    public void onFrame(byte[] image, int orientation, List<? extends PointF> finderRect)
    {
        //region>PRECONDITIONS
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        //endregion

        handleFrame(image, orientation);
    }

    public abstract void handleFrame(byte[] frame, int orientation);
}
