/*
 * Routes the view's touches through a GestureDetector built from the listener given to
 * setGestureListener, and uses default View handling until one is set.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The torch button of DCECameraView: its touches go to the gesture listener set on it.
 */
public class CustomizedBtnView extends View {
    public GestureDetector mGestureDetector;

    public CustomizedBtnView(Context context) {
        super(context);
    }

    public CustomizedBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        // Each call replaces the previous detector, so only the latest listener gets gestures.
        mGestureDetector = new GestureDetector(getContext(), listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            // If this returns false for ACTION_DOWN, the view receives no further events of that
            // gesture.
            return mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
