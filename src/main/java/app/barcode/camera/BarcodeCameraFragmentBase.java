/*
 * Abstract fragment that hosts the barcode camera view and ties its presenter to the Android
 * lifecycle. Subclasses provide the navigator and a way to start the camera. onStart starts the
 * camera; onResume loads the beep, attaches the navigator to the activity, hands the permission
 * checker to the presenter and attaches the view; onPause undoes these steps in roughly the
 * reverse order. Runtime permission results are turned into a true or false on the presenter
 * state's cameraPermissionGranted stream.
 */
package app.barcode.camera;

import android.app.Activity;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;

import app.barcode.camera.config.BarcodeConfigApplier;
import app.navigation.event.EventHandler;
import app.navigation.event.HandlerProvider;
import app.navigation.event.NavigationController;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;
import app.scanner.ui.ids.R;
import app.ui.component.BaseComponentFragment;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class BarcodeCameraFragmentBase extends BaseComponentFragment implements HandlerProvider {
    /**
     * Must be assigned before onResume or onPause runs; both throw an uninitialized-property error
     * otherwise.
     */
    public BarcodeCameraPresenter barcodeCameraPresenter;
    public BarcodeCameraView barcodeCameraView;
    public MediaPlayer beepPlayer;
    public CameraPermissionChecker checkCameraPermissionUseCase;
    /**
     * Decides whether a beep player is created on resume and released on pause.
     */
    public final BarcodeConfigApplier scanSoundSettings = new BarcodeConfigApplier();
    /**
     * Runs during this class's field initialization, before any subclass field initializer or
     * constructor body, so createNavigator implementations must not rely on their own fields.
     */
    public final NavigationController<? extends Activity> navigator = createNavigator();

    public BarcodeCameraFragmentBase() {
        new HashMap<>();
    }

    public abstract NavigationController<? extends Activity> createNavigator();

    public abstract void startCamera();

    @Override // app.navigation.event.HandlerProvider
    public EventHandler getHandler() {
        return this.navigator;
    }

    public final BarcodeCameraPresenter getBarcodeCameraPresenter() {
        BarcodeCameraPresenter barcodeCameraPresenter2 = this.barcodeCameraPresenter;
        if (barcodeCameraPresenter2 != null) {
            return barcodeCameraPresenter2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraPresenter");
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Camera start is tied to onStart, so it runs each time the fragment becomes visible,
        // before onResume attaches the presenter.
        startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        if (i == 2728) {
            // Pairs each permission with its result by position; if the arrays differ in length,
            // zip stops at the shorter one.
            Map map = MapsKt.toMap(ArraysKt.zip(strArr, ArraysKt.toList(iArr)));
            // Only the camera permission result is of interest
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Intrinsics.areEqual((String) entry.getKey(), "android.permission.CAMERA")) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            // First granted result (0), if any
            Iterator it2 = linkedHashMap.values().iterator();
            Object obj;
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (((Number) obj).intValue() == 0) {
                    break;
                }
            }
            Integer num = (Integer) obj;
            // When CAMERA is present with result 0 the flag becomes true; when it is missing or
            // was denied, the flag becomes false, so the permission result always produces exactly
            // one emission.
            if (num != null) {
                num.intValue();
                // If the presenter has no State yet, the result is silently dropped.
                BarcodeCameraContract.State state = (BarcodeCameraContract.State) getBarcodeCameraPresenter().state;
                if (state != null) {
                    BehaviorProcessor<Boolean> cameraPermissionGranted = state.cameraPermissionGranted;
                    if (cameraPermissionGranted != null) {
                        cameraPermissionGranted.onNext(true);
                        return;
                    }
                    return;
                }
                return;
            }
            BarcodeCameraContract.State state2 = (BarcodeCameraContract.State) getBarcodeCameraPresenter().state;
            if (state2 != null) {
                BehaviorProcessor<Boolean> cameraPermissionGranted2 = state2.cameraPermissionGranted;
                if (cameraPermissionGranted2 != null) {
                    cameraPermissionGranted2.onNext(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is created on each resume and released on each pause, so only one instance is
        // held at a time.
        if (this.scanSoundSettings.getOverlayEnabled()) {
            this.beepPlayer = MediaPlayer.create(getContext(), R.raw.bleep);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Navigation events are routed through this activity only while the fragment is
            // resumed; onPause detaches it again.
            this.navigator.attachActivity(activity);
        }
        // The presenter, the permission checker and the camera view must all be set by this point,
        // otherwise this throws an uninitialized-property error naming the missing field.
        BarcodeCameraPresenter barcodeCameraPresenter2 = this.barcodeCameraPresenter;
        if (barcodeCameraPresenter2 != null) {
            CameraPermissionChecker cameraPermissionChecker = this.checkCameraPermissionUseCase;
            if (cameraPermissionChecker != null) {
                // Assigned before attachView because attachView at once emits cameraOpened, whose
                // handler reads this checker to observe the permission.
                barcodeCameraPresenter2.checkPermissionUseCase = cameraPermissionChecker;
                BarcodeCameraPresenter barcodeCameraPresenter3 = this.barcodeCameraPresenter;
                if (barcodeCameraPresenter3 != null) {
                    BarcodeCameraView barcodeCameraView2 = this.barcodeCameraView;
                    if (barcodeCameraView2 != null) {
                        barcodeCameraPresenter3.attachView(barcodeCameraView2);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraPresenter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("checkCameraPermissionUseCase");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraPresenter");
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.scanSoundSettings.getOverlayEnabled()) {
            MediaPlayer mediaPlayer = this.beepPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Cleared so a later pause with no new player does not release the same instance
            // twice.
            this.beepPlayer = null;
        }
        BarcodeCameraPresenter barcodeCameraPresenter2 = this.barcodeCameraPresenter;
        if (barcodeCameraPresenter2 != null) {
            // Detaching the view first stops the presenter from rendering into a paused fragment.
            barcodeCameraPresenter2.view = null;
            BarcodeCameraContract.State state = (BarcodeCameraContract.State) barcodeCameraPresenter2.state;
            if (state != null) {
                PublishProcessor<Holder> cameraClosed = state.cameraClosed;
                if (cameraClosed != null) {
                    // Emitted while the presenter's subscriptions are still live; the clear that
                    // follows disposes them, and the next onResume re-subscribes through
                    // attachView.
                    cameraClosed.onNext(Holder.INSTANCE);
                }
            }
            barcodeCameraPresenter2.disposables.clear();
            // Cleared here and handed back in onResume, so the presenter holds the checker only
            // between resume and pause.
            barcodeCameraPresenter2.checkPermissionUseCase = null;
            this.navigator.detachActivity();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraPresenter");
        throw null;
    }
}
