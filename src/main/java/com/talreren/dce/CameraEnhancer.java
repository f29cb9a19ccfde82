/*
 * Wraps CameraX around one camera so that preview, per-frame analysis and still capture are all
 * driven from one object. Camera choice, resolution and manual sensor settings feed use cases that
 * are bound to a private lifecycle, and open, close, pause and resume move that lifecycle. Each
 * analysis frame runs on the analyzer thread through processImageProxy, which copies the YUV
 * planes into a reused byte array and refreshes the view transforms. It then goes to processFrame,
 * which applies license and focus filtering, picks a crop region, notifies listeners and stores a
 * cropped copy in a one-slot buffer. getFrameFromBuffer and getImage read that buffer under
 * frameLock, the lock shared between the analyzer thread and callers. Auto zoom, smart torch and
 * fast-mode cropping are feature bits that set state read on later frames, and the session
 * callback reapplies the stored sensor options each time a capture session is configured.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.camera.view.TransformUtils;
import androidx.camera.view.transform.CoordinateTransform;
import androidx.camera.view.transform.OutputTransform;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.talreren.core.ImageData;
import com.talreren.core.ImageSource;
import com.talreren.core.RegionDefinition;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Camera enhancer: opens the camera and delivers frames to listeners.
 */
@SuppressLint("UnsafeOptInUsageError")
public class CameraEnhancer extends CameraController implements ImageSource {

    public static final String TAG = "CameraEnhancer";

    /**
     * Decorated camera names built by getAllCameras, such as a facing prefix followed by the
     * Camera2 id; it is filled lazily by whichever method first needs it and then reused, so
     * cameras attached later are not listed.
     */
    public String[] mCamerasList;
    /**
     * Holds the clamped copy made by setScanRegion; while it is non-null, processFrame crops every
     * frame to it and fast-mode cycling is skipped.
     */
    public RegionDefinition mScanRegion;
    public Display mDisplay;
    public CameraManager mCameraManager;
    public Camera mCamera;

    /**
     * Guards mFrameList between the analyzer thread, which adds frames, and callers of
     * getFrameFromBuffer; the condition gets signal on each add and signalAll whenever the list is
     * cleared, so any thread waiting on it wakes up.
     */
    public final ReentrantLock frameLock = new ReentrantLock();
    public final Condition frameLockCondition = frameLock.newCondition();

    /**
     * Bit mask of enabled features; enableFeatures and disableFeatures map bit 1 to the frame
     * filter, 2 to sensor control, 4 to the two focus modes, 8 to fast mode, 0x10 to auto zoom and
     * 0x20 to smart torch.
     */
    public int mFeaturesEnabled;
    /**
     * Written by close and by the device state callback; selectCamera reads this field, while
     * getCameraState asks CameraX directly whenever a camera is bound.
     */
    public EnumCameraState mCurrentCameraState = EnumCameraState.CLOSED;
    /**
     * When true, frames are still copied and passed to the native frame store, but they are
     * neither filtered, buffered nor counted by mFrameId.
     */
    public boolean mIsPaused;
    public DCECameraView mCameraView;

    public CameraFocusUtil mCameraFocusUtil;
    /**
     * Frame buffer shared with callers; because mFrameListLength is 1, processFrame drops the
     * oldest entry before adding, so the list only ever holds the newest frame.
     */
    public final List<DCEFrame> mFrameList = new ArrayList<>();
    public final int mFrameListLength = 1;
    /**
     * Drives processImageProxy on the next frame: 0 steps the linear zoom down,
     * mZOOM_STATE_ZOOMINCHANGE and mZOOM_STATE_ZOOMBYSHOULD step it up, and
     * mZOOM_STATE_NOSIGNIFICANTLYCHANGE leaves it unchanged.
     */
    public int mZoomState = 0;
    /**
     * Used twice by processFrame: the license is retried on frame ids that are multiples of 15, up
     * to 150, and more than 15 filtered frames in a row reset the zoom state.
     */
    private final static int mTestCount = 15;
    private final static int mZOOM_STATE_ZOOMINCHANGE = 1;
    private final static int mZOOM_STATE_NOSIGNIFICANTLYCHANGE = 2;
    private final static int mZOOM_STATE_ZOOMBYSHOULD = 3;

    /**
     * Display rotation, 0 to 3 as returned by Display.getRotation, last applied to the use cases;
     * setCropedRect and the fast-mode crop in processFrame use it to map view-oriented regions
     * onto the sensor-oriented frame.
     */
    public int mRotation = 0;
    public int mCurrentRotation;
    public ImageCapture.OnImageCapturedCallback mImageCapturedCallback;

    /**
     * A value of -1 means the setting is not manual; mCurrentISO and mCurrentExpsureTime hold the
     * values the camera last reported, and are used when only one of the two is set by hand.
     */
    public int mISO = -1;
    public Integer mCurrentISO = null;
    public long mExposureTime = -1;
    public Long mCurrentExpsureTime = null;
    public int mFrameRateValue = -1;

    public float mFocalLength = -1;
    public boolean mIfUseFocalLength = false;

    public boolean mIfSensorControl;
    public boolean mIfUseFrameFilter;
    public boolean mIfTorchOn = false;

    public boolean mIfUseClarityFocus;
    public boolean mIfUseTimeFocus;

    public boolean mIfUseSmartTorch;
    public boolean mIsTorchOnLastDetect;

    /**
     * A value of -1 leaves zoom to CameraX; any positive ratio is applied at once when a camera
     * exists and again each time a session is configured.
     */
    public float mZoomRatio = -1;
    public boolean mIfAutoZoom;
    /**
     * timeToStartZoom marks the last zoom-in request (processFrame resets the zoom state 3000 ms
     * later), and timeOfStartMove marks the last sensor-triggered reset, after which setZoomRegion
     * ignores regions for 100 ms.
     */
    public long timeToStartZoom = 0;
    public long timeOfStartMove = 0;
    public boolean mIfNeedZoom = false;
    public boolean last_mIfNeedZoom = false;
    public boolean lastIsZoom = false;
    public int filterCount = 0;

    public boolean mIfFastMode;
    /**
     * Four crop rectangles in percent (0 to 100) of the view, used in turn on successive frames
     * when fast mode is on and no scan region is set.
     */
    public Rect[] mCropRegions_FastMode = new Rect[4];
    public int mFastFrameId = 0;

    public List<DCEFrameListener> mDCEFrameListeners;
    public static Application APPLICATION;

    /**
     * Static frame counter shared by all instances; it is stamped on each frame and grows only
     * while not paused.
     */
    public static int mFrameId = 0;
    /**
     * Static license result, where 0 means frames may be processed; smart torch, auto zoom and
     * focus filtering all check it.
     */
    public static int mErrorCode = 0;
    public DCEFrame mDCEFrame;
    public ProcessCameraProvider mCameraProvider;
    public Preview mPreview;
    public ImageAnalysis mImageAnalysis;
    public ImageCapture mImageCapture;
    public UseCaseGroup mUseCaseGroup;
    public int mFps = 0;
    /**
     * Maps scan-region coordinates in image space to the preview view; it is rebuilt when a
     * preview surface is requested or the view's contain mode flips.
     */
    public final Matrix mMatrixForBoxUI = new Matrix();
    /**
     * Maps analysis image coordinates to preview view coordinates; several paths set it to null so
     * that the next analysis frame rebuilds it on the UI thread.
     */
    public CoordinateTransform mCoordinateTransform;
    public long mLastBrightnessDetectTime = 0;
    /**
     * Ring of the last four dark-environment samples; it starts all true, so a single dark first
     * sample is enough to show the torch button.
     */
    public final boolean[] mIsDarkEnvList = new boolean[]{true, true, true, true};
    public int mDarkEnvIndex = 0;
    /**
     * Reused destination for the copied YUV planes; it is reallocated only when the total length
     * changes, such as after a resolution change.
     */
    public byte[] mImageBytesData;
    /**
     * Camera2 id of the active camera; getSelectedCamera and setCropedRect parse it as an index
     * into mCamerasList, and the resolution cache is keyed by it.
     */
    public String mCameraId = "0";
    /**
     * Decorated name requested before the camera provider was ready; createCamera applies it once
     * the provider arrives.
     */
    public String mSelectedCameraId = null;
    /**
     * Requested capture size; onSurfaceRequested swaps width and height to match the display
     * orientation, and initCameraXParam derives each use case's target size from it.
     */
    public Size mResolution = new Size(1080, 1920);
    public CameraSelector mCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public boolean mIfContain = false;
    public float mLinearZoom = 0.0f;
    /**
     * Bounds for auto zoom; with steps of 0.06 it takes 14 frames to climb from 0 to 0.84.
     */
    public final Range<Float> mLinearZoomRange = new Range<>(0.0f, 0.84f);
    public final float mAutoZoomStep = 0.06f;
    public CameraLifecycle mCameraLifecycle;
    /**
     * A single thread runs the analyzer, so processImageProxy and processFrame never overlap one
     * another, and only getFrameFromBuffer competes with them for the buffer.
     */
    private final Executor mAnalyzerExecutor = Executors.newSingleThreadExecutor();
    /**
     * Read by the capture callback when the picture arrives, so the listener passed to the most
     * recent takePhoto call receives the photo.
     */
    private DCEPhotoListener mPhotoListener;

    /**
     * Used only by CameraEnhancerHolder; it leaves every field at its default until getInstance
     * calls initWithContext.
     */
    private CameraEnhancer() {
    }

    /**
     * Opens the camera.
     */
    @Override
    public void open() {
        // Clears any stale frame and wakes waiting readers before the lifecycle starts, so no
        // frame from an earlier session is returned.
        frameLock.lock();
        try {
            mFrameList.clear();
            frameLockCondition.signalAll();
        } finally {
            frameLock.unlock();
        }

        // Moves the private lifecycle to ON_START; CameraX starts streaming the use cases bound to
        // it.
        mCameraLifecycle.cameraOnStart();
    }

    /**
     * Stops the {@link #mCamera} object.
     */
    @Override
    public void close() {
        // Nulling the transform forces processImageProxy to rebuild it on the first frame after
        // the camera reopens.
        mCoordinateTransform = null;
        mCurrentCameraState = EnumCameraState.CLOSING;

        frameLock.lock();
        try {
            mFrameList.clear();
            frameLockCondition.signalAll();
        } finally {
            frameLock.unlock();
        }
        // ON_STOP makes CameraX stop the bound use cases; the state flips to CLOSED right after,
        // without waiting for the device callback.
        mCameraLifecycle.cameraOnStop();
        mCurrentCameraState = EnumCameraState.CLOSED;
    }

    /**
     * Pauses the {@link #mCamera} object that is used by the CameraEnhancer instance.
     */
    @Override
    public void pause() {
        // Set before the buffer is cleared so that processFrame, which checks the flag again under
        // the lock, cannot add a frame after the clear.
        mIsPaused = true;
        frameLock.lock();
        try {
            mFrameList.clear();
            frameLockCondition.signalAll();
        } finally {
            frameLock.unlock();
        }
        mCameraLifecycle.cameraOnStop();
    }

    /**
     * Resumes the {@link #mCamera} object that is used by the CameraEnhancer instance.
     */
    @Override
    public void resume() {
        // Restarting the lifecycle is enough, because the use cases stay bound across pause.
        mIsPaused = false;
        mCameraLifecycle.cameraOnStart();
    }

