/*
 * Presenter for the barcode camera screen, acting as the view's Listener. On attach it creates or
 * reuses the shared State, re-checks camera permission on every cameraOpened, and reacts to view
 * events: flash toggles, snapping timeouts, taken pictures and scan results. Depending on the
 * image generation type, a successful scan is sent to the navigator at once, sent after the
 * preview frame is saved, or stored in lastResult until a picture is saved. Every async job is
 * added to one CompositeDisposable, so a timeout, a cancel or a pause cancels them all together.
 */
package app.barcode.camera;

import android.graphics.Bitmap;

import app.barcode.result.BarcodeItemBatch;
import app.camera2.Result2;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.BarcodeStorageHolder;
import app.scan.jobs.BitmapSaveEmitter;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.RotatedJpegEmitter;
import app.scan.jobs.RotationStorageHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class BarcodeCameraPresenter extends Presenter<BarcodeCameraContract.State, BarcodeCameraContract> implements BarcodeCameraContract.Listener {
    /**
     * Unlike the other dependencies, this may be null; the fragment nulls it on pause and sets it
     * again on resume.
     */
    public CameraPermissionChecker checkPermissionUseCase;
    public final RotationStorageHolder saveTakenPictureUseCase;
    public final BarcodeStorageHolder savePreviewFrameUseCase;
    public final BarcodeScanningSession scanningSession;
    public final EventHandler navigator;
    public final CompositeDisposable disposables;
    /**
     * Zero turns the snapping timeout off; any other value is the delay in seconds before
     * NAVIGATE_SNAPPING_TIMEOUT.
     */
    public int snappingTimeoutSeconds;
    /**
     * Latest successful scan in the case where it waits for a taken picture; the picture callback
     * sends it only when this is non-null.
     */
    public BarcodeItemBatch lastResult;
    public boolean flashOn;
    public BarcodeImageGenerationType imageGenerationType;
    /**
     * Applied to the flash stream only when a fresh State is created, so it takes effect once per
     * presenter, not on every attach.
     */
    public Boolean initialFlash;

    /**
     * Navigation payload for a finished scan, carrying the result batch plus the optional path of
     * a saved picture or preview frame.
     */
    public static final class BarcodeScanned {
        public final BarcodeItemBatch result;
        public final String barcodeImagePath;
        public final String barcodePreviewFramePath;

        /**
         * Bit 2 forces imagePath to null and bit 4 forces previewFramePath to null. With i = 4 the
         * image path is kept and the preview path dropped; with i = 6 both are null; with i = 2
         * only the preview path is kept.
         */
        public BarcodeScanned(BarcodeItemBatch batch, String imagePath, String previewFramePath, int i) {
            imagePath = (i & 2) != 0 ? null : imagePath;
            previewFramePath = (i & 4) != 0 ? null : previewFramePath;
            Intrinsics.checkNotNullParameter(batch, "result");
            this.result = batch;
            this.barcodeImagePath = imagePath;
            this.barcodePreviewFramePath = previewFramePath;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BarcodeScanned) {
                    BarcodeScanned barcodeScanned = (BarcodeScanned) other;
                    return Intrinsics.areEqual(this.result, barcodeScanned.result) && Intrinsics.areEqual(this.barcodeImagePath, barcodeScanned.barcodeImagePath) && Intrinsics.areEqual(this.barcodePreviewFramePath, barcodeScanned.barcodePreviewFramePath);
                }
                return false;
            }
            return true;
        }

        /**
         * Combines result, image path and preview path as ((h1 * 31) + h2) * 31 + h3, with 0 for
         * any null.
         */
        public int hashCode() {
            BarcodeItemBatch batch = this.result;
            int i = 0;
            int hashCode = (batch != null ? batch.hashCode() : 0) * 31;
            String str = this.barcodeImagePath;
            int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.barcodePreviewFramePath;
            if (str2 != null) {
                i = str2.hashCode();
            }
            return hashCode2 + i;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("BarcodeScanned(result=");
            sb.append(this.result);
            sb.append(", barcodeImagePath=");
            sb.append(this.barcodeImagePath);
            sb.append(", barcodePreviewFramePath=");
            sb.append(this.barcodePreviewFramePath);
            sb.append(")");
            return sb.toString();
        }
    }

    public BarcodeCameraPresenter(CameraPermissionChecker checkPermissionUseCase, RotationStorageHolder saveBarcodeTakenPictureUseCase, BarcodeStorageHolder saveBarcodePreviewFrameUseCase, BarcodeScanningSession barcodeScanningSession, EventHandler eventHandler) {
        Intrinsics.checkNotNullParameter(saveBarcodeTakenPictureUseCase, "saveBarcodeTakenPictureUseCase");
        Intrinsics.checkNotNullParameter(saveBarcodePreviewFrameUseCase, "saveBarcodePreviewFrameUseCase");
        Intrinsics.checkNotNullParameter(barcodeScanningSession, "barcodeScanningSession");
        Intrinsics.checkNotNullParameter(eventHandler, "navigator");
        this.checkPermissionUseCase = checkPermissionUseCase;
        this.saveTakenPictureUseCase = saveBarcodeTakenPictureUseCase;
        this.savePreviewFrameUseCase = saveBarcodePreviewFrameUseCase;
        this.scanningSession = barcodeScanningSession;
        this.navigator = eventHandler;
        this.disposables = new CompositeDisposable();
        this.imageGenerationType = BarcodeImageGenerationType.NONE;
    }

    /**
     * The State is created only on the first attach and reused later, so flag values survive pause
     * and resume, and render is called only on that first creation.
     */
    public void attachView(BarcodeCameraContract view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        view.setListener(this);
        if (this.state == null) {
            BarcodeCameraContract.State state = new BarcodeCameraContract.State(null, null, null, null, null, 31);
            this.state = state;
            PresenterView presenterView = this.view;
            if (presenterView != null) {
                presenterView.render(state);
            }
            // Pushed after render so that the view, already holding the State, receives the
            // initial flash value.
            Boolean bool = this.initialFlash;
            if (bool != null) {
                boolean booleanValue = bool.booleanValue();
                BarcodeCameraContract.State state2 = (BarcodeCameraContract.State) this.state;
                if (state2 != null) {
                    BehaviorProcessor<Boolean> flash = state2.flash;
                    if (flash != null) {
                        flash.onNext(Boolean.valueOf(booleanValue));
                    }
                }
            }
        }
        BarcodeCameraContract.State state3 = (BarcodeCameraContract.State) this.state;
        if (state3 != null) {
            // Every camera opening re-checks the camera permission
            this.disposables.add(state3.cameraOpened.switchMap(new Function() {
                @Override // io.reactivex.functions.Function
                public final Object apply(Object obj) {
                    Intrinsics.checkNotNullParameter((Holder) obj, "it");
                    CameraPermissionChecker cameraPermissionChecker = BarcodeCameraPresenter.this.checkPermissionUseCase;
                    if (cameraPermissionChecker != null) {
                        return cameraPermissionChecker.observeCameraPermission();
                    }
                    return null;
                }
            }).subscribe(new PermissionResultConsumer<>(state3, this)));
            // Fires once per attach, so each attach, such as each onResume, starts a fresh
            // permission check through the subscription above.
            state3.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onOpenPermissionSettings() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onCancelSnapping() {
        // Clearing disposes the permission subscription as well, so cameraOpened triggers no
        // further checks until the view is attached again.
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onFlashToggled() {
        BarcodeCameraContract.State state = (BarcodeCameraContract.State) this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> flash = state.flash;
            // Reads the current value and pushes its negation; this works because flash is a
            // behavior processor seeded with false.
            flash.onNext(Boolean.valueOf(!flash.getValue().booleanValue()));
        }
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onSnappingStarted() {
        int i = this.snappingTimeoutSeconds;
        // With a zero timeout no timer starts, so snapping can last indefinitely.
        if (i != 0) {
            this.disposables.add(Completable.timer(i, TimeUnit.SECONDS).subscribe(new SnappingTimeoutTask(this)));
        }
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onPictureTaken(byte[] image, int rotation) {
        Intrinsics.checkNotNullParameter(image, "image");
        BarcodeCameraContract.State state = (BarcodeCameraContract.State) this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> stopNewFrames = state.stopNewFrames;
            if (stopNewFrames != null) {
                // Frames are held back first, so no further scans arrive while the picture is
                // being saved.
                stopNewFrames.onNext(Boolean.valueOf(this.flashOn));
            }
        }
        // Saves the rotated picture in the background and emits its path; with the DROP strategy,
        // values the subscriber cannot yet accept are discarded.
        Flowable picturePath = Flowable.create(new RotatedJpegEmitter<>(this.saveTakenPictureUseCase, image, rotation), BackpressureStrategy.DROP);
        this.disposables.add(picturePath.subscribe(new Consumer<String>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(String it) {
                // The saved path is reported only together with an earlier scan result; with no
                // stored result, the saved picture produces no navigation.
                BarcodeItemBatch barcodeItemBatch = BarcodeCameraPresenter.this.lastResult;
                if (barcodeItemBatch != null) {
                    BarcodeCameraPresenter.this.navigator.handle(new BarcodeScanned(barcodeItemBatch, it, null, 4));
                }
            }
        }));
    }

    @Override // app.barcode.camera.BarcodeCameraContract.Listener
    public void onBarcodeScanResult(Result2<BarcodeItemBatch, SdkLicenseError> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Results that are neither Success nor Failure are ignored, as are successes with a null
        // value.
        if (result instanceof Result2.Success) {
            BarcodeItemBatch barcodeItemBatch = (BarcodeItemBatch) ((Result2.Success) result).value;
            if (barcodeItemBatch != null) {
                // The image generation type decides whether the result is reported at once,
                // after saving the preview frame, or kept until a picture is taken
                int ordinal = this.imageGenerationType.ordinal();
                // Ordinal 0: stop new frames and report at once without images. Ordinal 1: stop
                // frames, save the batch's bitmap and report with that path, or report nothing if
                // there is no bitmap. Any other ordinal: only remember the batch for
                // onPictureTaken.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        this.lastResult = barcodeItemBatch;
                    } else {
                        BarcodeCameraContract.State state = (BarcodeCameraContract.State) this.state;
                        if (state != null) {
                            BehaviorProcessor<Boolean> stopNewFrames = state.stopNewFrames;
                            if (stopNewFrames != null) {
                                stopNewFrames.onNext(Boolean.valueOf(this.flashOn));
                            }
                        }
                        Bitmap bitmap = barcodeItemBatch.bitmap;
                        if (bitmap != null) {
                            // The saved preview frame's path reaches ScanPathConsumer, which sends
                            // the navigation payload.
                            Flowable previewFramePath = Flowable.create(new BitmapSaveEmitter<>(this.savePreviewFrameUseCase, bitmap), BackpressureStrategy.DROP);
                            this.disposables.add(previewFramePath.subscribe(new ScanPathConsumer<>(this, barcodeItemBatch)));
                        }
                    }
                } else {
                    BarcodeCameraContract.State state2 = (BarcodeCameraContract.State) this.state;
                    if (state2 != null) {
                        BehaviorProcessor<Boolean> stopNewFrames2 = state2.stopNewFrames;
                        if (stopNewFrames2 != null) {
                            stopNewFrames2.onNext(Boolean.valueOf(this.flashOn));
                        }
                    }
                    this.navigator.handle(new BarcodeScanned(barcodeItemBatch, null, null, 6));
                }
                BarcodeScanningSession barcodeScanningSession = this.scanningSession;
                // Every successful batch goes to the session stream, whichever branch ran above
                // and even when the navigator was not told.
                barcodeScanningSession.results.onNext(barcodeItemBatch);
                return;
            }
            return;
        }
        if (result instanceof Result2.Failure) {
            // A license failure ends the flow with its own navigation event; no result is
            // recorded.
            this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }
}
