package com.talreren.dce;

import androidx.camera.view.transform.CoordinateTransform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.talreren.core.Quadrilateral;
import com.talreren.core.RegionDefinition;

import java.util.ArrayList;

/**
 * CameraView is a view for displaying the video stream from camera.<br>
 */
public class DCECameraView extends FrameLayout {
    public static final String TAG = "DCECameraView";
    public boolean mIfContain;
    /**
     * This transform is shared with mLayerCanvas by setCoordinateTransform. It is null until that
     * call, and items converted while it is null are left for the canvas to convert.
     */
    public CoordinateTransform mTransformForOverlay;
    /**
     * Only setOverlayVisible changes this flag, so it is false until then.
     */
    public boolean mIsOverlayVisible;

    public PreviewView mPreviewView;
    public DCECameraViewCanvas mLayerCanvas;

    public DCELayerContainer mLayerContainer;

    public CanvasView mCanvasView;
    public BoxView mViewfinderView;
    public BoxView mScanRegionView;
    public CustomizedBtnView btnTorch;
    public TextureView mTextureView;
    public Drawable imgTorchOpen = getResources().getDrawable(R.drawable.flash_on, null);
    public Drawable imgTorchClose = getResources().getDrawable(R.drawable.flash_off, null);
    /**
     * The top-left of the torch button in dp. Once the view is laid out it holds the clamped
     * value.
     */
    public Point mTorchPosition;

    /**
     * Constructor.
     *
     * @param context the context
     */
    public DCECameraView(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public DCECameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     * @param context      the context
     * @param attrs        the attributes
     * @param defStyleAttr the style attribute, like theme
     */
    public DCECameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructor.
     *
     * @param context      the context
     * @param attrs        the attributes
     * @param defStyleAttr the style attribute, like theme
     * @param defStyleRes  the default style resource
     */
    public DCECameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.camera_view, this);

        mPreviewView = findViewById(R.id.dce_preview_view);
        mCanvasView = findViewById(R.id.dce_canvasView);

        mViewfinderView = findViewById(R.id.dce_viewfinder_view);
        mScanRegionView = findViewById(R.id.dce_scan_region_view);
        btnTorch = findViewById(R.id.dce_btn_torch);
        mTextureView = findViewById(R.id.texture_view);

        mLayerCanvas = findViewById(R.id.dce_layer_canvas);
        mLayerContainer = new DCELayerContainer();
        // The canvas gets the container's own map reference, so layers created later through
        // mLayerContainer are drawn without further wiring.
        mLayerCanvas.mLayers = mLayerContainer.mLayers;