    /**
     * Get frame data from the mFrameList to buffer
     *
     * @return DCEFrame
     */
    @Override
    public DCEFrame getFrameFromBuffer(boolean copy_data) {
        // Returns null until CameraX reports the camera open, even if frames were buffered
        // earlier.
        if (mCamera == null || (getCameraState() != EnumCameraState.OPENED)) {
            return null;
        }

        DCEFrame frame;

        frameLock.lock();
        try {
            // Takes the last entry, the newest frame; an empty buffer yields null, and the caller
            // may wait on frameLockCondition for the next add.
            if (!mFrameList.isEmpty()) {
                mFrameList.size();
                frame = mFrameList.get(mFrameList.size() - 1);//Take out the most recent frame
            } else {
                return null;
            }
            // copy_data=false consumes the frame so the next call returns null until a new one
            // arrives; with true the same object stays in the buffer and is returned again.
            if (!copy_data) {
                mFrameList.remove(mFrameList.size() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            frameLock.unlock();
        }
        return frame;
    }

    /**
     * get the maximum zoomRatio
     *
     * @return value
     */
    @Override
    public float getMaxZoomFactor() {
        // Falls back to 10 when no camera is bound or CameraX has not yet published a zoom state.
        if (mCamera != null && mCamera.getCameraInfo().getZoomState().getValue() != null) {
            return mCamera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
        } else {
            return 10f;
        }
    }

    /**
     * Select a camera to use
     *
     * @param cameraID : camera ID
     */
    @Override
    public void selectCamera(String cameraID) {
        try {

            // The camera list is built once and reused, so an id must match one of the decorated
            // names from getAllCameras, such as a prefixed name ending in "_1".
            if (mCamerasList == null) {
                mCamerasList = getAllCameras();
            }

            if (mCamerasList != null && mCamerasList.length != 0) {
                // The match loop throws only on reaching the last index without a hit; with an
                // empty list the whole block is skipped and nothing is thrown.
                for (int i = 0; i < mCamerasList.length; i++) {
                    if (cameraID.equals(mCamerasList[i])) {
                        mSelectedCameraId = cameraID;
                        break;
                    }
                    if (i == (mCamerasList.length - 1)) {
                        throw new CameraEnhancerException(-10006, "The input value does not exist in the camera ID list.");
                    }
                }

                // Selecting the camera already open, or opening, is a no-op.
                if ((mCurrentCameraState == EnumCameraState.OPENED || mCurrentCameraState == EnumCameraState.OPENING) && getSelectedCamera().equals(cameraID)) {
                    return;
                }

                // Everything after the last underscore is the Camera2 id, so a decorated name
                // ending in "_1" resolves to "1".
                String realCameraID = String.valueOf(cameraID.split("_")[cameraID.split("_").length - 1]);
                // With no provider yet, only mSelectedCameraId is recorded and createCamera calls
                // this method again when the provider arrives.
                if (mCameraProvider != null) {
                    List<CameraInfo> cameraInfos = mCameraProvider.getAvailableCameraInfos();

                    // The matching CameraInfo yields a selector for exactly that camera; if none
                    // matches, the previous selector is kept.
                    for (CameraInfo cameraInfo : cameraInfos) {
                        if (Camera2CameraInfo.from(cameraInfo).getCameraId().equals(realCameraID)) {
                            mCameraSelector = cameraInfo.getCameraSelector();
                            break;
                        }
                    }
                    // reopen runs only when the id actually changes, which avoids rebinding the
                    // same camera.
                    if (!realCameraID.equals(mCameraId)) {
                        mCameraId = realCameraID;
                        reopen();
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original throwable, checked or not,
     * propagates unchanged from a method that declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Gets the name of the selected camera.
     *
     * @return Returns a String indicating the name of the selected camera.
     */
    @Override
    public String getSelectedCamera() {
        // With a bound camera, the numeric mCameraId is used as an index into the decorated list,
        // so id "1" returns the second entry; with no camera the pending selection is returned.
        if (mCamera != null) {
            String index = mCameraId;
            if (mCamerasList == null) {
                mCamerasList = getAllCameras();
            }
            if (mCamerasList != null) {
                return mCamerasList[Integer.parseInt(index)];
            }
        } else {
            return mSelectedCameraId;
        }
        return null;
    }

    /**
     * Get the state of the camera.
     *
     * @return EnumCameraState: the state of the camera
     */
    @Override
    public EnumCameraState getCameraState() {
        // Maps the ordinal of CameraX's state type: ordinals 0 and 1 report OPENING, 2 OPENED, 3
        // CLOSING, and any later ordinal CLOSED.
        if (mCamera != null) {
            CameraState cameraState = mCamera.getCameraInfo().getCameraState().getValue();
            // Map the camera state type ordinal to EnumCameraState.
            int ordinal = cameraState.getType().ordinal();
            if (ordinal == 0 || ordinal == 1) {
                return EnumCameraState.OPENING;
            }
            if (ordinal == 2) {
                return EnumCameraState.OPENED;
            }
            if (ordinal == 3) {
                return EnumCameraState.CLOSING;
            }
            return EnumCameraState.CLOSED;
        }
        return EnumCameraState.CLOSED;
    }

    /**
     * Gets the resolution of the current camera.
     *
     * @return Returns a size object that consists of the width and height of the resolution.
     */
    @Override
    public Size getResolution() {
        // Once ImageAnalysis is bound it reports the size CameraX actually chose, which may differ
        // from the requested mResolution returned before binding.
        if (mImageAnalysis != null && mImageAnalysis.getResolutionInfo() != null) {
            return mImageAnalysis.getResolutionInfo().getResolution();
        } else {
            return mResolution;
        }
    }

    /**
     * Focuses the camera on the given point.
     *
     * @param x x coordinate of the point
     * @param y y coordinate of the point
     */
    @Override
    public void setFocus(float x, float y) {
        // The anonymous factory returns the coordinates unchanged, so x and y go to the metering
        // point exactly as given.
        if (mCamera != null) {
            MeteringPoint focusPoint = new MeteringPointFactory() {
                @Override
                public PointF convertPoint(float x, float y) {
                    return new PointF(x, y);
                }
            }.createPoint(x, y);
            CameraControl control = mCamera.getCameraControl();
            FocusMeteringAction.Builder focusActionBuilder = new FocusMeteringAction.Builder(focusPoint, 7);
            control.startFocusAndMetering(focusActionBuilder.build());
        }
    }

    private void enableSensorControl(boolean ifsenseControl) throws CameraEnhancerException {

        // On devices without the needed sensor, bit 2 is cleared again from mFeaturesEnabled;
        // after enableFeatures(0x12) the mask keeps only 0x10, and the exception is thrown only
        // when enabling.
        if (HardwareUtil.judgeSensorSupport(APPLICATION)) {
            mIfSensorControl = ifsenseControl;
            mCameraFocusUtil.setIfFocusSensor(ifsenseControl);
        } else {
            mFeaturesEnabled &= ~2;
            if (ifsenseControl) {
                throw new CameraEnhancerException(-10045, "No sensor Available.");
            }
        }
    }

    /**
     * The single flag switches both the focus-state and sharpness filters in CameraFocusUtil.
     */
    private void enableFrameFilter(boolean iffilterframe) {
        this.mIfUseFrameFilter = iffilterframe;
        mCameraFocusUtil.setIfFocusStateFilter(iffilterframe);
        mCameraFocusUtil.setIfSharpnessFilter(iffilterframe);
    }

    private void enableAutoFocusOnSharpnessChange(boolean useSharpness) {
        mIfUseClarityFocus = useSharpness;
        mCameraFocusUtil.setIfFocusClarity(useSharpness);
    }

    private void enableRegularAutoFocus(boolean useTimeFocus) {
        mIfUseTimeFocus = useTimeFocus;
        mCameraFocusUtil.setIfFocusTime(useTimeFocus);
    }

    private void enableFastMode(boolean ifIsFastMode) {
        this.mIfFastMode = ifIsFastMode;
    }

    /**
     * Disabling also snaps the linear zoom back to 0 at once rather than waiting for per-frame
     * steps.
     */
    private void enableAutoZoom(boolean isZoom) {
        mIfAutoZoom = isZoom;
        if (!isZoom) {
            mLinearZoom = 0.0f;
            if (mCamera != null) {
                mCamera.getCameraControl().setLinearZoom(0);
            }
        }
    }

    /**
     * Obtains the camera provider and binds the use cases to the camera lifecycle.
     */
    private void createCamera() {
        // The provider arrives asynchronously, so the use cases are built first and binding
        // happens in the listener on the main executor.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(APPLICATION);

        initCameraXParam();

        Runnable listener = new Runnable() {
            @Override
            public void run() {
                try {
                    // selectCamera can rethrow a CameraEnhancerException it does not declare
                    if (false) {
                        throw (CameraEnhancerException) null;
                    }
                    // The future is complete when the listener runs, so get does not block.
                    mCameraProvider = cameraProviderFuture.get();

                    // Applies a camera chosen before the provider existed; with the provider now
                    // set, this may change the selector and trigger reopen.
                    if (mSelectedCameraId != null) {

                        selectCamera(mSelectedCameraId);
                    }

                    // Unbinding first means rebinding never stacks onto use cases left over from
                    // an earlier setup.
                    mCameraProvider.unbindAll();
                    // Preview is bound only when the view's TextureView already has a surface;
                    // otherwise the TextureView listener binds it later.
                    if (mCameraView != null && mCameraView.mTextureView != null && mCameraView.mTextureView.isAvailable()) {
                        mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
                        mPreview.setSurfaceProvider(mSurfaceProvider);
                    }

                    // The group holds only ImageAnalysis with the view port; mCamera ends up as
                    // the camera of this last bind.
                    mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mUseCaseGroup);
                } catch (ExecutionException | InterruptedException | CameraEnhancerException e) {
                    e.printStackTrace();
                }
            }
        };
        Executor executor = ContextCompat.getMainExecutor(APPLICATION);

        cameraProviderFuture.addListener(listener, executor);
    }

    private void initCameraXParam() {

        // Use cases are rebuilt here, so any existing transform refers to the old geometry.
        mCoordinateTransform = null;

        int rotation = mDisplay.getRotation();
        mRotation = rotation;
        Size cameraResolution = new Size(mResolution.getWidth(),mResolution.getHeight());
        Size resolution;
        // Rotations 0 and 2 are portrait, so the target becomes short side by long side:
        // mResolution 1920x1080 gives 1080x1920 at rotation 0 and 1920x1080 at rotation 1.
        if (rotation % 2 == 0) {
            resolution = new Size(Math.min(mResolution.getWidth(), mResolution.getHeight()), Math.max(mResolution.getWidth(), mResolution.getHeight()));
        } else {
            resolution = new Size(Math.max(mResolution.getWidth(), mResolution.getHeight()), Math.min(mResolution.getWidth(), mResolution.getHeight()));
        }

        Preview.Builder builderPreview = new Preview.Builder();
        builderPreview.setTargetResolution(resolution);
        builderPreview.setTargetRotation(rotation);
        mPreview = builderPreview.build();

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        // The Camera2 interop callbacks attached here feed state tracking, the reapplication of
        // manual settings and the frame-rate measurement.
        new Camera2Interop.Extender<>(builder)
                .setDeviceStateCallback(mDeviceStateCallback)
                .setSessionStateCallback(mSessionStateCallback)
                .setSessionCaptureCallback(mCaptureCallback);
        builder.setTargetResolution(resolution);
        // Frames arrive in sensor orientation without rotation; setCropedRect and the fast-mode
        // crop map view-oriented regions onto them instead.
        builder.setOutputImageRotationEnabled(false);
        builder.setTargetRotation(rotation);

        mImageAnalysis = builder.build();

        // Clearing before setting ensures that only mImageAnalyzer receives frames from this use
        // case.
        mImageAnalysis.clearAnalyzer();

        mImageAnalysis.setAnalyzer(mAnalyzerExecutor, mImageAnalyzer);

        ImageCapture.Builder imgCaptureBuilder = new ImageCapture.Builder();
        imgCaptureBuilder.setTargetRotation(rotation);

        mImageCapture = imgCaptureBuilder.build();

        // The view port's aspect ratio follows the target size, and FILL_CENTER makes CameraX crop
        // the analysis output to that ratio.
        Rational aspectRatio = new Rational(resolution.getWidth(), resolution.getHeight());
        ViewPort viewPortBuilder = new ViewPort.Builder(aspectRatio, rotation).setScaleType(ViewPort.FILL_CENTER).build();

        // Create UseCaseGroup
        ArrayList<UseCase> useCaseList = new ArrayList<>();
        // ImageCapture is left out of the group; takePhoto binds it on its own for each shot.
        useCaseList.add(mImageAnalysis);
        UseCaseGroup.Builder useCaseGroupBuilder = new UseCaseGroup.Builder().setViewPort(viewPortBuilder);
        for (UseCase useCase : useCaseList) {
            useCaseGroupBuilder.addUseCase(useCase);
        }
        mUseCaseGroup = useCaseGroupBuilder.build();
    }

    private void initCamera() {
        createCamera();
    }

    private void processImageProxy(ImageProxy image) {
        // Applies last frame's zoom decision one step per frame: from 0.30, ZOOMBYSHOULD moves to
        // 0.36, while state 0 moves to 0.24; clamp keeps the value inside 0 to 0.84.
        if (mIfAutoZoom) {
            if (mZoomState == mZOOM_STATE_ZOOMINCHANGE) {
                if (mCamera != null) {
                    mLinearZoom = mLinearZoomRange.clamp(mLinearZoom + mAutoZoomStep).floatValue();
                    mCamera.getCameraControl().setLinearZoom(mLinearZoom);
                }
            } else if (mZoomState == mZOOM_STATE_ZOOMBYSHOULD) {
                if (mCamera != null) {
                    mLinearZoom = mLinearZoomRange.clamp(mLinearZoom + mAutoZoomStep).floatValue();
                    mCamera.getCameraControl().setLinearZoom(mLinearZoom);
                }
            } else if (mZoomState == 0) {
                if (mCamera != null) {
                    mLinearZoom = mLinearZoomRange.clamp(mLinearZoom - mAutoZoomStep).floatValue();
                    mCamera.getCameraControl().setLinearZoom(mLinearZoom);
                }
            }
        }

        try {
            if (mDisplay != null) {
                // Captures the current display rotation, which is compared with the analysis
                // target rotation below.
                mCurrentRotation = mDisplay.getRotation();
            }
            if (mCameraView != null) {
                // XOR is true only when the view's contain mode differs from the last one seen, so
                // the box matrix is recomputed once per toggle.
                if (mCameraView.mIfContain ^ mIfContain) {
                    mIfContain = mCameraView.mIfContain;
                    // Skipped while the preview view has not been laid out, since a zero-sized
                    // rect cannot define a mapping.
                    if (!(mCameraView.mPreviewView.getWidth() == 0 && mCameraView.mPreviewView.getHeight() == 0)) {
                        RectF previewViewRect = new RectF(0, 0, mCameraView.mPreviewView.getWidth(), mCameraView.mPreviewView.getHeight());
                        RectF masklayerRect = new RectF(0, 0, mResolution.getWidth(), mResolution.getHeight());
                        mCameraView.mScanRegionView.setImageRect(masklayerRect);
                        // Fill case: fitting the view into the image and inverting maps image to
                        // view with cover scaling; with a 1080x2340 view and a 1080x1920 image,
                        // scale 0.8205 inverts to 1.2188, so the image becomes 1316x2340 and is
                        // cropped at the sides.
                        if (!mIfContain) {
                            // FILL_CENTER
                            mMatrixForBoxUI.setRectToRect(previewViewRect, masklayerRect, Matrix.ScaleToFit.CENTER);
                            mMatrixForBoxUI.invert(mMatrixForBoxUI);
                        } else {
                            // FIT_CENTER
                            mMatrixForBoxUI.setRectToRect(masklayerRect, previewViewRect, Matrix.ScaleToFit.CENTER);
                        }
                        mCameraView.mScanRegionView.setMatrixForBoxUI(mMatrixForBoxUI);
                    }

                    // A transform is only built when Preview is bound, because it needs the
                    // PreviewView's output transform.
                    if (mCameraProvider.isBound(mPreview)) {
                        RectF imageRect = new RectF(0, 0, image.getWidth(), image.getHeight());

                        // Rotation 0 is passed throughout, matching frames that are delivered
                        // unrotated.
                        RectF rotatedImageRect = TransformUtils.is90or270(0) ? new RectF(0, 0, imageRect.height(), imageRect.width()) : new RectF(imageRect);
                        Matrix transformA2u = TransformUtils.getRectToRect(imageRect, rotatedImageRect, 0);
                        Rect rect = image.getCropRect();
                        RectF rcectF = new RectF(rect);
                        Matrix transformC2u = new Matrix();
                        // Mapping the normalized rectangle onto the crop rect and preconcatenating
                        // makes the matrix take normalized coordinates to image pixels, the form
                        // OutputTransform expects.
                        transformC2u.setRectToRect(TransformUtils.NORMALIZED_RECT, rcectF, Matrix.ScaleToFit.FILL);
                        transformA2u.preConcat(transformC2u);

                        Rect bounds = image.getCropRect();
                        Size rotatedCrop = new Size(bounds.width(), bounds.height());
                        Matrix imageTransform = new Matrix(transformA2u);
                        // This local, named like the field, holds only the analysis side; the
                        // field is set inside the runnable to the combined transform.
                        final OutputTransform mCoordinateTransform = new OutputTransform(imageTransform, mResolution);

                        // PreviewView is read on the UI thread; the field stays null until this
                        // runs, so frames in between take the rebuild path again.
                        UIHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                OutputTransform outputTransformFactory = null;
                                if (mCameraView != null && mCameraView.mPreviewView != null) {
                                    outputTransformFactory = mCameraView.mPreviewView.getOutputTransform();
                                }
                                if (outputTransformFactory != null) {
                                    OutputTransform sensorToViewFactory = outputTransformFactory;
                                    final CoordinateTransform coordinateTransform =
                                            new CoordinateTransform(mCoordinateTransform,
                                                    sensorToViewFactory);
                                    CameraEnhancer.this.mCoordinateTransform = coordinateTransform;
                                    mCameraView.setCoordinateTransform(coordinateTransform);
                                }
                            }
                        });
                    }
                }
            }
            // Rebuilds when the display rotation no longer matches the analysis target rotation or
            // something cleared the transform, such as close, reopen or setCameraView; frames
            // whose crop rect is empty are skipped until a later frame has one.
            if (mCameraView != null && (mImageAnalysis.getTargetRotation() != mCurrentRotation || mCoordinateTransform == null)) {
                if (mCameraView != null && !image.getCropRect().equals(new Rect())) {
                    // Updating the target rotation keeps later frames' rotation metadata in step
                    // with the display, and mRotation is what the crop mapping uses.
                    mImageAnalysis.setTargetRotation(mCurrentRotation);
                    mRotation = mCurrentRotation;
                    int mRotation = mCurrentRotation;
                    mImageAnalysis.setTargetRotation(mRotation);
                    if (mCameraProvider.isBound(mPreview)) {
                        RectF imageRect = new RectF(0, 0, image.getWidth(), image.getHeight());

                        RectF rotatedImageRect = TransformUtils.is90or270(0) ? new RectF(0, 0, imageRect.height(), imageRect.width()) : new RectF(imageRect);
                        Matrix transformA2u = TransformUtils.getRectToRect(imageRect, rotatedImageRect, 0);
                        Rect rect = image.getCropRect();
                        RectF rcectF = new RectF(rect);
                        Matrix transformC2u = new Matrix();
                        transformC2u.setRectToRect(TransformUtils.NORMALIZED_RECT, rcectF, Matrix.ScaleToFit.FILL);
                        transformA2u.preConcat(transformC2u);
                        Rect bounds = image.getCropRect();
                        Size rotatedCrop = new Size(bounds.width(), bounds.height());
                        Matrix imageTransform = new Matrix(transformA2u);
                        final OutputTransform mCoordinateTransform = new OutputTransform(imageTransform, mResolution);

                        UIHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                OutputTransform outputTransformFactory = null;
                                if (mCameraView != null && mCameraView.mPreviewView != null) {
                                    outputTransformFactory = mCameraView.mPreviewView.getOutputTransform();
                                }
                                if (outputTransformFactory != null) {
                                    OutputTransform sensorToViewFactory = outputTransformFactory;
                                    final CoordinateTransform coordinateTransform =
                                            new CoordinateTransform(mCoordinateTransform,
                                                    sensorToViewFactory);
                                    CameraEnhancer.this.mCoordinateTransform = coordinateTransform;
                                    mCameraView.setCoordinateTransform(coordinateTransform);
                                }
                            }
                        });
                    }

                }
            }

            // Stride in pixels is row stride divided by pixel stride: a chroma plane with row
            // stride 1088 and pixel stride 2 gives 544, and a luma plane with row stride 1088
            // gives 1088.
            ByteBuffer buffer0 = image.getPlanes()[0].getBuffer();
            int rowStride0 = image.getPlanes()[0].getRowStride();
            int pixelStride0 = image.getPlanes()[0].getPixelStride();
            int stride0 = rowStride0 / pixelStride0;
            ByteBuffer buffer1 = image.getPlanes()[1].getBuffer();
            int rowStride1 = image.getPlanes()[1].getRowStride();
            int pixelStride1 = image.getPlanes()[1].getPixelStride();
            int stride1 = rowStride1 / pixelStride1;
            ByteBuffer buffer2 = image.getPlanes()[2].getBuffer();
            int rowStride2 = image.getPlanes()[2].getRowStride();
            int pixelStride2 = image.getPlanes()[2].getPixelStride();
            int stride2 = rowStride2 / pixelStride2;

            // Padding is the extra bytes per row beyond the visible width: row stride 1088 at
            // width 1080 gives 8 for the first plane.
            int planePadding0 = (image.getPlanes()[0].getRowStride() - image.getWidth());

            int planePadding1 = (image.getPlanes()[1].getRowStride() - image.getWidth() * image.getPlanes()[1].getPixelStride() / 2);
            int planePadding2 = (image.getPlanes()[2].getRowStride() - image.getWidth() * image.getPlanes()[1].getPixelStride() / 2);

            // With pixel stride 2 the chroma bytes are interleaved, so one byte of the third plane
            // is written first and the whole second plane follows it, right after the first plane
            // and its padding.
            if (image.getPlanes()[1].getPixelStride() == 2) {
                int totalLength = buffer0.limit() + buffer1.limit() + 1 + planePadding0 + planePadding1;
                if (mImageBytesData == null || mImageBytesData.length != totalLength) {
                    mImageBytesData = new byte[totalLength];
                }
                buffer2.get(mImageBytesData, buffer0.limit() + planePadding0, 1);
                buffer1.get(mImageBytesData, buffer0.limit() + planePadding0 + 1, buffer1.limit());
                buffer0.get(mImageBytesData, 0, buffer0.limit());
            } else if (image.getPlanes()[1].getPixelStride() == 1) {
                int totalLength = buffer0.limit() + buffer1.limit() + buffer2.limit() + planePadding0 + planePadding1 + planePadding2;
                if (mImageBytesData == null || mImageBytesData.length != totalLength) {
                    mImageBytesData = new byte[totalLength];
                }
                buffer0.get(mImageBytesData, 0, buffer0.limit());
                buffer1.get(mImageBytesData, buffer0.limit() + planePadding0, buffer1.limit());
                buffer2.get(mImageBytesData, buffer0.limit() + planePadding0 + buffer1.limit() + planePadding1, buffer2.limit());
            }
            int[] strides = new int[]{stride0, stride1, stride2};
            // A single frame object is reused: its fields are reset each time, including the crop
            // flag, crop region and a quality of 2, which processFrame may then change.
            if (mDCEFrame == null) {
                mDCEFrame = new DCEFrame(mImageBytesData, image.getWidth(), image.getHeight(), strides, 3, mFrameId);
            } else {
                mDCEFrame.setImageData(mImageBytesData);
                mDCEFrame.setWidth(image.getWidth());
                mDCEFrame.setHeight(image.getHeight());
                mDCEFrame.setStrides(strides);
                mDCEFrame.setPixelFormat(3);
                mDCEFrame.setFrameId(mFrameId);
                mDCEFrame.setIsCropped(false);
                mDCEFrame.setCropRegion(null);
                mDCEFrame.setQuality(2);
            }
            // Rotation degrees from CameraX tell consumers how to turn the unrotated frame
            // upright.
            int rotation = image.getImageInfo().getRotationDegrees();
            mDCEFrame.setOrientation(rotation);
        } finally {
            // The ImageProxy must be closed before CameraX delivers the next frame, so it is
            // closed here even if copying throws.
            image.close();
        }

        // Runs after the image is closed; both steps read only the copied frame.
        processSmartTorch(mDCEFrame);
        processFrame(mDCEFrame);

        // While paused, frames reuse the same id.
        if (!mIsPaused) {
            mFrameId++;
        }
    }

