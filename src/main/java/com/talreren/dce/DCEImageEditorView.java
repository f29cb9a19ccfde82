package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talreren.core.CoreException;
import com.talreren.core.ImageData;
import com.talreren.core.Quadrilateral;

import java.util.ArrayList;

/**
 * Displays an image and supports drawing elements on drawing layers.
 * Sample code:
 * <pre><code>
 * DCEImageEditorView dceImageEditorView = findViewById(R.id.dce_image_editor_view);
 * dceImageEditorView.setOriginalImage(imageData);
 * DCEDrawingLayer layer = dceImageEditorView.getDrawingLayer(DCEDrawingLayer.DDN_LAYER_ID);
 * ArrayList<DrawingItem> items = new ArrayList<>();
 * //add your items into items ArrayList.
 * layer.addDrawingItems(items);
 * </code></pre>
 *
 */
public class DCEImageEditorView extends FrameLayout {
    public final ImageView mImageView;
    public final DCEImageEditorCanvas mLayerCanvas;
    /**
     * Orientation in degrees, taken from the ImageData. Only 90, 180 and 270 add a rotation to the
     * drawing matrix.
     */
    public int mOrientation = 0;
    /**
     * Maps image pixel coordinates to view coordinates for built-in layer items. onLayout rebuilds
     * it.
     */
    public Matrix mDrawingMatrix = new Matrix();
    public Matrix mImageMatrix = new Matrix();
    public ImageData mOriginalImageData;
    /**
     * Set in onLayout when the ImageView matrix changes. The handler remaps built-in item areas
     * and then clears it.
     */
    public boolean mIsMatrixChanged;
    /**
     * Displayed image bounds in view coordinates. User-layer dp positions are offset from its
     * top-left corner.
     */
    public final RectF mImageRectF = new RectF();
    public final DCELayerContainer mLayerContainer;
    public final float mDensity;

    /**
     * Every layer obtained through this view shares this listener. The selection reset happens at
     * once, while mapping and redraw are posted to the handler.
     */
    public final DCELayerListener mLayerListener = new DCELayerListener() {
        @Override
        public void invalidateLayerCanvas(ArrayList<DrawingItem> drawingItems, boolean needReset) {
            if (mLayerCanvas != null) {
                if (needReset) {
                    mLayerCanvas.resetSelectedItem();
                }
                Message message = mLayerCanvasHandler.obtainMessage();
                // This is the layer's live list, so the handler sees its contents as they are when
                // the message runs.
                message.obj = drawingItems;
                mLayerCanvasHandler.sendMessage(message);
            }
        }
    };