        // The default position comes from dimension resources in pixels. It is stored in dp, the
        // unit every torch-position method works in.
        mTorchPosition = new Point(px2dp(getResources().getDimension(R.dimen.torch_button_default_left)),
                px2dp(getResources().getDimension(R.dimen.torch_button_default_top)));
    }

    /**
     * Set a blank border around a video. <br>
     * If it is true, the video will not be cropped but have a blank border.
     * Otherwise, the video will be enlarged to fill the view and be cropped.
     *
     * @param matchOrCrop true: fit the video inside the view. <br>
     *                    false: fill the view and crop the video.
     */
    private void setIfContain(boolean matchOrCrop) {
        mIfContain = matchOrCrop;
        if (matchOrCrop) {
            mPreviewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
        } else {
            mPreviewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        }
    }

    /**
     * @param position points in groups of four, each group being one quadrilateral; null or empty clears the overlay.
     */
    private void setOverlayPosition(ArrayList<Point> position) {
        // The points go through mDBROverlayHandler, so the overlay is rebuilt on the looper that
        // created this view, not on the caller's thread.
        Message msg = mDBROverlayHandler.obtainMessage();
        msg.obj = position;
        mDBROverlayHandler.sendMessage(msg);
    }

    /**
     * Create a drawing layer to add the drawing items on it.
     *
     * @return the new drawing layer
     * @see DrawingItem
     */
    public DCEDrawingLayer createDrawingLayer() {
        DCEDrawingLayer layer = mLayerContainer.createDrawingLayer();
        // The ifHasListener check keeps the listener from being attached twice. The listener is
        // what turns item changes into a queued canvas redraw.
        if (layer != null && !layer.ifHasListener) {
            layer.setListener(mLayerListener);
        }
        return layer;
    }

    /**
     * Return the drawing layer with the specified index.
     *
     * @param index the index of the drawing layer
     * @return the drawing layer with the specified index, or null if there is none
     */
    public DCEDrawingLayer getDrawingLayer(int index) {
        DCEDrawingLayer layer = mLayerContainer.getDrawingLayer(index);
        // Layers fetched by index get the same listener as created ones, so they also trigger
        // redraws.
        if (layer != null && !layer.ifHasListener) {
            layer.setListener(mLayerListener);
        }
        return layer;
    }

    /**
     * Return the visibility of overlay.
     * If {@link #setOverlayVisible(boolean)} has not been called, it will return false.
     *
     * @return visibility of overlay.
     * @see #setOverlayVisible(boolean)
     * @see #getScanRegionVisible()
     * @see #getTorchButtonVisible()
     * @see #getViewfinderVisible()
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public boolean getOverlayVisible() {
        return mIsOverlayVisible;
    }

    /**
     * Return the visibility of scan region view.
     *
     * @return visibility of scan region view.
     * @see #setScanRegionVisible(boolean)
     * @see #getOverlayVisible()
     * @see #getTorchButtonVisible()
     * @see #getViewfinderVisible()
     */
    public boolean getScanRegionVisible() {
        return mScanRegionView.getVisibility() == VISIBLE;
    }

    /**
     * Return the visibility of torch button.
     *
     * @return visibility of torch button.
     * @see #setTorchButtonVisible(boolean)
     * @see #getOverlayVisible()
     * @see #getScanRegionVisible()
     * @see #getViewfinderVisible()
     */
    public boolean getTorchButtonVisible() {
        return btnTorch.getVisibility() == VISIBLE;
    }

    /**
     * Return the visibility of viewfinder view.
     *
     * @return visibility of viewfinder view.
     * @see #setViewfinderVisible(boolean)
     * @see #getOverlayVisible()
     * @see #getScanRegionVisible()
     * @see #getTorchButtonVisible()
     * @deprecated use {@link #getDrawingLayer(int)} instead
     */
    @Deprecated
    public boolean getViewfinderVisible() {
        return mViewfinderView.getVisibility() == VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDBROverlayHandler != null) {
            // Pending overlay and redraw messages are dropped so they do not touch the layer
            // canvas after the view leaves the window.
            mDBROverlayHandler.removeCallbacksAndMessages(null);
        }
        if (mLayerCanvasHandler != null) {
            mLayerCanvasHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored torch position is clamped again once the view has a size. Before the first
        // layout getWidth() is 0, so the setters only store the point.
        if (mTorchPosition != null) {
            onlySetTorchBtnPos(mTorchPosition);
        }
    }

    /**
     * Remove the displayed overlay.
     *
     * @see #setOverlayVisible(boolean)
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public void removeOverlay() {
        mCanvasView.setStartOverlay(false);
    }

    /**
     * Set the coordinate transform, it is for internal development.
     *
     * @param transform the transform from image coordinates to view coordinates
     */
    public void setCoordinateTransform(CoordinateTransform transform) {
        mTransformForOverlay = transform;
        mLayerCanvas.setCoordinateTransform(mTransformForOverlay);
    }

    /**
     * Set the colors for drawing the border of both a detected item and a to-be-detected item.
     *
     * @param detectedColor     the color for a detected item.
     * @param undetectedColor   the color for a to-be-detected item.
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public void setOverlayColour(int detectedColor, int undetectedColor) {
        mCanvasView.setBoundaryColor(detectedColor, undetectedColor);
    }

    /**
     * Control the view visibility for highlighting detected barcode region by combination of drawn lines with translucent filled polygon, default is not visible.
     *
     * @param visible show the overlay.
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public void setOverlayVisible(boolean visible) {
        mIsOverlayVisible = visible;
        mCanvasView.setStartOverlay(visible);
        if (!visible) {
            mCanvasView.clear();
        }
    }

    /**
     * Set the region of the scanRegionView.<br>
     *
     * @param scanRegion scanRegion coordinate object.
     * @throws CameraEnhancerException illegal input parameter.
     * @see RegionDefinition
     * @see #setScanRegionVisible(boolean)
     */
    public void setScanRegionView(RegionDefinition scanRegion) throws CameraEnhancerException {
        if (mScanRegionView == null) {
            return;
        }
        // Zero-width or zero-height regions pass; only left > right or top > bottom is rejected.
        // When there is no scan region view, nothing is validated.
        if (scanRegion.regionLeft > scanRegion.regionRight || scanRegion.regionTop > scanRegion.regionBottom) {
            throw new CameraEnhancerException(-10038, "The input parameter is invalid.");
        }
        mScanRegionView.resetBoxViewX(scanRegion);
    }

    /**
     * Set the scanRegionView visibility.<br>
     *
     * @param visible to set the visibility
     * @see #setScanRegionView(RegionDefinition)
     */
    public void setScanRegionVisible(final boolean visible) {
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the view's layout space, so sibling positions
                // do not shift.
                mScanRegionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Set the position of the torch button and show it if it is hidden.<br>
     * The torch button position is defined with the x, y axis to locate the top-left position, in dp. The coordinate system begins with the top-left of this CameraView.
     * The position is clamped so that the button stays inside the view.
     *
     * @param position the coordinate of the position
     * @see #setTorchButtonVisible(boolean)
     */
    public void setTorchButton(Point position) {
        if (position != null) {
            // A copy is stored so later changes to the caller's Point do not move the button. A
            // null position keeps the previous one.
            mTorchPosition = new Point(position);
        }
        if (getWidth() != 0 && getHeight() != 0) {
            // Bounds are in dp: at density 2, a 1080 px wide view and a 120 px wide button allow x
            // in [0, 480]. The button must fit inside the view; otherwise the upper bound is
            // negative and Range throws IllegalArgumentException.
            Range<Integer> rangeX = new Range<Integer>(0, px2dp(getWidth() - btnTorch.getWidth()));
            Range<Integer> rangeY = new Range<Integer>(0, px2dp(getHeight() - btnTorch.getHeight()));
            // Clamping writes back into mTorchPosition, so the stored position is the one on
            // screen, not the one requested.
            mTorchPosition.x = rangeX.clamp(mTorchPosition.x);
            mTorchPosition.y = rangeY.clamp(mTorchPosition.y);
            btnTorch.setX(dp2px(mTorchPosition.x));
            btnTorch.setY(dp2px(mTorchPosition.y));
        }
        // Positioning the button also shows it if it was hidden.
        if (btnTorch.getVisibility() != VISIBLE) {
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    setTorchButtonVisible(true);
                }
            });
        }
    }

    /**
     * Set the position, size, background image of the torch button.<br>
     * The position is measured from the top-left of {@link DCECameraView}.
     *
     * @param position   the position of the torch button in dp, measured from the top-left of {@link DCECameraView}
     * @param width      the width of torch button in dp
     * @param height     the height of torch button in dp
     * @param imgNormal  the background image when the torch is on, ignored if null
     * @param imgPressed the background image when the torch is off, ignored if null
     */
    public void setTorchButton(Point position, int width, int height, Drawable imgNormal, Drawable imgPressed) {
        // The LayoutParams are changed now but applied later through UIHandler. So the clamp in
        // onlySetTorchBtnPos below still uses the old button size; the new layout that follows
        // reaches onMeasure, which clamps again with the new size.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnTorch.getLayoutParams();
        layoutParams.width = (int) dp2px(width);
        layoutParams.height = (int) dp2px(height);
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                btnTorch.setLayoutParams(layoutParams);
            }
        });
        onlySetTorchBtnPos(position);
        // Null images keep the current drawables.
        if (imgNormal != null) {
            imgTorchOpen = imgNormal;
        }
        if (imgPressed != null) {
            imgTorchClose = imgPressed;
        }
        // Only imgTorchClose is applied here; imgTorchOpen is just stored.
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                btnTorch.setBackground(imgTorchClose);
            }
        });
    }

    /**
     * Set the torch button visibility.<br>
     *
     * @param visible to set the visibility
     * @see #setTorchButton(Point)
     */
    public void setTorchButtonVisible(final boolean visible) {
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                btnTorch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Set the region of the viewfinderView as fractions of the view.<br>
     * Pass into 0 for all arguments will clear viewfinderView. <br>
     * Otherwise the region is clipped to [0, 1] and the viewfinder is made visible.
     *
     * @param left   left edge of viewfinder.
     * @param top    top edge of viewfinder.
     * @param right  right edge of viewfinder.
     * @param bottom bottom edge of viewfinder.
     * @throws CameraEnhancerException illegal input parameter.
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public void setViewfinder(float left, float top, float right, float bottom) throws CameraEnhancerException {
        if (mViewfinderView == null) {
            return;
        }
        // All four edges within 1e-7 of zero count as a clear request. This runs before
        // validation, so (0, 0, 0, 0) never throws.
        if (Math.abs(left) < 1e-7 && Math.abs(right) < 1e-7 && Math.abs(bottom) < 1e-7 && Math.abs(top) < 1e-7
                && left > -1e-7 && right > -1e-7 && bottom > -1e-7 && top > -1e-7) {
            mViewfinderView.clear();
            return;
        }
        // Equal edges are allowed; only inverted edges are rejected, with the same code -10038 as
        // setScanRegionView.
        if (left > right || top > bottom) {
            throw new CameraEnhancerException(-10038, "The input parameter is invalid.");
        }
        RectF viewfinderRegion = new RectF(left, top, right, bottom);
        RectF container = new RectF(0, 0, 1, 1);
        // The region is clipped to the unit square, so (-0.2, 0.1, 1.3, 0.9) becomes (0, 0.1, 1,
        // 0.9).
        viewfinderRegion.intersect(container);
        mViewfinderView.resetBoxViewX(viewfinderRegion);
        setViewfinderVisible(true);
    }

    /**
     * Set the viewfinderView visibility.<br>
     *
     * @param visible visibility of viewfinder.
     * @see #setViewfinder(float, float, float, float)
     * @deprecated use {@link #getDrawingLayer(int)} instead.
     */
    @Deprecated
    public void setViewfinderVisible(final boolean visible) {
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mViewfinderView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * This is the same clamping as setTorchButton(Point) but without making the button visible. It
     * is used from onMeasure and the sized setTorchButton.
     */
    private void onlySetTorchBtnPos(Point position) {
        if (position != null) {
            mTorchPosition = new Point(position);
        }
        if (getWidth() != 0 && getHeight() != 0) {
            Range<Integer> rangeX = new Range<Integer>(0, px2dp(getWidth() - btnTorch.getWidth()));
            Range<Integer> rangeY = new Range<Integer>(0, px2dp(getHeight() - btnTorch.getHeight()));
            mTorchPosition.x = rangeX.clamp(mTorchPosition.x);
            mTorchPosition.y = rangeY.clamp(mTorchPosition.y);
            btnTorch.setX(dp2px(mTorchPosition.x));
            btnTorch.setY(dp2px(mTorchPosition.y));
        }
    }

    /**
     * The result is not rounded: 13 dp at density 2.75 gives 35.75 px, which the torch size setter
     * truncates to 35.
     */
    private float dp2px(float originalDpiValue) {
        float scale = getResources().getDisplayMetrics().density;
        return originalDpiValue * scale;
    }

    private int px2dp(float originalPxValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest dp: 75 px at
        // density 2 gives 38 dp. Negative values truncate toward zero instead.
        return (int) (originalPxValue / scale + 0.5f);
    }

    public final DCELayerListener mLayerListener = new DCELayerListener() {
        @Override
        public void invalidateLayerCanvas(ArrayList<DrawingItem> newList, boolean ifClearSomething) {
            if (mLayerCanvas != null) {
                // Redraw work is queued to mLayerCanvasHandler rather than done here, so a layer
                // may report changes from another thread.
                Message msg = mLayerCanvasHandler.obtainMessage();
                msg.obj = newList;
                mLayerCanvasHandler.sendMessage(msg);
            }
        }
    };

    /**
     * This handler is bound to the looper of the thread that constructs the view. Field
     * initializers run before the constructor body, so both handlers exist before any layer is
     * wired up.
     */
    public final Handler mLayerCanvasHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("UnsafeOptInUsageError")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLayerCanvas != null) {
                ArrayList<DrawingItem> newList = (ArrayList<DrawingItem>) msg.obj;
                if (newList != null && newList.size() != 0) {
                    for (DrawingItem item : newList) {
                        if (!item.isOnUserDefinedLayer()) {
                            // Items that already have a view-space area are skipped, so each item
                            // is converted once. Calling setCoordinateTransform later does not
                            // move items converted earlier.
                            if (item.getDrawingAreaForCameraView() == null) {
                                Object coord = item.getItemArea();
                                if (coord instanceof Quadrilateral) {
                                    // 转换坐标给cameraView直接画
                                    Point[] pixel = new Point[4];
                                    for (int i = 0; i < 4; i++) {
                                        pixel[i] = new Point(((Quadrilateral) coord).points[i]);
                                    }
                                    // The untransformed points are stored even when there is no
                                    // transform yet. This lets DCECameraViewCanvas.dispatchDraw
                                    // finish the conversion once a transform is set.
                                    item.setPreAreaForCameraView(pixel);
                                    // Without a transform the item gets no drawing area here and
                                    // waits for the canvas to convert it.
                                    if (mTransformForOverlay == null) {
                                        continue;
                                    }
                                    PointF[] drawingArea = new PointF[4];
                                    for (int i = 0; i < 4; i++) {
                                        drawingArea[i] = new PointF(pixel[i]);
                                        mTransformForOverlay.mapPoint(drawingArea[i]);
                                    }
                                    item.setDrawingAreaForCameraView(drawingArea);
                                } else {
                                    // Any item area that is not a Quadrilateral is treated as a
                                    // Rect, and any other type fails this cast.
                                    item.setPreAreaForCameraView(new Rect((Rect) coord));
                                    if (mTransformForOverlay == null) {
                                        continue;
                                    }
                                    // RectF预览区域存一下用于画
                                    RectF drawingArea = new RectF((Rect) coord);
                                    mTransformForOverlay.mapRect(drawingArea);
                                    item.setDrawingAreaForCameraView(drawingArea);
                                }
                            }
                        } else {/* for Canvas */
                            // Items on a user-defined layer are given in dp relative to this view.
                            // They only need scaling by display density, not the camera transform.
                            if (item.getDrawingAreaForCameraView() == null) {
                                Object coord = item.getItemArea();
                                if (coord instanceof Quadrilateral) {
                                    // scale dp coordinates to pixels
                                    PointF[] drawingArea = new PointF[4];
                                    // At density 2.5, the dp point (40, 100) becomes (100, 250)
                                    // px.
                                    for (int i = 0; i < 4; i++) {
                                        drawingArea[i] = new PointF(((Quadrilateral) coord).points[i].x * getResources().getDisplayMetrics().density,
                                                ((Quadrilateral) coord).points[i].y * getResources().getDisplayMetrics().density);
                                        item.setDrawingAreaForCameraView(drawingArea);
                                    }
                                } else {
                                    Matrix matrix = new Matrix();
                                    // This is the same density scale as the quadrilateral branch,
                                    // applied to both axes of the rectangle.
                                    matrix.setScale(getResources().getDisplayMetrics().density, getResources().getDisplayMetrics().density);
                                    // RectF预览区域存一下用于画
                                    RectF drawingArea = new RectF((Rect) coord);
                                    matrix.mapRect(drawingArea);
                                    item.setDrawingAreaForCameraView(drawingArea);
                                }
                            }
                        }
                    }
                    mLayerCanvas.postInvalidate();
                } else {
                    // The canvas is also redrawn for a null or empty list, so a layer whose items
                    // were cleared is repainted blank.
                    mLayerCanvas.postInvalidate();
                }
            }
        }
    };

    public final Handler mDBROverlayHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("UnsafeOptInUsageError")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLayerCanvas != null) {
                // The legacy overlay always uses drawing layer 2. getDrawingLayer also attaches
                // the redraw listener if the layer has none.
                DCEDrawingLayer overlayLayer = getDrawingLayer(2);
                ArrayList<Point> pointsList = (ArrayList<Point>) msg.obj;
                if (pointsList != null && pointsList.size() != 0) {
                    ArrayList<DrawingItem> newList = new ArrayList<>();
                    // Points are taken four at a time, one quadrilateral per group, so 8 points
                    // make two items. The list size must be a multiple of four, or pointsList.get
                    // runs past the end and throws.
                    for (int i = 0; pointsList.size() > i; i = i + 4) {
                        Quadrilateral temp = new Quadrilateral();
                        for (int j = 0; j < 4; j++) {
                            temp.points[j] = pointsList.get(i + j);
                        }
                        QuadDrawingItem quadItem = new QuadDrawingItem(temp);
                        newList.add(quadItem);
                    }
                    overlayLayer.setDrawingItems(newList);
                } else {
                    overlayLayer.clearDrawingItems();
                }

            }
        }
    };

}
