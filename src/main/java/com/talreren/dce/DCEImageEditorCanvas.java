/*
 * Overlays the shapes of every visible drawing layer on an image area and lets the user tap one to
 * select it. Selecting places four corner handles and four edge-midpoint handles over that shape,
 * and dragging them moves its corners or edges. Each dispatchDraw recomputes the midpoint handles
 * from the corners and writes the handle centres back into the selected item's drawing area, then
 * paints every visible item clipped to mImageRectF. While a corner is dragged, a Handler snapshots
 * the grandparent view into a magnifier. Callers must supply mLayers, setImageRectF and
 * setImageMatrix before touches, draws or getSelectedDrawingItem use them.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talreren.core.Quadrilateral;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * It consists of a Magnifier to help adjust the position of the pointer and several circular pointers used to move the boundary points of the drawing area.
 */
public class DCEImageEditorCanvas extends FrameLayout {
    /**
     * Side in pixels of the square magnifier, set when the magnifier is first created; touch
     * handling also uses it as the size of the top-left zone that pushes the magnifier to the
     * right edge.
     */
    public int mMagnifierSize;
    /**
     * Half the handle diameter plus its padding; handles are placed at point minus this so their
     * centre sits on the point, and adding it back to a handle's X/Y recovers the point.
     */
    public float mPointerOffset;
    /**
     * Set once the eight handle views are children, so repeated selections reposition them instead
     * of adding them again.
     */
    public boolean ifAddPointers;
    /**
     * Created lazily on the first corner touch and then reused.
     */
    public MagnifierView mMagnifierView;
    /**
     * Area in this view's coordinates where the image is shown; handle drags and drawn shapes are
     * clamped to it.
     */
    public RectF mImageRectF;
    /**
     * Item the handles edit; null when nothing is selected.
     */
    public DrawingItem mSelectedItem;
    /**
     * Its inverse maps editor-view geometry of items not on a user-defined layer back for
     * getSelectedDrawingItem.
     */
    public Matrix mImageMatrix;
    /**
     * Layers by id; both drawing and tap selection walk them in the map's iteration order, so that
     * order decides which overlapping item a tap selects.
     */
    public Map<Integer, DCEDrawingLayer> mLayers = null;
    /**
     * Holds the bounds passed to onLayout; all -1 until the first layout.
     */
    public final RectF mViewRectF = new RectF(-1, -1, -1, -1);
    /**
     * Reused for each quadrilateral during drawing to avoid allocating a path per item per frame.
     */
    public final Path mPath = new Path();