    private void processSmartTorch(final DCEFrame dceFrame) {
        long now = System.currentTimeMillis();
        // Sampling is limited to once per 200 ms and only while the license check passed.
        if (mIfUseSmartTorch && mCameraView != null && (now - mLastBrightnessDetectTime > 200) && mErrorCode == 0) {
            mLastBrightnessDetectTime = now;
            boolean isTorchOn = (mCamera.getCameraInfo().getTorchState().getValue() != null) && ((Integer) mCamera.getCameraInfo().getTorchState().getValue()) == 1;
            // Samples are taken only while the torch is off now and was off at the last check, so
            // light from the torch does not register as a bright scene.
            if (!isTorchOn && !mIsTorchOnLastDetect) {
                mIsDarkEnvList[mDarkEnvIndex % mIsDarkEnvList.length] = dceFrame.isInDarkEnvironment();
                mDarkEnvIndex += 1;
                boolean isDarkEnv = true;
                // The button appears only when all four samples are dark, at least four checks
                // about 200 ms apart, except at startup where the all-true ring lets one dark
                // sample show it.
                for (boolean isDarkEnvCell : mIsDarkEnvList) {
                    if (!isDarkEnvCell) {
                        isDarkEnv = false;
                        break;
                    }
                }
                if (isDarkEnv) {
                    mCameraView.setTorchButtonVisible(true);
                } else if (!isTorchOn) {
                    mCameraView.setTorchButtonVisible(false);
                }
            }
            mIsTorchOnLastDetect = isTorchOn;
        }
    }

