// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
// Cameras are the ones android.hardware.camera2.CameraManager lists; binding needs one whose lens
// faces the selector's way, else it fails as CameraX does. No camera device is driven here.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ProcessCameraProvider {
    private final Context mContext;
    private final Set<UseCase> mBound = new LinkedHashSet<>();

    private ProcessCameraProvider(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // A new provider is built on each call, so bound use cases are not shared between
        // instances. CameraX hands back one provider for the whole process.
        return Futures.immediateFuture(new ProcessCameraProvider(context));
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        List<CameraInfo> infos = new ArrayList<>();
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return infos;
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                infos.add(new Info(id, facing));
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (CameraInfo info : getAvailableCameraInfos()) {
            if (selector.getLensFacing() == null || selector.getLensFacing().equals(((Info) info).mFacing)) {
                // The owner is ignored, and no resolution is set on the use cases, so their
                // attached size stays null. CameraX ties the camera to the owner's lifecycle and
                // gives each use case a surface size.
                mBound.addAll(Arrays.asList(useCases));
                return new BoundCamera((Info) info);
            }
        }
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup useCaseGroup) {
        return bindToLifecycle(owner, selector, useCaseGroup.getUseCases().toArray(new UseCase[0]));
    }

    public boolean isBound(UseCase useCase) {
        return mBound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        mBound.removeAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        mBound.clear();
    }

    static final class Info implements CameraInfo, Camera2CameraInfo.Camera2Backed {
        final String mId;
        final Integer mFacing;
        final MutableLiveData<CameraState> mState = new MutableLiveData<>();
        final MutableLiveData<Integer> mTorch = new MutableLiveData<>();
        final MutableLiveData<ZoomState> mZoom = new MutableLiveData<>();

        Info(String id, Integer facing) {
            mId = id;
            mFacing = facing;
            // The state never leaves PENDING_OPEN here, while CameraX moves it on as the camera
            // opens.
            mState.setValue(new CameraState(CameraState.Type.PENDING_OPEN));
            mTorch.postValue(0);
        }

        @Override
        public String getCameraId() {
            return mId;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return mZoom;
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return mState;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return mTorch;
        }

        @Override
        public CameraSelector getCameraSelector() {
            return new CameraSelector(mFacing);
        }
    }

    static final class BoundCamera implements Camera, CameraControl {
        final Info mInfo;

        BoundCamera(Info info) {
            mInfo = info;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return mInfo;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            mInfo.mTorch.postValue(torch ? 1 : 0);
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // Zoom and focus calls do nothing here, and the zoom state never gets a value, unlike
            // in CameraX.
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return Futures.immediateFuture(null);
        }
    }
}
