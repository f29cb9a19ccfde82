/*
 * Draws a box with a filled surround of maskColor and an outlined border of borderColor, in one of
 * two modes chosen by mIsScanRegion. In the viewfinder mode the box comes from fractions of the
 * view's own size. In the scan-region mode it comes from a RegionDefinition in image coordinates
 * (percent or absolute), clipped to mImageRectF and mapped into the view by mMatrixForBoxUI. The
 * setters store their inputs and onDraw rebuilds mBoxPosition from them on each pass. clear()
 * suppresses exactly one draw, and setVisibility fills in a default box when none was set.
 */
package com.talreren.dce;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talreren.core.RegionDefinition;

public class BoxView extends View {
    /**
     * Box in view pixels; it is rebuilt in onDraw and then used for both the mask and the border.
     */
    public final RectF mBoxPosition = new RectF();
    /**
     * Fractions of the view's width and height, read only in viewfinder mode; for example (.15,
     * .3, .85, .7) on a 1000x2000 view gives a box of 150, 600, 850, 1400.
     */
    public RectF mNormalizedViewfinderPosition;

    public boolean mIsScanRegion;

    public RegionDefinition mScanRegion;

    public Matrix mMatrixForBoxUI;

    /**
     * Image bounds in the same units as the scan region: percentages are scaled by its width and
     * height, and the box is clipped to it. Holds 1080x1920 until setImageRect replaces it.
     */
    public RectF mImageRectF = new RectF(0,0,1080,1920);

    public int maskColor;

    public int borderColor;

    public BoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    public BoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    public BoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public BoxView(Context context) {
        super(context);
        initialize(context, null, 0 , 0);
    }

    private void initialize(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes given in XML or the style override the colour resources used as fallbacks
        // below; the array is recycled once all values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxView, defStyleAttr, defStyleRes);
        Resources res = getResources() ;
        mIsScanRegion = typedArray.getBoolean(R.styleable.BoxView_isScanRegion,false);
        // Below API 23 the one-argument getColor is used; from 23 on the overload with a theme is
        // called with no theme.
        if (Build.VERSION.SDK_INT<23) {
            maskColor = typedArray.getColor(R.styleable.BoxView_maskColor,res.getColor(R.color.box_view_mask));
            borderColor = typedArray.getColor(R.styleable.BoxView_boxViewBorderColor,res.getColor(R.color.box_view_border));
        } else {
            maskColor = typedArray.getColor(R.styleable.BoxView_maskColor,res.getColor(R.color.box_view_mask, null));
            borderColor = typedArray.getColor(R.styleable.BoxView_boxViewBorderColor,res.getColor(R.color.box_view_border,null));
        }
        typedArray.recycle();
    }
    public boolean ifNeedToClear;
    /**
     * Posts a redraw that onDraw skips, so the view shows nothing until the next invalidation.
     */
    public void clear() {
        ifNeedToClear = true ;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(ifNeedToClear) {
            // The flag is reset so only this one pass is skipped.
            ifNeedToClear = false;
            return;
        }
        boolean ifInvalidParams = false;
        // True only when neither a viewfinder rectangle nor a scan region is set.
        if (mNormalizedViewfinderPosition == null && mScanRegion == null) {
            ifInvalidParams = true;
        }
        if (!mIsScanRegion) {
            if (ifInvalidParams || mNormalizedViewfinderPosition == null) {
                return;
            }
            mBoxPosition.set(mNormalizedViewfinderPosition.left * getWidth(),
                    mNormalizedViewfinderPosition.top * getHeight(),
                    mNormalizedViewfinderPosition.right * getWidth(),
                    mNormalizedViewfinderPosition.bottom * getHeight());
        }  else {
            if (ifInvalidParams) {
                return;
            }
            // Without a region or a matrix the previous box position is drawn again
            if (mScanRegion != null && mMatrixForBoxUI != null) {
                // A value of 1 marks percentages: regionLeft 10 on the 1080-wide default image
                // gives 10/100*1080 = 108. Any other value uses the numbers as image coordinates
                // directly.
                if (mScanRegion.regionMeasuredByPercentage==1) {
                    mBoxPosition.set(
                            mScanRegion.regionLeft/100f*mImageRectF.width(),
                            mScanRegion.regionTop/100f*mImageRectF.height(),
                            mScanRegion.regionRight/100f*mImageRectF.width(),
                            mScanRegion.regionBottom/100f*mImageRectF.height()
                    );
                } else {
                    mBoxPosition.set(
                            mScanRegion.regionLeft,
                            mScanRegion.regionTop,
                            mScanRegion.regionRight,
                            mScanRegion.regionBottom
                    );
                }
                // Clips in image space before mapping. RectF.intersect leaves the rectangle
                // unchanged when the two do not overlap.
                mBoxPosition.intersect(
                        mImageRectF
                );
                // Maps in place from image coordinates to view coordinates.
                mMatrixForBoxUI.mapRect(mBoxPosition);
            }
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(maskColor);

        // The left and right strips span only the box's height while the top and bottom strips
        // span the full width, so the four pieces cover everything outside the box without
        // overlapping.
        canvas.drawRect(0, mBoxPosition.top, mBoxPosition.left, mBoxPosition.bottom, paint);
        canvas.drawRect(mBoxPosition.right, mBoxPosition.top, getWidth(), mBoxPosition.bottom, paint);
        canvas.drawRect(0, 0, getWidth(), mBoxPosition.top, paint);
        canvas.drawRect(0, mBoxPosition.bottom, getWidth(), getHeight(), paint);

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width comes from a dimension resource in pixels; the stroke is centred on the box
        // edge.
        paint.setStrokeWidth(getResources().getDimension(R.dimen.size_qr_box_view_line_width));
        canvas.drawRect(mBoxPosition, paint);
    }

    public void resetBoxViewX(@NonNull RectF normalizedViewfinderPosition) {
        mNormalizedViewfinderPosition = normalizedViewfinderPosition;
        postInvalidate();
    }

    /**
     * Stores the region without a redraw; it appears on the next draw, such as one triggered by
     * setMatrixForBoxUI or setVisibility.
     */
    public void resetBoxViewX(RegionDefinition regionDefinition) {
        mScanRegion = regionDefinition;
    }

    public void setImageRect(RectF imageRect) {
        // Also no redraw here.
        mImageRectF = imageRect;
    }

    public void setMatrixForBoxUI(Matrix matrixForBoxUI) {
        mMatrixForBoxUI = matrixForBoxUI;
        postInvalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Defaults apply only when nothing was set: the whole image (0 to 100 percent) in
            // scan-region mode, or a central box of 15–85% width and 30–70% height otherwise.
            // invalidate, not postInvalidate, is used, so this expects the UI thread.
            if (mIsScanRegion && mScanRegion == null) {
                mScanRegion = new RegionDefinition();
                mScanRegion.regionLeft = 0;
                mScanRegion.regionRight = 100;
                mScanRegion.regionTop = 0;
                mScanRegion.regionBottom = 100;
                mScanRegion.regionMeasuredByPercentage = 1;
            } else if (!mIsScanRegion && mNormalizedViewfinderPosition == null) {
                mNormalizedViewfinderPosition = new RectF(.15f, .3f, .85f, .70f);
            }
            invalidate();
        }
    }
}
