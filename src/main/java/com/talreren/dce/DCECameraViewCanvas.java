/*
 * Paints the drawing items of every visible layer over this view's children each time it
 * dispatches a draw. The layer map is not owned here: DCECameraView assigns its container's map to
 * mLayers, so any change to those layers shows on the next redraw. Each item is drawn from the
 * view-space area already stored on it. Quadrilateral, rectangle and text items without one have
 * their stored pre-area mapped through the transform set by setCoordinateTransform. Items with
 * neither a stored area nor a transform are skipped for that frame.
 */
package com.talreren.dce;

import androidx.camera.view.transform.CoordinateTransform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

public class DCECameraViewCanvas extends FrameLayout {

    /**
     * Layers are drawn in the map's iteration order, so a later layer paints over an earlier one.
     */
    public Map<Integer, DCEDrawingLayer> mLayers = null;
    public CoordinateTransform mTransform;
    /**
     * Shared by every quadrilateral and reset before each one.
     */
    public final Path mPath = new Path();
    public final TextRect mTextRect = new TextRect();
    public boolean mIfContain;
    public int offsetX;
    public int offsetY;

    /**
     * Constructor.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public DCECameraViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsets are refreshed only when the bounds actually changed; an unchanged layout keeps
        // the earlier values.
        if (changed) {
            offsetX = l;
            offsetY = t;
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The map stays null until the camera view assigns it, so early draws only paint the
        // children.
        if (mLayers == null || mLayers.isEmpty()) {
            return;
        }
        for (int layerId : mLayers.keySet()) {
            DCEDrawingLayer layer = mLayers.get(layerId);
            if (layer == null || !layer.isVisible()) {
                continue;
            }
            ArrayList<DrawingItem> drawingItems = layer.getDrawingItems();
            if (drawingItems == null || drawingItems.isEmpty()) {
                continue;
            }
            for (int i = 0; i < drawingItems.size(); i++) {
                DrawingItem item = drawingItems.get(i);
                // An item's own style id wins; when that lookup gives null, the layer's style for
                // the item's state and media type is used.
                DrawingStyle drawingStyle = DrawingStyleManager.getDrawingStyle(item.getDrawingStyleId());
                if (drawingStyle == null) {
                    drawingStyle = DrawingStyleManager.getDrawingStyle(layer.getDrawingStyleId(item.getState(), item.getMediaType()));
                }
                if (item.getMediaType() == EnumDrawingItemMediaType.DIMT_QUADRILATERAL) {
                    PointF[] drawingArea = (PointF[]) item.getDrawingAreaForCameraView();
                    // Fallback for items queued before a transform existed: the mapped points are
                    // stored on the item, so later frames reuse them without mapping again.
                    if (drawingArea == null && mTransform != null && item.getPreAreaForCameraView() != null) {
                        Point[] pixel = (Point[]) item.getPreAreaForCameraView();
                        drawingArea = new PointF[4];
                        for (int j = 0; j < 4; j++) {
                            drawingArea[j] = new PointF(pixel[j]);
                            mTransform.mapPoint(drawingArea[j]);
                        }
                        item.setDrawingAreaForCameraView(drawingArea);
                    }
                    if (drawingArea == null) {
                        continue;
                    }
                    // The path runs through the four corners in order and closes back to the
                    // first; the fill is drawn before the stroke so the outline stays on top.
                    mPath.reset();
                    mPath.moveTo(drawingArea[0].x, drawingArea[0].y);
                    mPath.lineTo(drawingArea[1].x, drawingArea[1].y);
                    mPath.lineTo(drawingArea[2].x, drawingArea[2].y);
                    mPath.lineTo(drawingArea[3].x, drawingArea[3].y);
                    mPath.close();
                    canvas.drawPath(mPath, drawingStyle.getPaintFill());
                    canvas.drawPath(mPath, drawingStyle.getPaintStroke());
                } else if (item.getMediaType() == EnumDrawingItemMediaType.DIMT_RECTANGLE) {
                    RectF drawingArea = (RectF) item.getDrawingAreaForCameraView();
                    // This mapped rectangle is used only for the current frame and is not stored
                    // on the item.
                    if (drawingArea == null && mTransform != null && item.getPreAreaForCameraView() != null) {
                        drawingArea = new RectF((Rect) item.getPreAreaForCameraView());
                        mTransform.mapRect(drawingArea);
                    }
                    if (drawingArea == null) {
                        continue;
                    }
                    canvas.drawRect(drawingArea, drawingStyle.getPaintFill());
                    canvas.drawRect(drawingArea, drawingStyle.getPaintStroke());
                } else if (item.getMediaType() == EnumDrawingItemMediaType.DIMT_TEXT) {
                    RectF drawingArea = (RectF) item.getDrawingAreaForCameraView();
                    if (drawingArea == null && mTransform != null && item.getPreAreaForCameraView() != null) {
                        drawingArea = new RectF((Rect) item.getPreAreaForCameraView());
                        mTransform.mapRect(drawingArea);
                    }
                    if (drawingArea == null) {
                        continue;
                    }
                    canvas.drawRect(drawingArea, drawingStyle.getPaintFill());
                    canvas.drawRect(drawingArea, drawingStyle.getPaintStroke());
                    mTextRect.setPaint(drawingStyle.getPaintText());
                    // With a padding of 10, an area of 200 by 80 at (30, 40) lays the text out in
                    // 180 by 60 starting at (40, 50).
                    drawTextRect(canvas, (int) drawingArea.left, (int) drawingArea.top, (int) drawingArea.width(), (int) drawingArea.height(),10, ((TextDrawingItem) item).getText(), mTextRect);
                }
            }
        }
    }

    /**
     * A box narrower or shorter than twice the padding gives prepare a negative size.
     */
    private void drawTextRect(Canvas canvas, int left, int top, int width, int height, int padding, String text, TextRect rect) {
        rect.prepare(text, width - 2 * padding, height - 2 * padding);
        rect.draw(canvas, left + padding, top + padding);
    }

    private void setIfContain(boolean matchOrCrop) {
        mIfContain = matchOrCrop;
    }

    /**
     * Only stores the transform; items already holding a view-space area keep it, and nothing is
     * redrawn until the next draw.
     */
    public void setCoordinateTransform(CoordinateTransform transform) {
        mTransform = transform;
    }
}