    private void setZoomRegion(Rect region, int ignored) {
        // Requests from the first 100 ms after a sensor-triggered zoom reset are ignored, as are
        // requests before a camera view exists.
        if (mErrorCode == 0 && mIfAutoZoom && System.currentTimeMillis() - timeOfStartMove > 100 && mCameraView != null) {
            if (region != null && mCoordinateTransform != null) {
                // Central area of the view that the region is compared against.
                RectF centerArea = new RectF(mCameraView.getWidth() * 0.3f, mCameraView.getHeight() * 0.15f,
                        mCameraView.getWidth() * 0.7f, mCameraView.getHeight() * 0.85f);
                RectF regionInView = new RectF(region);
                mCoordinateTransform.mapRect(regionInView);
                // A region inside the central area asks for zoom-in steps, while one that overlaps
                // or covers it only holds the zoom; either case restarts the 3000 ms timeout in
                // processFrame.
                if (centerArea.contains(regionInView) || regionInView.contains(centerArea) || centerArea.intersect(regionInView)) {
                    if (centerArea.contains(regionInView)) {
                        mZoomState = mZOOM_STATE_ZOOMINCHANGE;
                    } else {
                        mZoomState = mZOOM_STATE_NOSIGNIFICANTLYCHANGE;
                    }
                    lastIsZoom = true;
                    timeToStartZoom = System.currentTimeMillis();
                }
            } else if (mIfNeedZoom || last_mIfNeedZoom) {
                mZoomState = mZOOM_STATE_ZOOMBYSHOULD;
                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
                last_mIfNeedZoom = mIfNeedZoom;
            }
        }
    }

