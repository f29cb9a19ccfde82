package io.gallero.sdk.ui.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.camera2.CameraView2;
import cydanex.mylab.coviself.R;
import io.gallero.sdk.camera.GalleroCameraView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The phone's camera for the SDK screens' tests. */
public final class ScreenCamera {

    /** A back camera, as the phone has. */
    public static void giveBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * The device hands the screen's preview its surface (the camera view then starts the preview) and,
     * once the view has been still for a second, one preview frame.
     */
    public static void sendFrame(Activity activity) {
        sendFrame(activity, activity.findViewById(R.id.galleroCameraView));
    }

    /** The same for a screen whose camera view has another id. */
    public static void sendFrame(Activity activity, GalleroCameraView galleroCameraView) {
        CameraView2 cameraView = startPreview(activity, galleroCameraView);
        ShadowCamera camera = shadowOf(cameraView.camera);
        camera.invokePreviewCallback(camera.getAddedCallbackBuffers().get(0));
    }

    /** The device hands the screen's preview its surface; the camera opens and the view is still for a second. */
    public static CameraView2 startPreview(Activity activity, GalleroCameraView galleroCameraView) {
        CameraView2 cameraView = findChild(galleroCameraView, CameraView2.class);
        TextureView preview = findChild(cameraView, TextureView.class);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull("camera opened", cameraView.camera);
        assertFalse(activity.isFinishing());
        return cameraView;
    }

    private static <T extends View> T findChild(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
