/*
 * Keeps the overlay switch and two boundary colours, green for detected and red for undetected by
 * default; each setter stores its values and then calls invalidate, so the view is redrawn with
 * them.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The legacy overlay view of DCECameraView: whether the overlay is shown and its colours.
 */
public class CanvasView extends View {
    public boolean mStartOverlay;
    public int mDetectedColor = Color.GREEN;
    public int mUndetectedColor = Color.RED;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartOverlay(boolean startOverlay) {
        mStartOverlay = startOverlay;
        invalidate();
    }

    public void setBoundaryColor(int detectedColor, int undetectedColor) {
        mDetectedColor = detectedColor;
        mUndetectedColor = undetectedColor;
        invalidate();
    }

    /**
     * Changes no state; it only requests a redraw.
     */
    public void clear() {
        invalidate();
    }
}
