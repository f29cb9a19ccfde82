package app.camera2;

import android.graphics.PointF;

import f0.h.b.f_2;

import java.util.List;

/**
 * Adapts onFrame to handleFrame, which gets only the bytes and orientation, not the finder points.
 */
public abstract class AbstractFrameListener implements FrameListener
{
    @Override
    public void onFrame(byte[] image, int orientation, List<? extends PointF> finderRect)
    {
        //region>PRECONDITIONS
        f_2.e(image, "image");
        f_2.e(finderRect, "finderRect");
        //endregion

        handleFrame(image, orientation);
    }

    public abstract void handleFrame(byte[] frame, int orientation);
}
