/*
 * Declares, without implementation, what a camera controller must provide. This covers binding to
 * a DCECameraView, opening, closing, pausing and resuming the camera, and choosing resolution,
 * zoom, focus and torch. It also covers toggling features, setting and showing a scan region,
 * loading advanced settings, delivering frames to listeners, selecting a camera, reading buffered
 * frames and taking photos. Subclasses supply all behaviour. The methods that declare
 * CameraEnhancerException report failure through that checked exception, so their callers must
 * catch it.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.util.Size;

import com.talreren.core.RegionDefinition;

import java.util.List;

/**
 * Control the Enhancer
 */
public abstract class CameraController {
    public abstract DCECameraView getCameraView();

    /**
     * The view is passed in and read back here; the controller itself holds no field for it.
     */
    public abstract void setCameraView(DCECameraView cameraView);

    public abstract void open();

    public abstract void close();

    public abstract void pause();

    public abstract void resume();

    /**
     * Use this method to get available resolution.
     *
     * @return the available resolutions
     */
    public abstract List<Size> getResolutionList();

    public abstract Size getResolution();

    public abstract void setZoom(float zoomFactor);

    public abstract float getMaxZoomFactor();

    public abstract void setFocus(float x, float y);

    public abstract void turnOnTorch();

    public abstract void turnOffTorch();

    public abstract void setResolution(EnumResolution enumResolution) throws CameraEnhancerException;

    public abstract void enableFeatures(int features);

    public abstract void disableFeatures(int features);

    public abstract boolean isFeatureEnabled(int features);

    public abstract void setScanRegion(RegionDefinition region) throws CameraEnhancerException;

    public abstract RegionDefinition getScanRegion();

    public abstract void setScanRegionVisible(boolean visible);

    public abstract boolean getScanRegionVisible();

    /**
     * @param fileName The configuration file name.
     * @throws CameraEnhancerException CameraEnhancerException
     */
    public abstract void updateAdvancedSettingsFromFile(String fileName) throws CameraEnhancerException;

    /**
     * @param settings The settings string.
     * @throws CameraEnhancerException CameraEnhancerException
     */
    public abstract void updateAdvancedSettingsFromString(String settings) throws CameraEnhancerException;

    public abstract int getFrameRate();

    public abstract int addListener(DCEFrameListener listener);

    public abstract void removeListener(DCEFrameListener listener);

    /**
     * Selects by front or back position and may fail with CameraEnhancerException, unlike the
     * identifier overload below, which declares no exception.
     */
    public abstract void selectCamera(EnumCameraPosition cameraPosition) throws CameraEnhancerException;

    public abstract EnumCameraPosition getCameraPosition();

    public abstract String[] getAllCameras();

    public abstract void selectCamera(String cameraID);

    public abstract String getSelectedCamera();

    public abstract EnumCameraState getCameraState();

    public abstract DCEFrame getFrameFromBuffer(boolean lockFrame);

    /**
     * The lint annotation only silences Android's restricted-API check on this declaration and
     * adds no runtime behaviour.
     */
    @SuppressLint("RestrictedApi")
    public abstract void takePhoto(DCEPhotoListener listener);
}