    /**
     * Bound to the looper of the thread that builds the view. Drawing areas are therefore written
     * on that thread.
     */
    public Handler mLayerCanvasHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLayerCanvas != null) {
                ArrayList<DrawingItem> items = (ArrayList<DrawingItem>) msg.obj;
                // An empty or null list still triggers a redraw, so a cleared or hidden layer
                // disappears.
                if (items == null || items.isEmpty()) {
                    mLayerCanvas.postInvalidate();
                    return;
                }
                for (DrawingItem item : items) {
                    // Built-in items are remapped when they have no area yet or the matrix
                    // changed. User-layer items are mapped only once.
                    if (!item.isOnUserDefinedLayer() && (item.getDrawingAreaForEditorView() == null || mIsMatrixChanged)) {
                        // Built-in layers: item areas are in image coordinates, map them through the drawing matrix.
                        Object srcItemArea = item.getItemArea();
                        if (srcItemArea instanceof Quadrilateral) {
                            PointF[] pointArray = new PointF[4];
                            for (int i = 0; i < 4; i++) {
                                float[] floatArray = {
                                        ((Quadrilateral) srcItemArea).points[i].x,
                                        ((Quadrilateral) srcItemArea).points[i].y
                                };
                                mDrawingMatrix.mapPoints(floatArray);
                                pointArray[i] = new PointF(floatArray[0], floatArray[1]);
                            }
                            item.setDrawingAreaForEditorView(pointArray);
                        } else {
                            // Any area that is not a Quadrilateral is cast to Rect.
                            Rect srcRect = new Rect((Rect) srcItemArea);
                            RectF dstRectF = new RectF(srcRect);
                            mDrawingMatrix.mapRect(dstRectF);
                            item.setDrawingAreaForEditorView(dstRectF);
                        }
                    } else if (item.isOnUserDefinedLayer() && item.getDrawingAreaForEditorView() == null) {
                        // User layers: item areas are in dp relative to the image's top-left corner.
                        Object srcItemArea = item.getItemArea();
                        if (srcItemArea instanceof Quadrilateral) {
                            PointF[] pointArray = new PointF[4];
                            for (int i = 0; i < 4; i++) {
                                // Worked example: with density 2.0, the point (10, 20) dp on an
                                // image whose top-left is (50, 100) lands at (70, 140) px.
                                PointF targetPoint = new PointF(
                                        ((Quadrilateral) srcItemArea).points[i].x * mDensity,
                                        ((Quadrilateral) srcItemArea).points[i].y * mDensity);
                                pointArray[i] = targetPoint;
                                pointArray[i].offset(mImageRectF.left, mImageRectF.top);
                                item.setDrawingAreaForEditorView(pointArray);
                            }
                        } else {
                            Matrix matrix = new Matrix();
                            matrix.setScale(mDensity, mDensity);
                            Rect srcRect = (Rect) srcItemArea;
                            RectF dstRectF = new RectF(srcRect);
                            matrix.mapRect(dstRectF);
                            dstRectF.offset(mImageRectF.left, mImageRectF.top);
                            item.setDrawingAreaForEditorView(dstRectF);
                        }
                    }
                }
                // Cleared only after every item has been handled, so all built-in items are mapped
                // against the same matrix.
                mIsMatrixChanged = false;
                mLayerCanvas.postInvalidate();
            }
        }
    };

    public DCEImageEditorView(Context context) {
        this(context, null);
    }

    public DCEImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The inflated layout must contain dce_image_view and dce_editor_canvas.
        layoutInflater.inflate(R.layout.image_editor_view, this);
        mImageView = (ImageView) findViewById(R.id.dce_image_view);
        mLayerCanvas = (DCEImageEditorCanvas) findViewById(R.id.dce_editor_canvas);
        mLayerContainer = new DCELayerContainer();
        // The canvas shares the container's map, so layers added later are drawn without being
        // assigned again.
        mLayerCanvas.mLayers = mLayerContainer.mLayers;
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        mDensity = displayMetrics.density;
    }

    /**
     * Used to create a user drawing layer and return the newly created drawing layer object
     * Created user layer ID starts from 100 and increases in turn.
     *  @return <code>DCEDrawingLayer</code>
     */
    public DCEDrawingLayer createDrawingLayer() {
        DCEDrawingLayer drawingLayer = mLayerContainer.createDrawingLayer();
        if ((drawingLayer != null) && (!drawingLayer.ifHasListener)) {
            drawingLayer.setListener(mLayerListener);
        }
        return drawingLayer;
    }

    /**
     * Get the drawing layer with the specified id.
     * You can create the layer with <code>layerId</code>={@link DCEDrawingLayer}.DDN_LAYER_ID,{@link DCEDrawingLayer}.DBR_LAYER_ID or {@link DCEDrawingLayer}.DLR_LAYER_ID.
     * @param layerId The id of the layer, which will be drawn.
     * @return <code>DCEDrawingLayer</code>
     */
    public DCEDrawingLayer getDrawingLayer(int layerId) {
        DCEDrawingLayer drawingLayer = mLayerContainer.getDrawingLayer(layerId);
        if ((drawingLayer != null) && (!drawingLayer.ifHasListener)) {
            drawingLayer.setListener(mLayerListener);
        }
        return drawingLayer;
    }

    /**
     * Get the original image data set by <code>setOriginalImage(ImageData)</code>.
     * @return Return <code>ImageData</code> which indicates the original image.
     */
    public ImageData getOriginalImage() {
        return mOriginalImageData;
    }

    /**
     * Get the selected(highlighted) drawing item, which is not null if one drawing item of drawing layers is highlighted.
     * @return <code>DrawingItem</code> which is selected(highlighted)
     */
    public DrawingItem getSelectedDrawingItem() {
        return mLayerCanvas.getSelectedDrawingItem();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLayerCanvasHandler != null) {
            // Drops pending redraw messages so none run after the view is detached.
            mLayerCanvasHandler.removeCallbacksAndMessages(null);
        }

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Compared before the field is replaced. Matrix.equals compares values.
        if (!mImageMatrix.equals(mImageView.getImageMatrix())) {
            mIsMatrixChanged = true;
        }
        mImageMatrix = new Matrix(mImageView.getImageMatrix());
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            // Mapping the drawable's intrinsic size through the image matrix gives its displayed
            // rectangle.
            mImageRectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mImageMatrix.mapRect(mImageRectF);
        }

        // Rotate the drawing matrix so item coordinates follow the image orientation.
        mDrawingMatrix = new Matrix(mImageMatrix);
        // The image origin moves to the corner the rotation carries it to. At 90 it lands on the
        // top-right of mImageRectF, at 180 on the bottom-right, and at 270 on the bottom-left.
        switch (mOrientation) {
            case 90:
                mDrawingMatrix.postTranslate(mImageRectF.width(), 0);
                mDrawingMatrix.postRotate(mOrientation, mImageRectF.right, mImageRectF.top);
                break;
            case 180:
                mDrawingMatrix.postTranslate(mImageRectF.width(), mImageRectF.height());
                mDrawingMatrix.postRotate(mOrientation, mImageRectF.right, mImageRectF.bottom);
                break;
            case 270:
                mDrawingMatrix.postTranslate(0, mImageRectF.height());
                mDrawingMatrix.postRotate(mOrientation, mImageRectF.left, mImageRectF.bottom);
                break;
            default:
                break;
        }
        mLayerCanvas.setImageMatrix(mDrawingMatrix);
        mLayerCanvas.setImageRectF(mImageRectF);

        if (mIsMatrixChanged) {
            // Only built-in layers are reset, since user-layer areas do not follow matrix changes.
            for (int key : mLayerContainer.mLayers.keySet()) {
                if (key < DCEDrawingLayer.USER_DEFINED_LAYER_BASE_ID) {
                    mLayerContainer.mLayers.get(key).resetItemsDrawingArea();
                }

            }
        }
    }

    /**
     * Set the original image to be displayed.
     * @param imageData The original image.
     */
    public void setOriginalImage(ImageData imageData) {
        // imageData must be non-null. Orientation and data are replaced only after conversion
        // succeeds, so if toBitmap fails, the previous image, data and orientation stay. The new
        // orientation applies at the next layout.
        try {
            Bitmap bitmap = imageData.toBitmap();
            mOrientation = imageData.orientation;
            mOriginalImageData = imageData;
            mImageView.setImageBitmap(bitmap);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }
}