    /**
     * Runs on the looper of the thread that builds the view; each message carries the centre of
     * the dragged handle, and a new bitmap is rendered for each message.
     */
    @SuppressLint("HandlerLeak")
    public final Handler mMagnifierHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Renders the grandparent view, so the magnifier shows what that ancestor draws rather
            // than only this canvas.
            Bitmap bitmap = loadBitmapFromView((View) getParent().getParent());
            mMagnifierView.setBitmap(bitmap, ((PointF) message.obj).x, ((PointF) message.obj).y);
        }
    };

    public FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(0, 0);

    /**
     * Lets the listener classes invalidate and measure the canvas.
     */
    public final DCEImageEditorCanvas mImageEditorCanvas = this;

    /**
     * Corners 1 to 4 match indexes 0 to 3 of a quadrilateral and run top-left, top-right,
     * bottom-right, bottom-left for a rectangle; each midpoint handle sits between the two corners
     * in its name.
     */
    public final ImageView pointer1 = getPointer();
    public final ImageView pointer2 = getPointer();
    public final ImageView pointer3 = getPointer();
    public final ImageView pointer4 = getPointer();
    public final ImageView midPointer12 = getPointer();
    public final ImageView midPointer23 = getPointer();
    public final ImageView midPointer34 = getPointer();
    public final ImageView midPointer41 = getPointer();

    /**
     * Reused for every text item in dispatchDraw; its paint is replaced before each use.
     */
    public final TextRect mTextRect = new TextRect();

    /**
     * Results of needSwitch, telling which corner pair to swap to untangle a crossed
     * quadrilateral.
     */
    public static final int DONT_SWITCH = 0;
    public static final int SWITCH12 = 1;
    public static final int SWITCH14 = 2;
    public DCEImageEditorCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addPointers(RectF rectF) {
        // With a rectangle 100 left, 50 top, 200 wide and an offset of 20, midPointer12 lands at X
        // 100 + 100 - 20 = 180, centred on the top edge.
        mPointerOffset = getResources().getDimension(R.dimen.circle_pointer_diameter) / 2 + getResources().getDimension(R.dimen.circle_pointer_pading);
        pointer1.setX(rectF.left - mPointerOffset);
        pointer1.setY(rectF.top - mPointerOffset);

        midPointer12.setX(rectF.left + rectF.width() / 2 - mPointerOffset);
        midPointer12.setY(rectF.top - mPointerOffset);
        // Listeners are replaced on every call, so each selection starts with fresh drag state.
        midPointer12.setOnTouchListener(new MidPointTouchListenerImpl(pointer1, pointer2));

        pointer2.setX(rectF.right - mPointerOffset);
        pointer2.setY(rectF.top - mPointerOffset);

        midPointer23.setX(rectF.right - mPointerOffset);
        midPointer23.setY(rectF.top + rectF.height() / 2 - mPointerOffset);
        midPointer23.setOnTouchListener(new MidPointTouchListenerImpl(pointer2, pointer3));

        pointer3.setX(rectF.right - mPointerOffset);
        pointer3.setY(rectF.bottom - mPointerOffset);

        midPointer34.setX(rectF.left + rectF.width() / 2 - mPointerOffset);
        midPointer34.setY(rectF.bottom - mPointerOffset);
        midPointer34.setOnTouchListener(new MidPointTouchListenerImpl(pointer4, pointer3));

        pointer4.setX(rectF.left - mPointerOffset);
        pointer4.setY(rectF.bottom - mPointerOffset);

        midPointer41.setX(rectF.left - mPointerOffset);
        midPointer41.setY(rectF.top + rectF.height() / 2 - mPointerOffset);
        midPointer41.setOnTouchListener(new MidPointTouchListenerImpl(pointer1, pointer4));

        // Each corner is linked first to the corner sharing its X and then to the one sharing its
        // Y in a rectangle, which the rectangle drag in TouchListenerImpl relies on to keep the
        // shape axis-aligned.
        pointer1.setOnTouchListener(new TouchListenerImpl(pointer4, pointer2));
        pointer2.setOnTouchListener(new TouchListenerImpl(pointer3, pointer1));
        pointer3.setOnTouchListener(new TouchListenerImpl(pointer2, pointer4));
        pointer4.setOnTouchListener(new TouchListenerImpl(pointer1, pointer3));
        // Children added later draw on top, so each corner overlays the midpoint handle added just
        // before it.
        if (!ifAddPointers) {
            ifAddPointers = true;
            addView(midPointer41);
            addView(pointer1);
            addView(midPointer12);
            addView(pointer2);
            addView(midPointer23);
            addView(pointer3);
            addView(midPointer34);
            addView(pointer4);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addPointers(PointF[] points) {
        // Expects at least four points; each midpoint handle starts at the average of its two
        // corners.
        mPointerOffset = getResources().getDimension(R.dimen.circle_pointer_diameter) / 2 + getResources().getDimension(R.dimen.circle_pointer_pading);

        pointer1.setX(points[0].x - mPointerOffset);
        pointer1.setY(points[0].y - mPointerOffset);

        midPointer12.setX((points[0].x + points[1].x) / 2 - mPointerOffset);
        midPointer12.setY((points[0].y + points[1].y) / 2 - mPointerOffset);
        midPointer12.setOnTouchListener(new MidPointTouchListenerImpl(pointer1, pointer2));

        pointer2.setX(points[1].x - mPointerOffset);
        pointer2.setY(points[1].y - mPointerOffset);

        midPointer23.setX((points[1].x + points[2].x) / 2 - mPointerOffset);
        midPointer23.setY((points[1].y + points[2].y) / 2 - mPointerOffset);
        midPointer23.setOnTouchListener(new MidPointTouchListenerImpl(pointer2, pointer3));

        pointer3.setX(points[2].x - mPointerOffset);
        pointer3.setY(points[2].y - mPointerOffset);

        midPointer34.setX((points[2].x + points[3].x) / 2 - mPointerOffset);
        midPointer34.setY((points[2].y + points[3].y) / 2 - mPointerOffset);
        midPointer34.setOnTouchListener(new MidPointTouchListenerImpl(pointer4, pointer3));

        pointer4.setX(points[3].x - mPointerOffset);
        pointer4.setY(points[3].y - mPointerOffset);

        midPointer41.setX((points[3].x + points[0].x) / 2 - mPointerOffset);
        midPointer41.setY((points[3].y + points[0].y) / 2 - mPointerOffset);
        midPointer41.setOnTouchListener(new MidPointTouchListenerImpl(pointer1, pointer4));

        pointer1.setOnTouchListener(new TouchListenerImpl(pointer4, pointer2));
        pointer2.setOnTouchListener(new TouchListenerImpl(pointer3, pointer1));
        pointer3.setOnTouchListener(new TouchListenerImpl(pointer2, pointer4));
        pointer4.setOnTouchListener(new TouchListenerImpl(pointer1, pointer3));
        if (!ifAddPointers) {
            ifAddPointers = true;
            addView(midPointer41);
            addView(pointer1);
            addView(midPointer12);
            addView(pointer2);
            addView(midPointer23);
            addView(pointer3);
            addView(midPointer34);
            addView(pointer4);
        }
    }

    /**
     * Drags one edge by moving both of its corner handles; the midpoint handle itself is
     * re-centred by dispatchDraw after invalidate.
     */
    public class MidPointTouchListenerImpl implements OnTouchListener {
        public final ImageView linkPointer1;
        public final ImageView linkPointer2;
        public PointF downPt = new PointF();
        public PointF startPt = new PointF();

        public MidPointTouchListenerImpl(ImageView linkPointer1, ImageView linkPointer2) {
            this.linkPointer1 = linkPointer1;
            this.linkPointer2 = linkPointer2;
        }

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downPt.x = event.getX();
                    downPt.y = event.getY();
                    startPt = new PointF(v.getX(), v.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are local to the handle, so the offset is the finger's
                    // distance from where it grabbed the handle, and it is added to the corners'
                    // current positions.
                    float offsetX = event.getX() - downPt.x;
                    float offsetY = event.getY() - downPt.y;
                    float newPointer1X = linkPointer1.getX() + offsetX;
                    float newPointer2X = linkPointer2.getX() + offsetX;
                    float newPointer1Y = linkPointer1.getY() + offsetY;
                    float newPointer2Y = linkPointer2.getY() + offsetY;
                    // An edge wider than it is tall moves only vertically, otherwise only
                    // horizontally; corners (100,50) and (300,60) give 200 > 10, so only Y
                    // changes.
                    if (Math.abs(linkPointer1.getX() - linkPointer2.getX()) > Math.abs(linkPointer1.getY() - linkPointer2.getY())) {
                        // Clamps handle positions so their centres stay inside mImageRectF; with
                        // top 0, bottom 800 and offset 20, Y stays within -20 to 780.
                        newPointer1Y = Math.max(mImageRectF.top - mPointerOffset, Math.min(mImageRectF.bottom - mPointerOffset, newPointer1Y));
                        newPointer2Y = Math.max(mImageRectF.top - mPointerOffset, Math.min(mImageRectF.bottom - mPointerOffset, newPointer2Y));
                        linkPointer1.setY(newPointer1Y);
                        linkPointer2.setY(newPointer2Y);
                    } else {
                        newPointer1X = Math.max(mImageRectF.left - mPointerOffset, Math.min(mImageRectF.right - mPointerOffset, newPointer1X));
                        newPointer2X = Math.max(mImageRectF.left - mPointerOffset, Math.min(mImageRectF.right - mPointerOffset, newPointer2X));
                        linkPointer1.setX(newPointer1X);
                        linkPointer2.setX(newPointer2X);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // After the drag, a quadrilateral whose edges now cross is untangled by
                    // swapping two corner handles; rectangles skip this check.
                    Object drawingArea = mSelectedItem.getDrawingAreaForEditorView();
                    if (drawingArea instanceof PointF[]) {
                        switch (needSwitch((PointF[]) drawingArea)) {
                            case SWITCH12:
                                switchPointers(pointer1, pointer2);
                                break;
                            case SWITCH14:
                                switchPointers(pointer1, pointer4);
                                break;
                        }
                    }
                    // Reports the click for accessibility, matching the touch listener contract.
                    v.performClick();
                    break;
            }
            mImageEditorCanvas.invalidate();
            return true;
        }
    }

    /**
     * Get the selected drawing item.
     */
    public DrawingItem getSelectedDrawingItem() {
        // Builds a new item of the same kind with its geometry mapped back through the inverse
        // image matrix where needed, so the result is separate from mSelectedItem; any other item
        // type gives null.
        if (mSelectedItem == null) {
            return null;
        } else if (mSelectedItem instanceof QuadDrawingItem) {
            return getSelectedQuadDrawingItem(mSelectedItem);
        } else if (mSelectedItem instanceof RectDrawingItem) {
            return getSelectedRectDrawingItem(mSelectedItem);
        } else if (mSelectedItem instanceof TextDrawingItem) {
            return getSelectedTextDrawingItem(mSelectedItem);
        }
        return null;
    }

    /**
     * Drags one corner handle, shows the magnifier during the drag and, for rectangles, moves the
     * two linked corners to keep the shape axis-aligned.
     */
    public class TouchListenerImpl implements OnTouchListener {
        public final ImageView linkPointer1;
        public final ImageView linkPointer2;
        public PointF downPt = new PointF();
        public PointF startPt = new PointF();
        public PointF startLinkPt1 = new PointF();
        public PointF startLinkPt2 = new PointF();

        public TouchListenerImpl(ImageView linkPointer1, ImageView linkPointer2) {
            this.linkPointer1 = linkPointer1;
            this.linkPointer2 = linkPointer2;
        }

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            // The magnifier is sized from the canvas size at first touch and added as a child, so
            // it draws above the handles added earlier.
            if (mMagnifierView == null) {
                mMagnifierView = getMagnifierView();
                addView(mMagnifierView);
            }
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downPt.x = event.getX();
                    downPt.y = event.getY();
                    startPt = new PointF(v.getX(), v.getY());
                    startLinkPt1 = new PointF(linkPointer1.getX(), linkPointer1.getY());
                    startLinkPt2 = new PointF(linkPointer2.getX(), linkPointer2.getY());
                    mMagnifierView.setVisibility(VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Because the handle moves after each step and the coordinates are local to
                    // it, this offset is the finger's distance from the grab point inside the
                    // handle; adding it to the refreshed startPt keeps that point under the
                    // finger.
                    float offsetX = event.getX() - downPt.x;
                    float offsetY = event.getY() - downPt.y;
                    float newX = startPt.x + offsetX;
                    float newY = startPt.y + offsetY;
                    // With image left 0, right 500 and offset 20, X is limited to -20..480, so the
                    // handle centre stays within 0..500.
                    newX = Math.max(mImageRectF.left - mPointerOffset, Math.min(mImageRectF.right - mPointerOffset, newX));
                    newY = Math.max(mImageRectF.top - mPointerOffset, Math.min(mImageRectF.bottom - mPointerOffset, newY));
                    v.setX(newX);
                    v.setY(newY);
                    startPt = new PointF(v.getX(), v.getY());

                    // For a rectangle, dragging pointer1 copies its X to pointer4 and its Y to
                    // pointer2, so the opposite corner stays fixed and the shape stays a
                    // rectangle.
                    if (mSelectedItem.getDrawingAreaForEditorView() instanceof RectF) {
                        linkPointer1.setX(v.getX());
                        startLinkPt1.x = v.getX();
                        linkPointer2.setY(v.getY());
                        startLinkPt2.y = v.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Same crossed-quadrilateral check as the edge drag, run once the finger
                    // lifts.
                    Object drawingArea = mSelectedItem.getDrawingAreaForEditorView();
                    if (drawingArea instanceof PointF[]) {
                        switch (needSwitch((PointF[]) drawingArea)) {
                            case SWITCH12:
                                switchPointers(pointer1, pointer2);
                                break;
                            case SWITCH14:
                                switchPointers(pointer1, pointer4);
                                break;
                        }
                    }
                    mMagnifierView.setVisibility(GONE);
                    v.performClick();
                    break;
            }
            // A snapshot request is queued on every event, including down and up, carrying the
            // handle's centre rather than its top-left.
            @SuppressLint("HandlerLeak") Message message = mMagnifierHandler.obtainMessage();
            message.obj = new PointF(v.getX() + mPointerOffset, v.getY() + mPointerOffset);
            mMagnifierHandler.sendMessage(message);
            // When the handle's top-left is within 1.5 magnifier sizes of the top-left corner, the
            // magnifier moves to the right edge so it does not cover the finger; with size 200, a
            // handle at (100, 250) sends it right and one at (400, 100) leaves it at X 0.
            mMagnifierView.setX(v.getX() <= mMagnifierSize * 1.5 && v.getY() < mMagnifierSize * 1.5 ? mImageEditorCanvas.getWidth() - mMagnifierSize : 0);
            mImageEditorCanvas.invalidate();
            return true;
        }
    }

    /**
     * Size is the larger of a fifth of the height and a quarter of the width in integer pixels; a
     * 1080 by 1920 canvas gives max(384, 270) = 384.
     */
    private MagnifierView getMagnifierView() {
        MagnifierView magnifierView = new MagnifierView(getContext());
        mMagnifierSize = Math.max(getHeight() / 5, getWidth() / 4);
        magnifierView.setLayoutParams(new FrameLayout.LayoutParams(mMagnifierSize, mMagnifierSize));
        magnifierView.setX(0);
        magnifierView.setY(0);
        return magnifierView;
    }

    /**
     * Called from field initializers while the canvas is being built; layout params and the circle
     * drawable are applied later through a runnable posted with UIHandler.
     */
    private ImageView getPointer() {
        final ImageView imageView = new ImageView(getContext());
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.circle);
            }
        });
        return imageView;
    }

    /**
     * Null gives null; otherwise the view is drawn into a new ARGB_8888 bitmap of its current
     * size, which must be non-zero for createBitmap to succeed.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    private int orientation(PointF pt1, PointF pt2, PointF pt3) {
        // Sign of the turn from pt1 through pt2 to pt3 as -1, 0 or 1, reversed by comparing 0 to
        // the cross product; (0,0), (10,0), (10,10) gives 0*0 - 10*10 = -100 and so 1. Truncation
        // to int makes any product under 1 in size count as collinear.
        int result = Integer.compare(0, (int) ((pt2.y - pt1.y) * (pt3.x - pt2.x) - (pt3.y - pt2.y) * (pt2.x - pt1.x)));
        return result;
    }

    // Detects a self-crossing quadrilateral and tells which pointers must be swapped to untangle it.
    private int needSwitch(PointF[] linkPts) {
        // Any collinear triple returns DONT_SWITCH. A convex quadrilateral has four equal turn
        // signs (sum ±4) and a concave one has three equal signs (sum ±2), and both are left
        // alone; a crossed one has two of each sign (sum 0). For (0,0), (10,10), (10,0), (0,10)
        // the signs are -1, -1, 1, 1, so o012 equals o123 and swapping corners 1 and 4 gives the
        // square (0,10), (10,10), (10,0), (0,0).
        int o012 = orientation(linkPts[0], linkPts[1], linkPts[2]);
        int o123 = orientation(linkPts[1], linkPts[2], linkPts[3]);
        int o230 = orientation(linkPts[2], linkPts[3], linkPts[0]);
        int o301 = orientation(linkPts[3], linkPts[0], linkPts[1]);
        if (o012 * o123 * o230 * o301 == 0) {
            return DONT_SWITCH;
        } else {
            if (o012 + o123 + o230 + o301 == 0) {
                if (o012 != o123) {
                    return SWITCH12;
                } else {
                    return SWITCH14;
                }
            } else {
                return DONT_SWITCH;
            }
        }
    }

    /**
     * Edges count as inside, so a point exactly on the border selects the rectangle.
     */
    private boolean pointInRectF(float pointX, float pointY, RectF rectF) {
        return !(pointX < rectF.left || pointX > rectF.right) && !(pointY < rectF.top || pointY > rectF.bottom);
    }

    /**
     * Rasterises the closed quadrilateral into a Region clipped to its integer bounds; the touch
     * point is truncated first, so (10.9, 5) is tested as (10, 5).
     */
    private boolean isPointInQuad(float pointX, float pointY, Quadrilateral quadrilateral) {
        Path path = new Path();
        path.reset();
        path.moveTo(quadrilateral.points[0].x, quadrilateral.points[0].y);
        path.lineTo(quadrilateral.points[1].x, quadrilateral.points[1].y);
        path.lineTo(quadrilateral.points[2].x, quadrilateral.points[2].y);
        path.lineTo(quadrilateral.points[3].x, quadrilateral.points[3].y);
        path.close();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

        return region.contains((int) pointX, (int) pointY);
    }

    private void drawTextRect(Canvas canvas, int left, int top, int width, int height, int padding, final String strText, TextRect textRect) {
        // Shrinks the box by the padding on every side; width 200 with padding 10 leaves 180 for
        // the text.
        int narrowWidth = width - 2 * padding;
        int narrowHeight = height - 2 * padding;
        textRect.prepare(strText, narrowWidth, narrowHeight);
        textRect.draw(canvas, left + padding, top + padding);
    }

    /**
     * Swaps only positions; each view keeps its listener and its role as pointer1 or pointer4, so
     * the next dispatchDraw writes the swapped positions back into the points.
     */
    private void switchPointers(View srcPointer, View destPointer) {
        float x = srcPointer.getX();
        float y = srcPointer.getY();
        srcPointer.setX(destPointer.getX());
        srcPointer.setY(destPointer.getY());
        destPointer.setX(x);
        destPointer.setY(y);
    }

    private void setPointersVisibility(int opt) {
        pointer1.setVisibility(opt);
        pointer2.setVisibility(opt);
        pointer3.setVisibility(opt);
        pointer4.setVisibility(opt);
        midPointer12.setVisibility(opt);
        midPointer23.setVisibility(opt);
        midPointer34.setVisibility(opt);
        midPointer41.setVisibility(opt);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending snapshot messages so none renders the view after it has left the window.
        if (mMagnifierHandler != null) {
            mMagnifierHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the bounds given by the parent, which are in the parent's coordinates.
        mViewRectF.set(left, top, right, bottom);
    }

    public void resetSelectedItem() {
        // The selection is cleared at once while hiding the handles is posted, so the next
        // dispatchDraw already skips the write-back.
        mSelectedItem = null;
        UIHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                setPointersVisibility(GONE);
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mSelectedItem != null) {
            // Handles are shown again on every frame while an item is selected, undoing
            // resetSelectedItem's hiding when a new selection is made.
            setPointersVisibility(VISIBLE);

            // Each midpoint is the average of its two corners, p2 - (p2 - p1) / 2; corners at X
            // 100 and 300 put the midpoint at 200.
            midPointer12.setX(pointer2.getX() - (pointer2.getX() - pointer1.getX()) / 2);
            midPointer12.setY(pointer2.getY() - (pointer2.getY() - pointer1.getY()) / 2);
            midPointer23.setX(pointer2.getX() - (pointer2.getX() - pointer3.getX()) / 2);
            midPointer23.setY(pointer2.getY() - (pointer2.getY() - pointer3.getY()) / 2);
            midPointer34.setX(pointer3.getX() - (pointer3.getX() - pointer4.getX()) / 2);
            midPointer34.setY(pointer3.getY() - (pointer3.getY() - pointer4.getY()) / 2);
            midPointer41.setX(pointer1.getX() - (pointer1.getX() - pointer4.getX()) / 2);
            midPointer41.setY(pointer1.getY() - (pointer1.getY() - pointer4.getY()) / 2);

            // Writes handle centres into the object returned by getDrawingAreaForEditorView. A
            // rectangle takes its edges from the midpoint handles, and sort() swaps them when a
            // corner was dragged past its opposite; a handle at X 80 with offset 20 gives an edge
            // at 100.
            if (mSelectedItem.getDrawingAreaForEditorView() instanceof RectF) {
                ((RectF)mSelectedItem.getDrawingAreaForEditorView()).left = midPointer41.getX() + mPointerOffset;
                ((RectF)mSelectedItem.getDrawingAreaForEditorView()).right = midPointer23.getX() + mPointerOffset;
                ((RectF)mSelectedItem.getDrawingAreaForEditorView()).top = midPointer12.getY() + mPointerOffset;
                ((RectF)mSelectedItem.getDrawingAreaForEditorView()).bottom = midPointer34.getY() + mPointerOffset;
                ((RectF)mSelectedItem.getDrawingAreaForEditorView()).sort();
            } else {
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[0].x = pointer1.getX() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[0].y = pointer1.getY() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[1].x = pointer2.getX() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[1].y = pointer2.getY() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[2].x = pointer3.getX() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[2].y = pointer3.getY() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[3].x = pointer4.getX() + mPointerOffset;
                ((PointF[]) mSelectedItem.getDrawingAreaForEditorView())[3].y = pointer4.getY() + mPointerOffset;
            }
        }

        // Runs after the write-back, so a selected item's geometry is updated even when there is
        // nothing to draw.
        if (mLayers == null || mLayers.isEmpty()) {
            return;
        }

        Iterator<Integer> layerIdIterator = mLayers.keySet().iterator();
        while (layerIdIterator.hasNext()) {
            int layerId = layerIdIterator.next();
            DCEDrawingLayer layer = mLayers.get(layerId);
            if (layer == null || !layer.isVisible()) {
                continue;
            }

            ArrayList<DrawingItem> drawingItems = layer.getDrawingItems();
            if (drawingItems == null || drawingItems.isEmpty()) {
                continue;
            }

            for (int i = 0; i < drawingItems.size(); ++i) {
                final DrawingItem draItem = drawingItems.get(i);

                final DrawingStyle draStyle;
                // An item's own style wins; without one, the layer's style for the item's state
                // and media type is used, so selecting an item can switch it to the layer's
                // selected style.
                DrawingStyle temp = DrawingStyleManager.getDrawingStyle(draItem.getDrawingStyleId());
                if (temp == null) {
                    temp = DrawingStyleManager.getDrawingStyle(layer.getDrawingStyleId(draItem.getState(), draItem.getMediaType()));
                }
                draStyle = temp;

                // Corners outside the image area are clamped in place, changing the stored points;
                // with area 0..500 by 0..800, (-10, 900) becomes (0, 800).
                if (draItem.getMediaType() == EnumDrawingItemMediaType.DIMT_QUADRILATERAL) {
                    PointF[] points = (PointF[]) draItem.getDrawingAreaForEditorView();
                    if (points != null) {
                        for (PointF point : points) {
                            if (!mImageRectF.contains(point.x, point.y)) {
                                point.x = Math.min(mImageRectF.right, Math.max(point.x, mImageRectF.left));
                                point.y = Math.min(mImageRectF.bottom, Math.max(point.y, mImageRectF.top));
                            }
                        }

                        mPath.reset();
                        mPath.moveTo(points[0].x, points[0].y);
                        mPath.lineTo(points[1].x, points[1].y);
                        mPath.lineTo(points[2].x, points[2].y);
                        mPath.lineTo(points[3].x, points[3].y);
                        mPath.close();
                    }
                    canvas.drawPath(mPath, draStyle.getPaintFill());
                    canvas.drawPath(mPath, draStyle.getPaintStroke());
                } else if (draItem.getMediaType() == EnumDrawingItemMediaType.DIMT_RECTANGLE) {
                    RectF rectF = (RectF) draItem.getDrawingAreaForEditorView();
                    if (rectF != null) {
                        // Clips the rectangle in place, so it permanently shrinks to the part
                        // overlapping the image area.
                        rectF.intersect(mImageRectF);
                        canvas.drawRect(rectF, draStyle.getPaintFill());
                        canvas.drawRect(rectF, draStyle.getPaintStroke());
                    }
                } else if (draItem.getMediaType() == EnumDrawingItemMediaType.DIMT_TEXT) {
                    RectF rectF = (RectF) draItem.getDrawingAreaForEditorView();
                    if (rectF != null) {
                        rectF.intersect(mImageRectF);
                        canvas.drawRect(rectF, draStyle.getPaintFill());
                        canvas.drawRect(rectF, draStyle.getPaintStroke());

                        mTextRect.setPaint(draStyle.getPaintText());
                        // Text is laid out inside the clipped rectangle with 10 pixels of padding
                        // on each side.
                        drawTextRect(canvas, (int) rectF.left, (int) rectF.top, (int) rectF.width(), (int) rectF.height(), 10, ((TextDrawingItem) draItem).getText(), mTextRect);
                    }
                }
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down hit-tests items in layer order and selects the first hit; a tap on empty space
        // keeps the current selection. Returning true keeps this view receiving the rest of the
        // gesture.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                boolean hasTouchedItem = false;
                // Iterates mLayers without a null check, so layers must be set before the first
                // touch.
                Iterator<Integer> layerIdIterator = mLayers.keySet().iterator();
                while (layerIdIterator.hasNext()) {
                    int layerId = layerIdIterator.next();
                    DCEDrawingLayer layer = mLayers.get(layerId);
                    if (layer == null || !layer.isVisible()) {
                        continue;
                    }

                    ArrayList<DrawingItem> drawingItems = layer.getDrawingItems();
                    if (drawingItems == null || drawingItems.isEmpty()) {
                        continue;
                    }

                    for (int i = 0; i < drawingItems.size(); ++i) {
                        final DrawingItem draItem = drawingItems.get(i);
                        // Once an item is hit, the rest are still visited but skipped, so the
                        // first item in iteration order wins over later overlapping ones.
                        if (!hasTouchedItem) {
                            Object drawingArea = draItem.getDrawingAreaForEditorView();
                            if (drawingArea instanceof PointF[]) {
                                Quadrilateral quadrilateral = new Quadrilateral();
                                PointF[] linkPoints = (PointF[]) drawingArea;
                                quadrilateral.points = new Point[4];
                                for (int p = 0; p < 4; ++p) {
                                    // Corners are truncated to int points for the region-based hit
                                    // test.
                                    quadrilateral.points[p] = new Point((int) linkPoints[p].x, (int) linkPoints[p].y);
                                }

                                if (isPointInQuad(event.getX(), event.getY(), quadrilateral)) {
                                    // The old selection returns to the default state so only one
                                    // item is marked selected at a time.
                                    if (mSelectedItem != null) {
                                        mSelectedItem.setState(EnumDrawingItemState.DIS_DEFAULT);
                                    }
                                    mSelectedItem = draItem;
                                    mSelectedItem.setState(EnumDrawingItemState.DIS_SELECTED);

                                    addPointers(linkPoints);
                                    hasTouchedItem = true;
                                }
                            } else {
                                // Every item whose area is not a point array is treated as a
                                // rectangle here.
                                RectF bounds = (RectF) draItem.getDrawingAreaForEditorView();
                                if (pointInRectF(event.getX(), event.getY(), bounds)) {
                                    if (mSelectedItem != null) {
                                        mSelectedItem.setState(EnumDrawingItemState.DIS_DEFAULT);
                                    }
                                    mSelectedItem = draItem;
                                    mSelectedItem.setState(EnumDrawingItemState.DIS_SELECTED);

                                    addPointers(bounds);
                                    hasTouchedItem = true;
                                }
                            }
                        }
                    }
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    private QuadDrawingItem getSelectedQuadDrawingItem(DrawingItem drawingItem) {
        PointF[] linkPoints = (PointF[]) drawingItem.getDrawingAreaForEditorView();

        Quadrilateral quadrilateral = new Quadrilateral();

        // Picks the corner with the smallest x + y as the first point; strict < keeps the earliest
        // index on ties.
        int startIndex = 0;
        Point[] linkPointsInCanvas = new Point[4];
        boolean drawOnUserDefinedLayer = drawingItem.isOnUserDefinedLayer();
        if (!drawOnUserDefinedLayer) {
            Matrix inverse = new Matrix();
            // Points are mapped through the inverse image matrix and rounded; items on a
            // user-defined layer skip the mapping and are truncated instead.
            mImageMatrix.invert(inverse);
            int min = Integer.MAX_VALUE;
            for (int p = 0; p < 4; ++p) {
                float[] res = {linkPoints[p].x, linkPoints[p].y};
                inverse.mapPoints(res);

                linkPointsInCanvas[p] = new Point(Math.round(res[0]), Math.round(res[1]));
                if (linkPointsInCanvas[p].x + linkPointsInCanvas[p].y < min) {
                    min = linkPointsInCanvas[p].x + linkPointsInCanvas[p].y;
                    startIndex = p;
                }
            }
        } else {
            int min = Integer.MAX_VALUE;
            for (int p = 0; p < 4; ++p) {
                linkPointsInCanvas[p] = new Point((int) linkPoints[p].x, (int) linkPoints[p].y);
                if (linkPointsInCanvas[p].x + linkPointsInCanvas[p].y < min) {
                    min = linkPointsInCanvas[p].x + linkPointsInCanvas[p].y;
                    startIndex = p;
                }
            }
        }

        // Rotates the corners so the chosen one comes first while keeping their order; sums 500,
        // 120, 300, 700 give startIndex 1 and the order 1, 2, 3, 0.
        if (startIndex == 0) {
            quadrilateral.points = linkPointsInCanvas;
        } else {
            for (int i = 0; i < 4; ++i) {
                quadrilateral.points[i] = linkPointsInCanvas[(startIndex + i) % 4];
            }
        }
        return new QuadDrawingItem(quadrilateral);
    }

    private RectDrawingItem getSelectedRectDrawingItem(DrawingItem drawingItem) {
        RectF bounds = (RectF) drawingItem.getDrawingAreaForEditorView();
        RectF dst = new RectF(bounds);
        if (!drawingItem.isOnUserDefinedLayer()) {
            Matrix inverse = new Matrix();
            mImageMatrix.invert(inverse);
            // mapRect stores the bounding box of the mapped rectangle, which stays axis-aligned
            // even if the inverse matrix rotates.
            inverse.mapRect(dst, bounds);
        }
        Rect rect = new Rect();
        // roundOut floors left and top and ceils right and bottom, so 10.2..20.7 becomes 10..21
        // and never shrinks the area.
        dst.roundOut(rect);
        return new RectDrawingItem(rect);
    }

    private TextDrawingItem getSelectedTextDrawingItem(DrawingItem drawingItem) {
        RectF bounds = (RectF) drawingItem.getDrawingAreaForEditorView();
        RectF dst = new RectF(bounds);
        if (!drawingItem.isOnUserDefinedLayer()) {
            Matrix inverse = new Matrix();
            mImageMatrix.invert(inverse);
            inverse.mapRect(dst, bounds);
        }
        Rect rect = new Rect();
        dst.roundOut(rect);
        // Same mapping as rectangles, with the item's text carried into the new item.
        return new TextDrawingItem(((TextDrawingItem)drawingItem).text, rect);
    }

    public void setImageMatrix(Matrix matrix) {
        // Keeps the caller's matrix object, so later changes the caller makes to it are seen by
        // getSelectedDrawingItem.
        this.mImageMatrix = matrix;
    }

    public void setImageRectF(RectF imageRectF) {
        this.mImageRectF = imageRectF;
        // An all-zero rectangle means no image area was given, so the view's current size is used;
        // before layout that size is 0. The caller's object is modified in place.
        if (mImageRectF.equals(new RectF())) {
            mImageRectF.right = getWidth();
            mImageRectF.bottom = getHeight();
        }
    }
}
