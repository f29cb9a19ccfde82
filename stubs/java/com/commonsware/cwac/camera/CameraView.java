/*
 * A Camera1 preview view driven through posted tasks. openCamera takes the camera id and preview
 * size from the host and sets the display orientation. Once the preview strategy attaches to an
 * existing surface, InitPreviewTask applies the size and starts the preview; onMeasure asks the
 * host again when the view's size changes. takePicture swaps in the picture parameters and fires
 * after the device profile's delay; the callback restores the preview parameters, passes the JPEG
 * (mirrored for a front camera when asked) and restarts the preview. Removing the preview widget
 * releases the camera.
 */
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for com.commonsware.cwac.camera.CameraView (CWAC-Camera, in the modified form the SDK
 * was built on; not served by any registry): a Camera1 preview view. It opens the host's camera,
 * shows the preview in a TextureView, and does focus, zoom, flash, preview callbacks and pictures
 * through android.hardware.Camera. Camera work is posted to {@link #mainHandler}; the members are
 * the ones the SDK's camera calls.
 */
public class CameraView extends ViewGroup implements Camera.AutoFocusCallback {
    /** Handler on the main looper that runs the camera work in order. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final PreviewStrategy previewStrategy;
    public final OnOrientationChange orientationHelper;
    /** Set when the activity's orientation is locked; the picture rotation then follows the sensor. */
    public boolean orientationLocked = false;
    public boolean reverseLandscape = false;

    protected Camera cameraDevice = null;
    protected boolean inPreview = false;
    protected int cameraId = -1;
    private CameraHost host = null;
    private Camera.Size previewSize = null;
    private Camera.Size defaultPreviewSize = null;
    private Camera.Size defaultPictureSize = null;
    private int displayOrientation = -1;
    private boolean isAutoFocusing = false;
    private Camera.Parameters previewParams = null;

    public CameraView(Context context) {
        super(context);
        previewStrategy = new TexturePreviewStrategy(this);
        orientationHelper = new OnOrientationChange(context);
    }

    public CameraHost getCameraHost() {
        return host;
    }

    public void setCameraHost(CameraHost host) {
        this.host = host;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public void setDefaultPreviewSize(Camera.Size size) {
        defaultPreviewSize = size;
    }

    public void setDefaultPictureSize(Camera.Size size) {
        defaultPictureSize = size;
    }

    /** Opens the host's camera; the preview starts once the widget's surface exists. */
    public void openCamera() {
        if (cameraDevice != null) {
            return;
        }
        cameraId = host.getCameraId();
        if (cameraId < 0) {
            host.handleException(new RuntimeException("No camera on this device"));
            return;
        }
        try {
            cameraDevice = Camera.open(cameraId);
            if (orientationLocked) {
                orientationHelper.enable();
            }
            setCameraDisplayOrientation();
            Camera.Parameters params = cameraDevice.getParameters();
            previewSize = defaultPreviewSize != null ? defaultPreviewSize
                    : host.getPreviewSize(displayOrientation, getWidth(), getHeight(), params);
            onCameraOpened(cameraDevice);
            requestLayout();
            if (previewStrategy.attach(cameraDevice)) {
                previewCreated();
            }
        } catch (Exception e) {
            host.handleException(e);
        }
    }

    /** Called once the camera is open. */
    protected void onCameraOpened(Camera camera) {
    }

    /** The preview surface exists: the preview is set up on the camera handler. */
    protected void previewCreated() {
        if (cameraDevice != null) {
            mainHandler.post(new InitPreviewTask(this));
        }
    }

    /** Applies the preview size, ties the camera to the surface and starts the preview. */
    protected void initPreview() {
        if (cameraDevice == null) {
            return;
        }
        try {
            Camera.Parameters params = cameraDevice.getParameters();
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            cameraDevice.setParameters(params);
            if (previewStrategy.attach(cameraDevice) && !inPreview) {
                startPreview();
            }
        } catch (Exception e) {
            host.handleException(e);
        }
    }

    /** The preview surface is gone: the camera is released. */
    protected void previewDestroyed() {
        if (cameraDevice != null) {
            stopPreview();
            cameraDevice.setPreviewCallbackWithBuffer(null);
            cameraDevice.release();
            cameraDevice = null;
            isAutoFocusing = false;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == previewStrategy.getWidget()) {
            previewDestroyed();
        }
    }

    private void startPreview() {
        cameraDevice.startPreview();
        inPreview = true;
    }

    private void stopPreview() {
        if (inPreview) {
            inPreview = false;
            cameraDevice.stopPreview();
        }
    }

    /** Starts the preview again after a picture or a pause. */
    public void restartPreview() {
        if (cameraDevice != null && !inPreview && previewSize != null) {
            startPreview();
        }
    }

    public void pausePreview() {
        if (cameraDevice != null) {
            stopPreview();
        }
    }

    /** The camera's parameters, or null while no camera is open. */
    public Camera.Parameters getCameraParameters() {
        return cameraDevice != null ? cameraDevice.getParameters() : null;
    }

    /** Sets the parameters on the camera handler. */
    public void setCameraParameters(final Camera.Parameters parameters) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCameraParametersSync(parameters);
            }
        });
    }

    public void setCameraParametersSync(Camera.Parameters parameters) {
        if (cameraDevice != null && parameters != null) {
            cameraDevice.setParameters(parameters);
        }
    }

    /** Sets the preview callback on the camera handler. */
    public void setPreviewCallback(final Camera.PreviewCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setPreviewCallbackSync(callback);
            }
        });
    }

    /** Frames go to the callback in buffers given with {@link #addCallbackBuffer}. */
    public void setPreviewCallbackSync(Camera.PreviewCallback callback) {
        if (cameraDevice != null) {
            cameraDevice.setPreviewCallbackWithBuffer(callback);
        }
    }

    public void addCallbackBuffer(byte[] buffer) {
        if (cameraDevice != null) {
            cameraDevice.addCallbackBuffer(buffer);
        }
    }

    public void autoFocus() {
        if (cameraDevice != null && inPreview) {
            isAutoFocusing = true;
            cameraDevice.autoFocus(this);
        }
    }

    public void cancelAutoFocus() {
        if (cameraDevice != null) {
            cameraDevice.cancelAutoFocus();
        }
        isAutoFocusing = false;
    }

    /** Drops a focus run in progress before the camera goes away. */
    public void releaseFocusTasks() {
        if (isAutoFocusing) {
            cancelAutoFocus();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        isAutoFocusing = false;
        host.onAutoFocus(success, camera);
    }

    public void setFlashMode(String mode) {
        if (cameraDevice != null) {
            Camera.Parameters params = cameraDevice.getParameters();
            params.setFlashMode(mode);
            cameraDevice.setParameters(params);
        }
    }

    public ZoomTransaction zoomTo(int level) {
        if (cameraDevice == null) {
            throw new IllegalStateException("No camera is open");
        }
        if (level < 0 || level > cameraDevice.getParameters().getMaxZoom()) {
            throw new IllegalArgumentException("Invalid zoom level: " + level);
        }
        return new ZoomTransaction(cameraDevice, level);
    }

    /** Takes a picture while the preview runs; the host gets the JPEG in saveImage. */
    public void takePicture(final PictureTransaction xact) {
        if (!inPreview) {
            throw new IllegalStateException("Preview mode must have started before you can take a picture");
        }
        if (isAutoFocusing) {
            throw new IllegalStateException("Camera cannot take a picture while auto-focusing");
        }
        previewParams = cameraDevice.getParameters();
        Camera.Parameters pictureParams = cameraDevice.getParameters();
        if (defaultPictureSize != null) {
            pictureParams.setPictureSize(defaultPictureSize.width, defaultPictureSize.height);
        }
        if (xact.flashMode != null) {
            pictureParams.setFlashMode(xact.flashMode);
        }
        cameraDevice.setParameters(pictureParams);
        xact.cameraView = this;
        xact.displayOrientation = pictureOrientation();
        final Camera camera = cameraDevice;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    camera.takePicture(xact, null, new PictureTransactionCallback(xact));
                } catch (RuntimeException e) {
                    xact.host.handleException(e);
                }
            }
        }, xact.host.getDeviceProfile().getPictureDelay());
        inPreview = false;
    }

    private boolean isFrontFacing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Degrees the JPEG must be turned clockwise to stand upright. */
    private int pictureOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (orientationHelper.enabled && orientationHelper.lastOrientation >= 0) {
            int deviceOrientation = orientationHelper.lastOrientation;
            return front ? (info.orientation - deviceOrientation + 360) % 360
                    : (info.orientation + deviceOrientation) % 360;
        }
        return front ? (360 - displayOrientation) % 360 : displayOrientation;
    }

    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        boolean wasInPreview = inPreview;
        stopPreview();
        cameraDevice.setDisplayOrientation(displayOrientation);
        if (wasInPreview) {
            startPreview();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (width > 0 && height > 0 && cameraDevice != null && defaultPreviewSize == null) {
            Camera.Size newSize = host.getPreviewSize(displayOrientation, width, height, cameraDevice.getParameters());
            if (newSize != null && (previewSize == null || previewSize.width != newSize.width || previewSize.height != newSize.height)) {
                boolean wasInPreview = inPreview;
                stopPreview();
                previewSize = newSize;
                if (wasInPreview) {
                    initPreview();
                }
            }
        }
    }

    /** The preview widget keeps the preview's aspect ratio, cropped (full bleed) or letterboxed. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int width = r - l;
        int height = b - t;
        int previewWidth = width;
        int previewHeight = height;
        if (previewSize != null) {
            if (displayOrientation == 90 || displayOrientation == 270) {
                previewWidth = previewSize.height;
                previewHeight = previewSize.width;
            } else {
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
            }
        }
        if (previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        boolean wider = width * previewHeight > height * previewWidth;
        boolean fullBleed = host == null || host.useFullBleedPreview();
        int left;
        int top;
        int right;
        int bottom;
        if (wider != fullBleed) {
            int scaledWidth = previewWidth * height / previewHeight;
            left = (width - scaledWidth) / 2;
            top = 0;
            right = (width + scaledWidth) / 2;
            bottom = height;
        } else {
            int scaledHeight = previewHeight * width / previewWidth;
            left = 0;
            top = (height - scaledHeight) / 2;
            right = width;
            bottom = (height + scaledHeight) / 2;
        }
        child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        child.layout(left, top, right, bottom);
    }

    /** Follows the device's orientation while the activity's orientation is locked. */
    public class OnOrientationChange extends OrientationEventListener {
        public int lastOrientation = -1;
        boolean enabled = false;

        OnOrientationChange(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN && cameraDevice != null) {
                lastOrientation = ((orientation + 45) / 90 * 90) % 360;
            }
        }

        @Override
        public void enable() {
            enabled = true;
            super.enable();
        }

        @Override
        public void disable() {
            enabled = false;
            super.disable();
        }
    }

    private class PictureTransactionCallback implements Camera.PictureCallback {
        private final PictureTransaction xact;

        PictureTransactionCallback(PictureTransaction xact) {
            this.xact = xact;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (previewParams != null) {
                camera.setParameters(previewParams);
            }
            // needBitmap is never read, so the host is never handed a Bitmap, unlike CWAC-Camera,
            // whose host also gets a Bitmap through saveImage when the transaction asks for one.
            if (data != null && xact.needByteArray) {
                xact.host.saveImage(xact, xact.mirrorFFC && isFrontFacing() ? mirror(data) : data);
            }
            if (cameraDevice == camera) {
                startPreview();
            }
        }

        private byte[] mirror(byte[] jpeg) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return jpeg;
            }
            Matrix matrix = new Matrix();
            matrix.preScale(-1f, 1f);
            Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mirrored.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        }
    }

    /** Opens the camera (posted when the camera view starts). */
    public static class OpenCameraTask implements Runnable {
        private final CameraView view;

        public OpenCameraTask(CameraView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.openCamera();
        }
    }

    public static class InitPreviewTask implements Runnable {
        private final CameraView view;

        public InitPreviewTask(CameraView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.initPreview();
        }
    }

    public static class RestartPreviewTask implements Runnable {
        private final CameraView view;

        public RestartPreviewTask(CameraView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.restartPreview();
        }
    }

    public static class TakePictureTask implements Runnable {
        private final CameraView view;
        private final PictureTransaction xact;

        public TakePictureTask(CameraView view, PictureTransaction xact) {
            this.view = view;
            this.xact = xact;
        }

        @Override
        public void run() {
            try {
                view.takePicture(xact);
            } catch (IllegalStateException e) {
                xact.host.handleException(e);
            }
        }
    }

    public static class PreviewSetupAutoFocusTask implements Runnable {
        private final CameraView view;

        public PreviewSetupAutoFocusTask(CameraView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.autoFocus();
        }
    }

    public static class CancelAutoFocusTask implements Runnable {
        private final CameraView view;

        public CancelAutoFocusTask(CameraView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.cancelAutoFocus();
        }
    }

    /** Hands a frame's buffer back to the camera for the next frame. */
    public static class NextFrameTask implements Runnable {
        private final CameraView view;
        private final byte[] buffer;

        public NextFrameTask(CameraView view, byte[] buffer) {
            this.view = view;
            this.buffer = buffer;
        }

        @Override
        public void run() {
            view.addCallbackBuffer(buffer);
        }
    }
}