    /**
     * Device events only update mCurrentCameraState; opening also clears mIsPaused.
     */
    public final CameraDevice.StateCallback mDeviceStateCallback = new CameraDevice.StateCallback() {

        public void onOpened(@NonNull CameraDevice camera) {

            mIsPaused = false;
            mCurrentCameraState = EnumCameraState.OPENED;
        }

        public void onError(@NonNull CameraDevice camera, int error) {
            mCurrentCameraState = EnumCameraState.CLOSED;
        }

        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            mCurrentCameraState = EnumCameraState.CLOSED;
        }

    };

    public final CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {
        public void onConfigured(@NonNull CameraCaptureSession session) {

            // During the first configuration mCamera may not be assigned yet, and then nothing is
            // reapplied until the next session.
            if (mCamera == null) return;

            CaptureRequestOptions.Builder mImagePreviewRequestBuilder = new CaptureRequestOptions.Builder();
            // A positive frame rate pins the auto-exposure target range to that single value, such
            // as 30 to 30.
            if (mFrameRateValue > 0) {
                Range<Integer> fpsRange = new Range<>(mFrameRateValue, mFrameRateValue);
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            }

            // Manual focus at the configured focal length.
            if (mFocalLength > 0) {
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, mFocalLength);
            }

            // Manual exposure and ISO are applied together: exposure alone gets ISO 100, and ISO
            // alone gets 33333333 ns (about 33.3 ms) of exposure, because auto exposure is off in
            // both cases.
            if (mExposureTime > 0 || mISO > 0) {
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                if (mExposureTime > 0) {
                    mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, mExposureTime);
                    if (mISO < 0) {
                        mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, 100);
                    }
                }
                if (mISO > 0) {
                    mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, mISO);
                    if (mExposureTime < 0) {
                        mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, 33333333L);
                    }
                }
            }

            CaptureRequestOptions mImagePreviewRequest = mImagePreviewRequestBuilder.build();
            // Reapplying on every configured session keeps the manual settings, torch and zoom
            // across rebinding by reopen, takePhoto or setCameraView.
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(mImagePreviewRequest);

            mCamera.getCameraControl().enableTorch(mIfTorchOn);

            if (mZoomRatio > 0) {
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
            }
        }

        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        }
    };

    public final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        // These counters belong to the callback, so they persist across results and measure frame
        // rate when the result has no frame duration.
        long start = System.currentTimeMillis();
        int frame = 0;

        @Override
        public void onCaptureCompleted(
                CameraCaptureSession session,
                CaptureRequest request,
                TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            mCurrentExpsureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);

            mCurrentISO = result.get(CaptureResult.SENSOR_SENSITIVITY);
            Long sensorFrameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
            if (sensorFrameDuration != null) {

                // Frame duration is in nanoseconds, so 33,333,333 ns gives 1,000,000,000 /
                // 33,333,333 = 30 fps, truncated.
                mFps = (int) (1000000000 / sensorFrameDuration);
            } else {
                frame += 1;
                long end = System.currentTimeMillis();
                long elapsed = end - start;
                // Fallback averaging over windows longer than one second: 31 frames in 1020 ms
                // give 31*1000/1020 = 30.
                if (elapsed > 1000) {
                    start = end;
                    mFps = (int) (frame * 1000 / elapsed);
                    frame = 0;
                }
            }
        }
    };

    /**
     * The requested value is stored before clamping, so onConfigured later reapplies the unclamped
     * value.
     */
    private void setExposureTime(long exposure) {
        mExposureTime = exposure;
        if (mCamera != null) {
            CaptureRequestOptions.Builder mImagePreviewRequestBuilder = new CaptureRequestOptions.Builder();
            if (exposure > 0) {
                try {
                    CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                    Range<Long> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                    // Clamped to the sensor's exposure range; if the characteristics cannot be
                    // read, the raw value is used.
                    exposure = range.clamp(exposure);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, exposure);
                // Turning auto exposure off needs a sensitivity too, so the ISO last reported by
                // the camera is reused when no manual ISO is set.
                if (mISO < 0) {
                    if (mCurrentISO != null) {
                        mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, mCurrentISO);
                    }
                }
            } else {
                // A non-positive exposure turns auto exposure back on only when ISO is not manual
                // either; otherwise auto exposure stays off.
                if (mISO < 0) {
                    mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                }
            }
            CaptureRequestOptions mImagePreviewRequest = mImagePreviewRequestBuilder.build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(mImagePreviewRequest);
        }
    }

    private void setFocalLength(float focalLength) {
        // Negative values disable manual focus, but the camera is not switched back to autofocus
        // here.
        mIfUseFocalLength = focalLength >= 0;
        mFocalLength = focalLength;
        if (mCamera != null && mIfUseFocalLength) {
            CaptureRequestOptions.Builder mImagePreviewRequestBuilder = new CaptureRequestOptions.Builder();
            mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, focalLength);
            CaptureRequestOptions mImagePreviewRequest = mImagePreviewRequestBuilder.build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(mImagePreviewRequest);
        }
    }

    /**
     * Mirrors setExposureTime: clamps to the sensor range, borrows the last reported exposure time
     * when none is set by hand, and re-enables auto exposure only when both are unset.
     */
    private void setISO(int sensitivity) {
        mISO = sensitivity;
        if (mCamera != null) {
            CaptureRequestOptions.Builder mImagePreviewRequestBuilder = new CaptureRequestOptions.Builder();
            if (sensitivity > 0) {
                try {
                    CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                    Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                    sensitivity = range.clamp(sensitivity);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, sensitivity);
                if (mExposureTime < 0) {
                    if (mCurrentExpsureTime != null) {
                        mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, (Long) mCurrentExpsureTime);
                    }
                }
            } else {
                if (mExposureTime < 0) {
                    mImagePreviewRequestBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                }
            }
            CaptureRequestOptions mImagePreviewRequest = mImagePreviewRequestBuilder.build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(mImagePreviewRequest);
        }

    }

    public final MyGlSurfaceProvider mSurfaceProvider = new MyGlSurfaceProvider();

    /**
     * Sits between Preview and the PreviewView so each surface request can also refresh the
     * orientation of mResolution and the scan-region box matrix.
     */
    public class MyGlSurfaceProvider implements Preview.SurfaceProvider {

        private MyGlSurfaceProvider() {

        }

        @Override
        public void onSurfaceRequested(@NonNull SurfaceRequest request) {
            // Odd rotations are landscape, so mResolution is made wide; even rotations make it
            // tall, such as 1920x1080 becoming 1080x1920 at rotation 0.
            if (mDisplay.getRotation() % 2 == 1) {
                if (mResolution.getWidth() < mResolution.getHeight())
                    mResolution = new Size(mResolution.getHeight(), mResolution.getWidth());
            } else {
                if (mResolution.getWidth() > mResolution.getHeight())
                    mResolution = new Size(mResolution.getHeight(), mResolution.getWidth());
            }
            if (mCameraView != null) {
                // The request itself is served by PreviewView's own provider; this class only adds
                // work around it.
                mCameraView.mPreviewView.getSurfaceProvider().onSurfaceRequested(request);

                if (!(mCameraView.mPreviewView.getWidth() == 0 && mCameraView.mPreviewView.getHeight() == 0)) {
                    RectF previewViewRect = new RectF(0, 0, mCameraView.mPreviewView.getWidth(), mCameraView.mPreviewView.getHeight());
                    RectF masklayerRect = new RectF(0, 0, mResolution.getWidth(), mResolution.getHeight());
                    mCameraView.mScanRegionView.setImageRect(masklayerRect);
                    // Only FILL_CENTER and FIT_CENTER update the matrix; for other scale types the
                    // previous matrix is sent to the scan-region view.
                    if (mCameraView.mPreviewView.getScaleType() == androidx.camera.view.PreviewView.ScaleType.FILL_CENTER) {
                        mMatrixForBoxUI.setRectToRect(previewViewRect, masklayerRect, Matrix.ScaleToFit.CENTER);
                        mMatrixForBoxUI.invert(mMatrixForBoxUI);
                    } else if (mCameraView.mPreviewView.getScaleType() == androidx.camera.view.PreviewView.ScaleType.FIT_CENTER) {
                        mMatrixForBoxUI.setRectToRect(masklayerRect, previewViewRect, Matrix.ScaleToFit.CENTER);
                    }
                    mCameraView.mScanRegionView.setMatrixForBoxUI(mMatrixForBoxUI);
                }
            }
        }

    }

    /**
     * Every analysis frame goes through processImageProxy on mAnalyzerExecutor.
     */
    public final ImageAnalysis.Analyzer mImageAnalyzer = new ImageAnalysis.Analyzer() {
        @Override
        public void analyze(@NonNull ImageProxy image) {
            processImageProxy(image);
        }

        @Override
        public Size getTargetResolutionOverride() {
            return null;
        }

        public int getTargetCoordinateSystem() {
            return 0;
        }

        public void updateTransform(@Nullable Matrix matrix) {

        }
    };

    /**
     * Crop regions are replaced only when a FastMode object is present, and all four entries must
     * parse; otherwise the current regions stay.
     */
    private void getCropRectsFromJson(JSONObject parser) throws CameraEnhancerException {
        try {
            Rect[] cropRects = new Rect[4];
            JSONObject fastmode = parser.optJSONObject("FastMode");
            if (fastmode == null) {
                return;
            } else {
                JSONArray cropRegions = fastmode.getJSONArray("cropRegions");
                int length = cropRegions.length();
                // Exactly four regions are needed because processFrame cycles through them by
                // frame id modulo 4.
                if (length != 4) {
                    throw new CameraEnhancerException(-10005, "length of cropRegions is wrong.");
                }
                for (int i = 0; i < length; i++) {
                    JSONObject part = (JSONObject) cropRegions.get(i);
                    int top = part.getInt("top");
                    int bottom = part.getInt("bottom");
                    int left = part.getInt("left");
                    int right = part.getInt("right");
                    // Values are clamped to percent before the order check, so left 120 and right
                    // 90 become 100 and 90 and are rejected.
                    Range<Integer> range = new Range<>(0, 100);
                    top = range.clamp(top);
                    bottom = range.clamp(bottom);
                    left = range.clamp(left);
                    right = range.clamp(right);
                    if (left > right || top > bottom) {
                        throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
                    }
                    cropRects[i] = new Rect(left, top, right, bottom);
                }
                mCropRegions_FastMode = cropRects;
            }
        } catch (Exception e) {
            throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
        }
    }

    private void initFastCropRegions() {
        // Default percent regions used by fast mode until advanced settings replace them.
        mCropRegions_FastMode[0] = new Rect(0, 0, 100, 100);    // full view
        mCropRegions_FastMode[1] = new Rect(0, 25, 100, 75);    // horizontal
        mCropRegions_FastMode[2] = new Rect(25, 25, 75, 75);    // small no deformation
        mCropRegions_FastMode[3] = new Rect(25, 25, 75, 75);    // same as No.3
    }

    public CameraEnhancerAlgorithm mCamAlgorithm;

    /**
     * The instance is created when this holder class is first used, which happens in getInstance.
     */
    public static class CameraEnhancerHolder {
        public static final CameraEnhancer dceInstance = new CameraEnhancer();
    }

    /**
     * Constructor: This constructor needs a context to operate.
     *
     * @param context .the Android context this {@link CameraEnhancer} instance uses
     */
    @Deprecated
    public CameraEnhancer(Context context) {
        // Non-Activity contexts leave the object uninitialized, with no lifecycle, display or
        // camera.
        if (context instanceof Activity) {
            initWithContext((Activity) context, null);
        }
    }

    /**
     * Constructor: This constructor needs a reference to an Activity to operate.
     *
     * @param activity : Android Activity
     */
    public CameraEnhancer(Activity activity) {
        initWithContext(activity, null);
    }

    /**
     * Each call reinitializes the shared instance, replacing its lifecycle, algorithm and focus
     * helper and starting a new camera creation.
     */
    static public CameraEnhancer getInstance(Activity activity, LifecycleOwner appComponent) {
        CameraEnhancerHolder.dceInstance.initWithContext(activity, appComponent);
        return CameraEnhancerHolder.dceInstance;
    }

    private void initWithContext(Activity activity, @Nullable LifecycleOwner appComponent) {
        // Stored in a static field so that later calls in any instance find the application
        // context.
        APPLICATION = (Application) activity.getApplicationContext();
        CameraEnhancerAlgorithm.setArg(APPLICATION.getExternalFilesDir("").getAbsolutePath(), null, null, APPLICATION.getPackageName(), new CameraLicenseUtil());
        if (appComponent == null) {
            // With no owner given, the activity must implement LifecycleOwner, or this cast fails.
            appComponent = (LifecycleOwner) activity;
        }
        Lifecycle cameraLifecycle = appComponent.getLifecycle();
        mCameraLifecycle = new CameraLifecycle();
        // The observer is registered through a posted runnable, so registration happens on the UI
        // thread after this method returns.
        Runnable Observer = new LifecycleObserverRegistrar(CameraEnhancer.this, cameraLifecycle, activity);
        UIHandler.getInstance().post(Observer);
        mDisplay = ((WindowManager) APPLICATION.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mCameraManager = (CameraManager) APPLICATION.getSystemService(Context.CAMERA_SERVICE);
        initFastCropRegions();

        mCamAlgorithm = new CameraEnhancerAlgorithm();
        // A license result of 0 enables processing immediately; otherwise processFrame retries the
        // local check on early frames.
        mErrorCode = mCamAlgorithm.NativeIsValidLicense();

        mCameraFocusUtil = new CameraFocusUtil(this);
        mCameraFocusUtil.addCamAlgorithmFilter(mCamAlgorithm);
        // Must come last, since the use cases it builds read mDisplay and the callbacks use the
        // objects created above.
        initCamera();
    }

    @Override
    public int addListener(@NonNull DCEFrameListener listener) {
        // The list is created lazily and grows with duplicates; the same listener added twice is
        // called twice per frame.
        if (mDCEFrameListeners == null) {
            mDCEFrameListeners = new ArrayList<>();
        }
        mDCEFrameListeners.add(listener);
        return 0;
    }

    @Override
    public String[] getAllCameras() {
        try {
            String[] cameraId = mCameraManager.getCameraIdList();
            // Each id gets a facing prefix from LENS_FACING values 0, 1 and 2, for example id 1
            // with value 0 becomes "FACING_FRONT_CAMERA_1"; other values leave the id bare.
            for (int i = 0; i < cameraId.length; i++) {
                Integer mFacing_Camera = mCameraManager.getCameraCharacteristics(cameraId[i]).get(CameraCharacteristics.LENS_FACING);
                if (mFacing_Camera == 0) {
                    cameraId[i] = "FACING_FRONT_CAMERA_" + cameraId[i];
                } else if (mFacing_Camera == 1) {
                    cameraId[i] = "FACING_BACK_CAMERA_" + cameraId[i];
                } else if (mFacing_Camera == 2) {
                    cameraId[i] = "FACING_EXTERNAL_CAMERA_" + cameraId[i];
                }
            }
            // On access failure null is returned, which callers check before indexing.
            return cameraId;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the position of the current selected camera.
     *
     * @return the camera position
     */
    @SuppressLint("RestrictedApi")
    @Override
    public EnumCameraPosition getCameraPosition() {
        // Derived from the selector, so it reflects the last selection even before a camera is
        // bound.
        return EnumCameraPosition.fromValue(mCameraSelector.getLensFacing());
    }

    /**
     * get the current camera view
     *
     * @return the current camera view
     */
    @Override
    public DCECameraView getCameraView() {
        return mCameraView;
    }

    /**
     * get frame rate value
     *
     * @return frame rate
     */
    @Override
    public int getFrameRate() {
        // Updated by mCaptureCallback on each completed capture; 0 until the first result.
        return mFps;
    }


    /**
     * get the scan region definition
     *
     * @return RegionDefinition
     */
    @Override
    public RegionDefinition getScanRegion() {
        return mScanRegion;
    }

    /**
     * Gets whether the scan regions visible or not.
     *
     * @return true refers to a visible, false to an invisible.
     */
    @Override
    public boolean getScanRegionVisible() {
        return mCameraView != null && mCameraView.mScanRegionView.getVisibility() == View.VISIBLE;
    }

    /**
     * To gets whether a feature is turned on or turned off.
     *
     * @param feature The specific feature to be judged.
     * @return If the feature was turned on, return true, otherwise return false.
     */
    @Override
    public boolean isFeatureEnabled(int feature) {
        // True only when every bit of feature is set: with mask 0x11, feature 1 gives true and
        // feature 3 gives false because 0x13 differs from 0x11.
        return (mFeaturesEnabled | feature) == mFeaturesEnabled;
    }


    /**
     * To close Features.
     *
     * @param features: the Features to be closed.
     */
    @Override
    public void disableFeatures(int features) {
        // Bits are cleared first; sensor control is handled last because it may throw, which is
        // caught so the other features still change.
        mFeaturesEnabled &= ~features;
        if ((features & 1) != 0) {
            enableFrameFilter(false);
        }
        if ((features & 4) != 0) {
            enableRegularAutoFocus(false);
            enableAutoFocusOnSharpnessChange(false);
        }
        if ((features & 8) != 0) {
            enableFastMode(false);
        }
        if ((features & 0x10) != 0) {
            enableAutoZoom(false);
        }
        if ((features & 0x20) != 0) {
            mIfUseSmartTorch = false;
        }

        if ((features & 2) != 0) {
            try {
                enableSensorControl(false);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void enableFeatures(int features) {
        // Bits are set before the helpers run, so enableSensorControl can clear bit 2 again on
        // devices without a sensor.
        mFeaturesEnabled |= features;
        if ((features & 1) != 0) {
            enableFrameFilter(true);
        }
        if ((features & 4) != 0) {
            enableRegularAutoFocus(true);
            enableAutoFocusOnSharpnessChange(true);
        }
        if ((features & 8) != 0) {
            enableFastMode(true);
        }
        if ((features & 0x10) != 0) {
            enableAutoZoom(true);
        }
        if ((features & 0x20) != 0) {
            mIfUseSmartTorch = true;
        }
        if ((features & 2) != 0) {
            try {
                enableSensorControl(true);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mCameraFocusUtil = null;
    }

    /**
     * Takes a photo.
     *
     * @param listener : DCEPhotoListener
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void takePhoto(DCEPhotoListener listener) {

        if (mImageCapture != null) {
            // The capture is tagged with the rotation last applied to the analysis use case, not
            // re-read from the display.
            int rotation = mRotation;
            mImageCapture.setTargetRotation(rotation);
            mPhotoListener = listener;

            // The callback is created once and reads mPhotoListener when the photo arrives, so
            // later calls only swap the listener.
            if (mImageCapturedCallback == null) {
                mImageCapturedCallback = new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        super.onCaptureSuccess(image);
                        try {
                            DCEPhotoListener photoListener = mPhotoListener;
                            if (photoListener != null) {
                                // Only the first plane's bytes, its full capacity, reach the
                                // listener.
                                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                                byte[] bytes = new byte[buffer.capacity()];
                                buffer.get(bytes, 0, bytes.length);
                                photoListener.photoOutputCallback(bytes);
                            }
                        } finally {
                            image.close();
                        }
                        // After the photo, capture is unbound and analysis alone is rebound, so
                        // Preview stays as bound before while the view port group is not
                        // reapplied.
                        UIHandler.getInstance().post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mCameraProvider.unbind(mImageCapture);
                                        mCameraProvider.unbind(mImageAnalysis);
                                        mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mImageAnalysis);
                                    }
                                });
                    }

                };
            }

            // Analysis is unbound before capture is bound, so no frames reach listeners until the
            // photo completes; takePicture runs on the main executor.
            UIHandler.getInstance().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            mCameraProvider.unbind(mImageAnalysis);
                            mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mImageCapture);

                            mImageCapture.takePicture(ContextCompat.getMainExecutor(APPLICATION), mImageCapturedCallback);
                        }
                    });
        }
    }

    /**
     * Sets the visibility of the scanning region.
     *
     * @param visible true refers to a visible, false refers to an invisible.
     */
    @Override
    public void setScanRegionVisible(boolean visible) {
        if (mCameraView != null) {
            mCameraView.setScanRegionVisible(visible);
        }
    }

    /**
     * A null region leaves the view as it is.
     */
    private void setScanRegionView(RegionDefinition region) {
        if (mCameraView != null) {
            if (region != null) {
                try {
                    mCameraView.setScanRegionView(region);
                } catch (CameraEnhancerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void cropFrame(DCEFrame frame, Rect cropedRegion) {
        // Single-stride frames hold one plane and are cropped row by row with cropData, using the
        // width as the row stride.
        if (frame.getStrides().length == 1) {
            frame.setImageData(cropData(frame.getImageData(), frame.getWidth(), frame.getHeight(), cropedRegion));
            frame.setWidth(cropedRegion.width());
            frame.setHeight(cropedRegion.height());
            frame.setStrides(new int[]{cropedRegion.width()});
        }
        else {
            // Output is a tight luma block plus half as many chroma bytes: a 100x50 crop gives
            // 5000 + 2500 = 7500 bytes.
            int yDataLength = cropedRegion.width() * cropedRegion.height();
            int vuLength = yDataLength / 2;
            int length = yDataLength + vuLength;
            byte[] croppedData = null;
            if (length != 0) {
                croppedData = new byte[length];

                // sourcePos is where chroma starts in the source (first stride times height) and
                // desPos where it starts in the output.
                int sourcePos = frame.getStrides()[0] * frame.getHeight();
                int desPos = cropedRegion.width() * cropedRegion.height();
                //Crop the Y data.
                for (int i = cropedRegion.top; i < cropedRegion.bottom; i++) {
                    System.arraycopy(frame.getImageData(), frame.getStrides()[0] * i + cropedRegion.left, croppedData, cropedRegion.width() * (i - cropedRegion.top), cropedRegion.width());
                }

                //Crop the UV data.
                for (int i = cropedRegion.top / 2; i < cropedRegion.bottom / 2 && vuLength > 0; i++) {
                    if (i < cropedRegion.bottom / 2 - 1) {
                        System.arraycopy(frame.getImageData(), sourcePos + frame.getStrides()[0] * i + cropedRegion.left - cropedRegion.left % 2, croppedData, desPos + cropedRegion.width() * (i - cropedRegion.top / 2), cropedRegion.width());
                    } else {
                        //Last UV row: copy half the width when the crop height is odd.
                        int widthUsed = cropedRegion.width();
                        // When the crop height is odd the last chroma row only gets half the
                        // width, which keeps the copy within the 2500 bytes sized above; for
                        // 100x51, 5100 + 2550 bytes.
                        if (cropedRegion.height() % 2 == 1) {
                            widthUsed = widthUsed / 2;
                        }
                        System.arraycopy(frame.getImageData(), sourcePos + frame.getStrides()[0] * i + cropedRegion.left - cropedRegion.left % 2, croppedData, desPos + cropedRegion.width() * (i - cropedRegion.top / 2), widthUsed);
                    }
                }
            }
            frame.setImageData(croppedData);
            frame.setWidth(cropedRegion.width());
            frame.setHeight(cropedRegion.height());
            // Strides are set to the cropped width for luma and half of it for each chroma entry,
            // describing the packed output.
            frame.setStrides(new int[]{cropedRegion.width(), cropedRegion.width() / 2, cropedRegion.width() / 2});
        }
    }

    private byte[] cropData(byte[] data, int stride, int height, Rect cropedRegion) {
        // Each source row starts at stride*i + left, and rows are packed tightly into the output.
        byte[] croppedData = new byte[cropedRegion.width() * cropedRegion.height()];

        for (int i = cropedRegion.top; i < cropedRegion.bottom; i++) {
            System.arraycopy(data, stride * i + cropedRegion.left, croppedData, cropedRegion.width() * (i - cropedRegion.top), cropedRegion.width());
        }
        return croppedData;
    }

    private List<Size> getSizeList(String cameraId) throws CameraEnhancerException {
        try {

            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            if (characteristics == null) {
                return null;
            } else {
                List<Size> sizeList = new ArrayList<>();

                StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap != null) {
                    // Keeps only sizes whose short-to-long ratio is exactly 0.5625: 1920x1080
                    // passes (1080/1920) and 1440x1080 (0.75) does not.
                    Size[] sizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
                    //Keep only the 16:9 sizes.
                    for (Size size : sizes) {
                        float ratio;
                        if (size.getWidth() > size.getHeight()) {
                            ratio = (float) size.getHeight() / (float) size.getWidth();
                        } else {
                            ratio = (float) size.getWidth() / (float) size.getHeight();
                        }
                        if (ratio == 0.5625f) {
                            sizeList.add(size);
                        }
                    }
                }

                //Sort the list of sizes in descending order of resolution.
                for (int i = 0; i < sizeList.size() - 1; i++) {
                    for (int j = 0; j < sizeList.size() - 1 - i; j++) {
                        if (sizeList.get(j).getHeight() * sizeList.get(j).getWidth() < sizeList.get(j + 1).getHeight() * sizeList.get(j + 1).getWidth()) {
                            Size size = new Size(sizeList.get(j + 1).getWidth(), sizeList.get(j + 1).getHeight());
                            sizeList.set(j + 1, new Size(sizeList.get(j).getWidth(), sizeList.get(j).getHeight()));
                            sizeList.set(j, size);
                        }
                    }
                }
                // Cached per camera id, so the first query for a camera costs a characteristics
                // lookup and later ones do not.
                mCameraID_ResolutionList_Map.put(cameraId, sizeList);
                return sizeList;
            }

        } catch (Exception e) {
            // Any failure, including a missing stream map entry, is reported as a
            // CameraEnhancerException with the original message.
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    public final boolean mOutputImageRotationEnabled = false;
    /**
     * Resolution cache filled by getSizeList and read by reopen, setResolution and
     * getResolutionList.
     */
    public final HashMap<String, List<Size>> mCameraID_ResolutionList_Map = new HashMap();

    private void processFrame(DCEFrame frame) {
        if (frame == null) return;
        try {
            boolean isDecodable = false;
            // While the license result is nonzero, frames with ids 0, 15, 30 and so on up to 150
            // retry the local check, eleven tries in all.
            if (mErrorCode == 0) {
                isDecodable = true;
            } else if (frame.getFrameId() % mTestCount == 0 && frame.getFrameId() <= mTestCount * 10) {
                mErrorCode = mCamAlgorithm.NativeIsValidLocalLicense();
                if (mErrorCode == 0) {
                    isDecodable = true;
                }
            }

            // The native side gets every frame, decodable or not and paused or not, before the
            // pause check.
            mCamAlgorithm.setCurFrameData(frame.getImageData(), frame.getWidth(), frame.getHeight(), frame.getStrides()[0], frame.getFrameId());

            if (mIsPaused) return;

            if (isDecodable && (mIfUseFrameFilter || mIfUseClarityFocus || mIfUseTimeFocus)) {
                mCameraFocusUtil.process(frame);
            }
            // Sensor-triggered zoom resets wait 2000 ms after the last zoom request.
            if (mCameraFocusUtil.endZoomBySensor()) {
                if (timeToStartZoom != 0 && (System.currentTimeMillis() - timeToStartZoom) > 2000) {
                    mZoomState = 0;
                    timeOfStartMove = System.currentTimeMillis();
                }
            }
            if (isDecodable && (mIfUseFrameFilter || mIfSensorControl)) {
                // Frames rejected by the focus filter still go to listeners with quality 1 but are
                // neither cropped nor buffered; more than 15 rejections in a row reset zoom to
                // stepping out.
                if (!mCameraFocusUtil.isNeedDecode()) {
                    filterCount++;
                    if (filterCount > mTestCount) {
                        mZoomState = 0;
                        filterCount = 0;
                    }
                    frame.setQuality(1);
                    if (mDCEFrameListeners != null && mDCEFrameListeners.size() > 0) {
                        for (int i = 0; i < mDCEFrameListeners.size(); i++) {
                            DCEFrameListener listener = mDCEFrameListeners.get(i);
                            listener.frameOutputCallback(frame, System.currentTimeMillis());
                        }
                    }
                    return;
                } else {
                    frame.setQuality(0);
                    filterCount = 0;
                }
            } else {
                // Quality 0 marks frames that passed the filter and 2 marks frames that were not
                // filtered.
                frame.setQuality(2);
            }

            int length1 = frame.getWidth();
            int height1 = frame.getHeight();
            Rect cropedRegion = new Rect(0, 0, frame.getWidth(), frame.getHeight());
            // Fast mode uses crop region mFastFrameId % 4; at rotation 0 the percent rect
            // (0,25,100,75) on a 1920x1080 frame maps to (480,0,1440,1080), turning the view's
            // axes onto the sensor's.
            if (mIfFastMode && isDecodable && mScanRegion == null) {
                int cur_id = mFastFrameId % 4;

                // A region of width and height 1 leaves the frame uncropped; rotation 2 is not
                // mapped and also keeps the full frame.
                if (mCropRegions_FastMode[cur_id].width() != 1 || mCropRegions_FastMode[cur_id].height() != 1) {
                    if (mRotation == 0) {
                        cropedRegion = new Rect(frame.getWidth() * mCropRegions_FastMode[cur_id].top / 100, frame.getHeight() * (100 - mCropRegions_FastMode[cur_id].right) / 100, frame.getWidth() * mCropRegions_FastMode[cur_id].bottom / 100, frame.getHeight() * (100 - mCropRegions_FastMode[cur_id].left) / 100);
                    } else if (mRotation == 1) {
                        cropedRegion = new Rect(frame.getWidth() * mCropRegions_FastMode[cur_id].left / 100, frame.getHeight() * mCropRegions_FastMode[cur_id].top / 100, frame.getWidth() * mCropRegions_FastMode[cur_id].right / 100, frame.getHeight() * mCropRegions_FastMode[cur_id].bottom / 100);
                    } else if (mRotation == 3) {
                        cropedRegion = new Rect(frame.getWidth() * (100 - mCropRegions_FastMode[cur_id].right) / 100, frame.getHeight() * (100 - mCropRegions_FastMode[cur_id].bottom) / 100, frame.getWidth() * (100 - mCropRegions_FastMode[cur_id].left) / 100, frame.getHeight() * (100 - mCropRegions_FastMode[cur_id].top) / 100);
                    }
                }

                // A crop is recorded only when its area differs from the frame's; listeners get
                // the full frame plus this region, not cropped pixels.
                if (cropedRegion.height() * cropedRegion.width() != frame.getHeight() * frame.getWidth()) {
                    frame.setIsCropped(true);
                    frame.setCropRegion(cropedRegion);
                }

                mFastFrameId++;
            } else if (mScanRegion != null) {
                cropedRegion = setCropedRect(mScanRegion, frame);

                if (cropedRegion.height() * cropedRegion.width() != frame.getHeight() * frame.getWidth()) {
                    frame.setIsCropped(true);
                    frame.setCropRegion(cropedRegion);
                }
            }
            if (mDCEFrameListeners != null && mDCEFrameListeners.size() > 0) {
                for (int i = 0; i < mDCEFrameListeners.size(); i++) {
                    DCEFrameListener listener = mDCEFrameListeners.get(i);
                    listener.frameOutputCallback(frame, System.currentTimeMillis());
                }
            }
            // Listeners keep the full frame, while the buffer receives this separate object,
            // cropped to the region.
            DCEFrame croppedFrame = new DCEFrame(frame);
            if (cropedRegion.height() * cropedRegion.width() != frame.getHeight() * frame.getWidth()) {
                cropFrame(croppedFrame, cropedRegion);
            }
            // The assignment inside the condition updates mIfNeedZoom only when auto zoom is on
            // and the frame is decodable; the algorithm is asked with the uncropped size.
            if (mIfAutoZoom && isDecodable && ((mIfNeedZoom = mCamAlgorithm.isNeedZoom(length1, height1)) || last_mIfNeedZoom)) {
                mZoomState = mZOOM_STATE_ZOOMBYSHOULD;
                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
                last_mIfNeedZoom = mIfNeedZoom;
            }
            frameLock.lock();
            try {
                // Checked again under the lock so that a pause that cleared the buffer cannot be
                // followed by a stale add.
                if (mIsPaused) {
                    return;
                }
                if (mFrameList.size() >= mFrameListLength) {
                    mFrameList.remove(0);
                }

                mFrameList.add(croppedFrame);

                frameLockCondition.signal();
            } finally {
                frameLock.unlock();
            }

            if (mIfAutoZoom && isDecodable) {
                long current = System.currentTimeMillis();
                // Three seconds without a new zoom request returns the state to 0, so the zoom
                // steps back down on later frames.
                if ((current - timeToStartZoom) > 3000) {
                    mZoomState = 0;
                    if (lastIsZoom) {
                        lastIsZoom = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a listener added by addListener method
     *
     * @param listener : DCEFrameListener
     */
    @Override
    public void removeListener(DCEFrameListener listener) {
        mDCEFrameListeners.remove(listener);
    }

    /**
     * Select a camera.
     *
     * @param position : used by the mobile device camera
     */
    @Override
    public void selectCamera(EnumCameraPosition position) throws CameraEnhancerException {
        boolean cameraChange = false;
        // Null is treated as the back camera; ids "0" and "1" are assumed to be back and front,
        // for use with the resolution cache and getSelectedCamera.
        if (position == null || position == EnumCameraPosition.CP_BACK) {
            if (!mCameraSelector.equals(CameraSelector.DEFAULT_BACK_CAMERA)) {
                mCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                cameraChange = true;
                mCameraId = "0";
            }
        } else {
            if (!mCameraSelector.equals(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                mCameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                cameraChange = true;
                mCameraId = "1";
            }
        }
        if (cameraChange) {
            reopen();
        }
    }

    private void reopen() throws CameraEnhancerException {
        mCoordinateTransform = null;
        // Before rebinding, mResolution is pulled into the new camera's supported range: above the
        // largest cached 16:9 size it asks for the 4K preset, below the smallest for 480P.
        List<Size> resolutionList = mCameraID_ResolutionList_Map.get(mCameraId);
        if (resolutionList == null) {
            resolutionList = getSizeList(mCameraId);
        }
        if (!resolutionList.isEmpty() && mResolution.getWidth() * mResolution.getHeight() > resolutionList.get(0).getWidth() * resolutionList.get(0).getHeight()) {
            // setResolution can call initCameraXParam and this method again when the size changes;
            // the nested call finds the size in range and posts its own rebinding.
            setResolution(EnumResolution.RESOLUTION_4K);
        } else if (!resolutionList.isEmpty() && mResolution.getWidth() * mResolution.getHeight() < resolutionList.get(resolutionList.size() - 1).getWidth() * resolutionList.get(resolutionList.size() - 1).getHeight()) {
            setResolution(EnumResolution.RESOLUTION_480P);
        }
        // Old frames belong to the previous camera or size, so they are dropped and waiting
        // readers are woken.
        frameLock.lock();
        try {
            mFrameList.clear();
            frameLockCondition.signalAll();
        } finally {
            frameLock.unlock();
        }

        if (mCameraProvider != null) {

            // Binding is posted to the UI thread; it mirrors createCamera by unbinding all,
            // binding Preview if a surface exists, then the analysis group.
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCameraProvider.unbindAll();
                    if (mCameraView != null && mCameraView.mTextureView.isAvailable()) {
                        mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
                        mPreview.setSurfaceProvider(mSurfaceProvider);
                    }
                    mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mUseCaseGroup);
                }
            });
        }
    }

    final void requestPermissions(Activity activity) {
        try {
            // A nonzero result is anything other than PERMISSION_GRANTED; request code 1 is what
            // the activity receives in its result callback.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private Rect setCropedRect(RegionDefinition region, DCEFrame frame) {
        int left;
        int right;
        int top;
        int bottom;
        // Mode 0 takes pixel values and mode 1 percent; other modes produce an empty rect.
        if (region.regionMeasuredByPercentage == 0) {
            if (mRotation == 1 || mRotation == 3) {
                left = region.regionLeft;
                right = region.regionRight;
                top = region.regionTop;
                bottom = region.regionBottom;
            } else if (mRotation == 0 || mRotation == 2) {
                // For portrait rotations the view's axes are turned onto the sensor frame: with
                // percent left 10, right 90, top 20, bottom 80 on 1920x1080, the crop becomes left
                // 384, top 108, right 1536, bottom 972.
                left = region.regionTop;
                right = region.regionBottom;
                top = frame.getHeight() - region.regionRight;
                bottom = frame.getHeight() - region.regionLeft;
            } else {
                //This is never meet
                left = 0;
                right = 0;
                top = 0;
                bottom = 0;
            }

        } else if (region.regionMeasuredByPercentage == 1) {
            if (mRotation == 1 || mRotation == 3) {
                left = frame.getWidth() * region.regionLeft / 100;
                right = frame.getWidth() * region.regionRight / 100;
                top = frame.getHeight() * region.regionTop / 100;
                bottom = frame.getHeight() * region.regionBottom / 100;
            } else if (mRotation == 0 || mRotation == 2) {
                left = frame.getWidth() * region.regionTop / 100;
                right = frame.getWidth() * region.regionBottom / 100;
                top = frame.getHeight() * (100 - region.regionRight) / 100;
                bottom = frame.getHeight() * (100 - region.regionLeft) / 100;
            } else {
                //This is never meet
                left = 0;
                right = 0;
                top = 0;
                bottom = 0;
            }
        } else {
            //This is never meet
            left = 0;
            right = 0;
            top = 0;
            bottom = 0;
        }

        Rect cropedRegion = new Rect(left, top, right, bottom);

        // Rotations 2 and 3 flip both axes: on 1920x1080, crop (384,108,1536,972) becomes
        // (384,108,1536,972) mirrored to (1920-1536, 1080-972, 1920-384, 1080-108) =
        // (384,108,1536,972).
        if (mRotation == Surface.ROTATION_180 || mRotation == Surface.ROTATION_270) {
            cropedRegion.set(frame.getWidth() - cropedRegion.right, frame.getHeight() - cropedRegion.bottom, frame.getWidth() - cropedRegion.left, frame.getHeight() - cropedRegion.top);
        }

        // When the selector names no facing, the decorated camera name decides, with 0 meaning
        // front.
        Integer cameraPosition = mCameraSelector.getLensFacing();
        if (cameraPosition == null) {
            if (mCamerasList == null) {
                mCamerasList = getAllCameras();
            }
            if (mCamerasList[Integer.parseInt(mCameraId)].contains("FACING_FRONT_CAMERA_")) {
                cameraPosition = 0;
            } else {
                cameraPosition = 1;
            }
        }
        // Front camera frames are mirrored horizontally, so the crop is flipped left to right:
        // left 100, right 500 on width 1920 becomes 1420 to 1820.
        if (cameraPosition.intValue() == 0) {

            cropedRegion.set(frame.getWidth() - cropedRegion.right, cropedRegion.top, frame.getWidth() - cropedRegion.left, cropedRegion.bottom);

        }
        return cropedRegion;
    }

    /**
     * Add a camera view.
     *
     * @param cameraView : DCECameraView
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setCameraView(DCECameraView cameraView) {
        if (cameraView == null) {
            return;
        }
        // Reset so the next analysis frame rebuilds the mapping for this view.
        mCoordinateTransform = null;
        mCameraView = cameraView;
        // A region set before the view existed is shown now.
        if (mScanRegion != null) {
            setScanRegionView(mScanRegion);
            mCameraView.setScanRegionVisible(true);
        }
        mCameraView.mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Preview is bound whenever the TextureView gains a surface, and is unbound and
                // rebound each time that surface updates.
                if (mCameraProvider != null) {
                    mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
                    mPreview.setSurfaceProvider(mSurfaceProvider);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (mCameraProvider != null) {
                    if (mCameraProvider.isBound(mPreview)) {
                        mCameraProvider.unbind(mPreview);
                    }
                    mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
                    mPreview.setSurfaceProvider(mSurfaceProvider);
                }
            }
        });

        // If the surface already exists, the available callback will not fire, so Preview is bound
        // here on the UI thread.
        if (mCameraView.mTextureView.isAvailable() && mCameraProvider != null) {
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
                    mPreview.setSurfaceProvider(mSurfaceProvider);
                }
            });
        }

        GestureDetector gestureDetector = new GestureDetector(mCameraView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mCamera != null && mCameraView != null && mCameraView.mPreviewView != null) {
                    // Taps go through PreviewView's metering factory, so view coordinates are
                    // converted for focus, unlike setFocus.
                    MeteringPoint mLastAutoFocusPointOfInterest = mCameraView.mPreviewView.getMeteringPointFactory().createPoint(e.getX(), e.getY());
                    FocusMeteringAction mLastFocusAction = new FocusMeteringAction.Builder(mLastAutoFocusPointOfInterest, 7).build();
                    mCamera.getCameraControl().startFocusAndMetering(mLastFocusAction);
                }
                return false;
            }
        });

        mCameraView.mPreviewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always consumes the event so the detector sees the whole gesture.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        if (mCameraView.btnTorch != null) {
            mCameraView.btnTorch.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    try {
                        // keeps the catch below legal; the torch calls declare no exception
                        if (false) {
                            throw (CameraEnhancerException) null;
                        }
                        // The button toggles from mIfTorchOn, which turnOnTorch and turnOffTorch
                        // keep in step with the button background.
                        if (!mIfTorchOn) {
                            turnOnTorch();
                        } else {
                            turnOffTorch();
                        }
                    } catch (CameraEnhancerException exception) {
                        exception.printStackTrace();
                    }
                    return super.onSingleTapUp(e);
                }
            });
        }
    }

    /**
     * Sets the resolution of the camera.
     *
     * @param resolution EnumResolution
     */
    @Override
    public void setResolution(EnumResolution resolution) throws CameraEnhancerException {
        boolean isChanged = false;
        Size validSize = null;
        String currentCameraId = mCameraId;
        // The cached list is sorted largest first; for each preset the first size whose pixel area
        // fits under the cap is the largest 16:9 size that fits.
        List<Size> resolutionList = mCameraID_ResolutionList_Map.get(currentCameraId);
        if (resolutionList == null) {
            try {
                resolutionList = getSizeList(currentCameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without 16:9 sizes it falls back to the largest YUV size of at most 1920*1080 pixels and
        // returns without rebuilding the use cases.
        if (resolutionList == null || resolutionList.size() == 0) {

            try {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                if (characteristics == null) {
                    return;
                }

                StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap != null) {
                    Size[] sizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
                    for (int i = 0; i < sizes.length - 1; i++) {
                        for (int j = 0; j < sizes.length - 1 - i; j++) {
                            if (sizes[j].getHeight() * sizes[j].getWidth() < sizes[j + 1].getHeight() * sizes[j + 1].getWidth()) {
                                Size size = new Size(sizes[j + 1].getWidth(), sizes[j + 1].getHeight());
                                sizes[j + 1] = new Size(sizes[j].getWidth(), sizes[j].getHeight());
                                sizes[j] = size;
                            }
                        }
                    }
                    for (Size size : sizes) {
                        if (size.getWidth() * size.getHeight() <= 1920 * 1080) {
                            mResolution = size;
                            return;
                        }
                    }
                }

            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e.getMessage());
            }
            return;
        }


        // AUTO and 1080P use the same cap: from [3840x2160, 1920x1080, 1280x720], both give
        // 1920x1080, and 720P gives 1280x720 since 1280*720 equals its cap.
        if (resolution == EnumResolution.RESOLUTION_AUTO) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 1080 * 1920) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    // A size that only swaps width and height, such as 1080x1920 against
                    // 1920x1080, does not count as a change, but mResolution still takes the new
                    // value.
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        //Camera restart
                        isChanged = true;
                    }
                }
                mResolution = validSize;
            }
        } else if (resolution == EnumResolution.RESOLUTION_480P) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 640 * 480) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        //restart
                        isChanged = true;
                    }
                }
                mResolution = validSize;
            }
        } else if (resolution == EnumResolution.RESOLUTION_720P) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 1280 * 720) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        isChanged = true;
                        //restart
                    }
                }
                mResolution = validSize;
            }
        } else if (resolution == EnumResolution.RESOLUTION_1080P) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 1080 * 1920) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        isChanged = true;
                        //restart
                    }
                }
                mResolution = validSize;
            }
        } else if (resolution == EnumResolution.RESOLUTION_2K) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 4064256) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        isChanged = true;
                        //restart
                    }
                }
                mResolution = validSize;
            }
        } else if (resolution == EnumResolution.RESOLUTION_4K) {

            for (Size size : resolutionList) {
                if (size.getWidth() * size.getHeight() <= 11943936) {
                    validSize = size;
                    break;
                }
            }
            if (validSize != null) {
                if (validSize.getWidth() != mResolution.getWidth() || validSize.getHeight() != mResolution.getHeight()) {
                    if (!(validSize.getWidth() == mResolution.getHeight() && validSize.getHeight() == mResolution.getWidth())) {
                        isChanged = true;
                        //restart
                    }
                }
                mResolution = validSize;
            }

        }

        // When nothing fits the cap, the smallest listed size is used; an unknown preset also ends
        // here.
        if (validSize == null) {

            validSize = resolutionList.get(resolutionList.size() - 1);

            if (!(mResolution.getWidth() == validSize.getWidth() && mResolution.getHeight() == validSize.getHeight())) {
                if (!(mResolution.getWidth() == validSize.getHeight() && mResolution.getHeight() == validSize.getWidth())) {
                    isChanged = true;
                    mResolution = validSize;
                } else {
                    isChanged = false;
                }

            } else {
                isChanged = false;
            }
        }

        // A real change rebuilds the use cases for the new size and rebinds them through reopen.
        if (isChanged) {
            initCameraXParam();
            reopen();
        }
    }

    /**
     * Sets the scan region, or resets it to the full frame when null.
     *
     * @param region the region, measured in pixels or in percentage.
     */
    @Override
    public void setScanRegion(RegionDefinition region) throws CameraEnhancerException {
        if (region != null) {
            // Checked before any state changes, so an invalid region leaves the previous one in
            // place.
            if (region.regionLeft > region.regionRight
                    || region.regionTop > region.regionBottom
                    || (region.regionMeasuredByPercentage != 0
                    && region.regionMeasuredByPercentage != 1)) {
                // input invalid params
                throw new CameraEnhancerException(-10038, "The input parameter is invalid.");
            }
        }
        // Null clears cropping and shows a full-view region in percent, hidden.
        if (region == null) {
            mScanRegion = null;
            RegionDefinition defaultRegion = new RegionDefinition();
            defaultRegion.regionLeft = defaultRegion.regionTop = 0;
            defaultRegion.regionRight = defaultRegion.regionBottom = 100;
            defaultRegion.regionMeasuredByPercentage = 1;
            if (mCameraView != null && mCameraView.mPreviewView != null) {
                setScanRegionView(defaultRegion);
                mCameraView.setScanRegionVisible(false);
            }
        } else {
            // fitRegion clamps its argument in place, so working on a copy leaves the caller's
            // object untouched.
            RegionDefinition mRegion = new RegionDefinition();
            mRegion.regionLeft = region.regionLeft;
            mRegion.regionRight = region.regionRight;
            mRegion.regionTop = region.regionTop;
            mRegion.regionBottom = region.regionBottom;
            mRegion.regionMeasuredByPercentage = region.regionMeasuredByPercentage;
            mScanRegion = fitRegion(mRegion);
            if (mCameraView != null) {
                setScanRegionView(mScanRegion);
                mCameraView.setScanRegionVisible(true);
            }

        }
    }

    private RegionDefinition fitRegion(RegionDefinition region) {
        if (region == null) {
            return null;
        } else if (region.regionMeasuredByPercentage == 0) {
            // Pixel regions are clamped to mResolution: left -20 becomes 0 and right 2000 becomes
            // 1080 at width 1080; percent regions are clamped to 0 to 100.
            if (mResolution == null) return region;
            Range<Integer> w = new Range<>(0, mResolution.getWidth());
            Range<Integer> h = new Range<>(0, mResolution.getHeight());
            region.regionLeft = w.clamp(region.regionLeft);
            region.regionRight = w.clamp(region.regionRight);
            region.regionTop = h.clamp(region.regionTop);
            region.regionBottom = h.clamp(region.regionBottom);
        } else if (region.regionMeasuredByPercentage == 1) {
            Range<Integer> w = new Range<>(0, 100);
            region.regionLeft = w.clamp(region.regionLeft);
            region.regionRight = w.clamp(region.regionRight);
            region.regionTop = w.clamp(region.regionTop);
            region.regionBottom = w.clamp(region.regionBottom);
        }
        return region;
    }

    @Override
    public void setZoom(float value) {
        // Stored even when it cannot be applied yet, so onConfigured applies it once a session
        // exists.
        mZoomRatio = value;

        if (mCamera != null && mZoomRatio > 0) {
            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
        }

    }

    @Override
    public void turnOffTorch() {
        // The flag is kept so that each newly configured session restores the torch; the button
        // image changes on the UI thread.
        mIfTorchOn = false;
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(false);
        }
        if (mCameraView != null) {
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCameraView.btnTorch.setBackground(mCameraView.imgTorchClose);
                }
            });
        }
    }

    @Override
    public void turnOnTorch() {
        mIfTorchOn = true;
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(true);
        }
        if (mCameraView != null) {
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCameraView.btnTorch.setBackground(mCameraView.imgTorchOpen);
                }
            });
        }
    }

    /**
     * Update all advanced settings.
     *
     * @param filePath The path where the advanced settings file is located.
     * @throws CameraEnhancerException Error encountered.
     */
    @Override
    public void updateAdvancedSettingsFromFile(String filePath) throws CameraEnhancerException {
        // Java-side settings are read first; if the file cannot be opened they are skipped, and
        // the native loader below still runs on the same path.
        try (FileInputStream fin = new FileInputStream(filePath)) {
            int length = fin.available();//Get the length of the file.
            byte[] buffer = new byte[length];

            fin.read(buffer);
            String jsonStr = new String(buffer);

            JSONObject jsonParser = null;
            try {
                jsonParser = new JSONObject(jsonStr);
            } catch (JSONException e) {
                throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
            }
            getCropRectsFromJson(jsonParser);

            // Absent keys fall back to -1, which returns exposure and ISO to auto and switches
            // manual focus off, so a settings file without them undoes earlier manual values.
            try {
                long androidExposureTime = jsonParser.optLong("androidExposureTime", -1);
                setExposureTime(androidExposureTime);
            } catch (Exception e) {
                //noop
            }
            try {
                int iso = jsonParser.optInt("iso", -1);
                setISO(iso);
            } catch (Exception e) {
                //noop
            }
            float focalLength = (float) jsonParser.optDouble("focalLength", -1);
            setFocalLength(focalLength);

            // The focus timers and sensor threshold use defaults of 3000, 500 and 50 when absent,
            // so those defaults replace earlier values; non-positive values are ignored.
            int autoFocusInterval = jsonParser.optInt("autoFocusInterval", 3000);
            if (autoFocusInterval > 0) {
                mCameraFocusUtil.setFocusTimems(autoFocusInterval);
            }
            int autoFocusTerminateTime = jsonParser.optInt("autoFocusTerminateTime", 500);
            if (autoFocusTerminateTime > 0) {
                mCameraFocusUtil.setTerminateFocusByTime(autoFocusTerminateTime);
            }
            int sensorControlSensitivity = jsonParser.optInt("sensorControlSensitivity", 50);
            if (sensorControlSensitivity > 0) {
                mCameraFocusUtil.setSensorThreshold(sensorControlSensitivity);
            }


        } catch (IOException e) {
            // A missing or unreadable file is reported by the native loader below.
        }

        // The native loader reads the same file and its -10004 and -10005 codes become exceptions;
        // other codes are ignored.
        int error_code = mCamAlgorithm.loadParamJson(filePath);
        if (error_code == -10004) {
            throw new CameraEnhancerException(error_code, "Can not find the file.");
        } else if (error_code == -10005) {
            throw new CameraEnhancerException(error_code, "Failed to parse the JSON data.");
        }
    }

    /**
     * Update all advanced settings.
     *
     * @param initSettings The advanced settings string.
     * @throws CameraEnhancerException Error encountered.
     */
    @Override
    public void updateAdvancedSettingsFromString(String initSettings) throws CameraEnhancerException {
        JSONObject jsonParser = null;
        try {
            jsonParser = new JSONObject(initSettings);
        } catch (JSONException e) {
            throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");

        }
        // Same order as the file variant; the parsed object is serialized again before it goes to
        // the native loader, so it receives canonical JSON.
        getCropRectsFromJson(jsonParser);

        try {
            long androidExposureTime = jsonParser.optLong("androidExposureTime", -1);
            setExposureTime(androidExposureTime);
        } catch (Exception e) {
            //noop
        }
        try {
            int iso = jsonParser.optInt("iso", -1);
            setISO(iso);
        } catch (Exception e) {
            //noop
        }
        float focalLength = (float) jsonParser.optDouble("focalLength", -1);
        setFocalLength(focalLength);

        int autoFocusInterval = jsonParser.optInt("autoFocusInterval", 3000);
        if (autoFocusInterval > 0) {
            mCameraFocusUtil.setFocusTimems(autoFocusInterval);
        }
        int autoFocusTerminateTime = jsonParser.optInt("autoFocusTerminateTime", 500);
        if (autoFocusTerminateTime > 0) {
            mCameraFocusUtil.setTerminateFocusByTime(autoFocusTerminateTime);
        }
        int sensorControlSensitivity = jsonParser.optInt("sensorControlSensitivity", 50);
        if (sensorControlSensitivity > 0) {
            mCameraFocusUtil.setSensorThreshold(sensorControlSensitivity);
        }

        int error_code = mCamAlgorithm.LoadParamJsonString(jsonParser.toString());
        if (error_code == -10005) {
            throw new CameraEnhancerException(error_code, "Failed to parse the JSON data.");
        }

    }

    /**
     * Gets a List of {@link Size} objects indicating the available resolutions of the current selected camera.
     *
     * @return Returns a List of {@link Size} objects indicating the resolutions.
     */
    @Override
    public List<Size> getResolutionList() {
        // Returns the cached, largest-first 16:9 list for the current camera, or null if it cannot
        // be read.
        List<Size> list = mCameraID_ResolutionList_Map.get(mCameraId);
        if (list == null) {
            try {
                list = getSizeList(mCameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static String getVersion() {
        return DCE_VERSION;
    }

    public static final String DCE_VERSION = "3.0.1";

    /**
     * Gives CameraX a lifecycle owned by this class, so open, close, pause and resume control
     * streaming independently of the activity.
     */
    public static class CameraLifecycle implements LifecycleOwner {

        public final LifecycleRegistry lifecycleRegistry;

        public CameraLifecycle() {
            lifecycleRegistry = new LifecycleRegistry(this);
        }

        private void handleLifecycleEvent(final Lifecycle.Event event) {
            // LifecycleRegistry expects calls on the main thread, so events raised elsewhere are
            // posted there and take effect later.
            if (isMainThread()) {
                lifecycleRegistry.handleLifecycleEvent(event);
            } else {
                UIHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        lifecycleRegistry.handleLifecycleEvent(event);
                    }
                });
            }
        }

        public static boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }

        public void cameraOnCreate() {
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        public void cameraOnDestroyed() {
            handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }

        public void cameraOnPause() {
            handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }

        public void cameraOnResume() {
            handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        public void cameraOnStart() {
            handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        public void cameraOnStop() {
            handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    }

    @Override
    public ImageData getImage() {
        // Consumes the newest buffered frame, so two calls in a row without a new frame return the
        // frame and then null.
        return getFrameFromBuffer(false);
    }
}
