/*
 * Shows a round, 1.5 times enlarged view of a bitmap around a chosen point. setBitmap stores the
 * bitmap and point and requests a redraw, and onMeasure forces a square size and sets the radius.
 * onDraw paints a white disc, then draws the magnified bitmap in a slightly smaller circle on top
 * of it.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class MagnifierView extends View {
    public Bitmap mBitmap;
    public final Paint mPaint;
    public final Paint mPaintBg;
    public int mRadius;
    public Matrix mMatrix;
    public final float mScale = 1.5F;
    public float mCenterX;
    public float mCenterY;

    public MagnifierView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);

        mMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {

            mPaintBg.setStyle(Paint.Style.FILL);
            mPaintBg.setColor(Color.parseColor("#ffffff"));
            // The later bitmap circle is 5 px smaller, which leaves a white ring of that width as
            // a border.
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaintBg);

            BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mMatrix.reset();
            mMatrix.setScale(mScale, mScale);
            // Moves the scaled point to the view center: for center (100, 200) and radius 50, the
            // scaled point (150, 300) is shifted by (-100, -250) to (50, 50).
            mMatrix.postTranslate(-mCenterX * mScale + mRadius, -mCenterY * mScale + mRadius);
            // The shader copies the matrix, so it must be set up first
            bitmapShader.setLocalMatrix(mMatrix);
            mPaint.setShader(bitmapShader);

            canvas.drawCircle(mRadius, mRadius, mRadius - 5, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A view measured at 301 by 200 becomes 200 square, with a radius of 100.
        int wh = Math.min(width, height);
        mRadius = wh / 2;
        setMeasuredDimension(wh, wh);
    }

    public void setBitmap(Bitmap bitmap, float centerX, float centerY) {
        mBitmap = bitmap;
        mCenterX = centerX;
        mCenterY = centerY;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
