/*
 * Keeps the focus settings of one CameraEnhancer and, for each frame handed to process, asks that
 * enhancer to refocus on the frame centre once the set interval has passed since the last refocus.
 * The setters only store values; process reads the time flag, the interval and the last-focus
 * time, while isNeedDecode and endZoomBySensor return fixed answers.
 */
package com.talreren.dce;

/**
 * Focus and frame-filter settings of a CameraEnhancer. Regular auto focus refocuses the centre of
 * the frame every focusTimems; the sharpness filters pass every frame on to decoding.
 */
public class CameraFocusUtil {
    public final CameraEnhancer mCameraEnhancer;
    public CameraEnhancerAlgorithm mCamAlgorithm;
    public boolean mIfFocusSensor;
    public boolean mIfFocusStateFilter;
    public boolean mIfSharpnessFilter;
    public boolean mIfFocusClarity;
    public boolean mIfFocusTime;
    /**
     * Refocus interval in ms; process needs strictly more than this, so a frame exactly 3000 ms
     * after the last refocus does not trigger one.
     */
    public int mFocusTimems = 3000;
    public int mTerminateFocusTimems = 500;
    public int mSensorThreshold = 50;
    /**
     * Wall-clock ms of the last refocus; starting at 0 makes the first frame after time focus is
     * enabled refocus at once.
     */
    public long mLastFocusTime;

    public CameraFocusUtil(CameraEnhancer cameraEnhancer) {
        mCameraEnhancer = cameraEnhancer;
    }

    public void addCamAlgorithmFilter(CameraEnhancerAlgorithm camAlgorithm) {
        mCamAlgorithm = camAlgorithm;
    }

    public void setIfFocusSensor(boolean ifFocusSensor) {
        mIfFocusSensor = ifFocusSensor;
    }

    public void setIfFocusStateFilter(boolean ifFocusStateFilter) {
        mIfFocusStateFilter = ifFocusStateFilter;
    }

    public void setIfSharpnessFilter(boolean ifSharpnessFilter) {
        mIfSharpnessFilter = ifSharpnessFilter;
    }

    public void setIfFocusClarity(boolean ifFocusClarity) {
        mIfFocusClarity = ifFocusClarity;
    }

    public void setIfFocusTime(boolean ifFocusTime) {
        mIfFocusTime = ifFocusTime;
    }

    public void setFocusTimems(int focusTimems) {
        mFocusTimems = focusTimems;
    }

    public void setTerminateFocusByTime(int terminateFocusTimems) {
        mTerminateFocusTimems = terminateFocusTimems;
    }

    public void setSensorThreshold(int sensorThreshold) {
        mSensorThreshold = sensorThreshold;
    }

    public void process(DCEFrame frame) {
        long now = System.currentTimeMillis();
        if (mIfFocusTime && now - mLastFocusTime > mFocusTimems) {
            mLastFocusTime = now;
            // Centre in frame pixels as floats, e.g. a 1920x1080 frame gives (960, 540) and a
            // width of 1281 gives 640.5.
            mCameraEnhancer.setFocus(frame.getWidth() / 2f, frame.getHeight() / 2f);
        }
    }

    /**
     * @return whether a sensor-driven zoom has ended (no sensor zoom runs here)
     */
    public boolean endZoomBySensor() {
        return false;
    }

    public boolean isNeedDecode() {
        return true;
    }
}
