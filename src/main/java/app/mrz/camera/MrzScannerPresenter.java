/*
 * Drives the MRZ scanner screen. It owns the shared MrzScannerState, checks camera permission each
 * time the camera opens, and turns listener callbacks into navigation events. attachView registers
 * the presenter as the view's listener, creates and renders the state on first attach, subscribes
 * permission checks to cameraOpened, and then emits one open signal. Successful recognitions go
 * into the scanning session and are announced as MrzCodeScanned, while license failures and
 * cancellation clear subscriptions and navigate away. releaseResources drops the view, signals
 * camera close, disposes subscriptions and drops the checker.
 */
package app.mrz.camera;

import app.camera2.Result2;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.SdkLicenseError;

public final class MrzScannerPresenter extends Presenter<MrzScannerContract.MrzScannerState, MrzScannerContract> implements MrzScannerContract.MrzScannerListener {

    /**
     * May be null: the constructor does not check it, and releaseResources clears it.
     */
    public CameraPermissionChecker licenseChecker;

    public final EventHandler navigator;
    public final CompositeDisposable disposables;
    public final MrzScanningSession mrzScanningSession;
    /**
     * If set before the first attach, its value is pushed into the new state's flash processor.
     */
    public Boolean flashEnabled;

    public void releaseResources() {
        this.view = null;
        MrzScannerContract.MrzScannerState currentState = (MrzScannerContract.MrzScannerState)this.state;
        if (currentState != null) {
            // The state itself is kept, so a later attach reuses it instead of creating a new one.
            PublishProcessor<Holder> closed = currentState.cameraClosed;
            if (closed != null) {
                closed.onNext(Holder.INSTANCE);
            }
        }

        // Disposes every subscription added in attachView.
        this.disposables.clear();
        this.licenseChecker = null;
    }

    public void attachView(MrzScannerContract view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        view.setListener((MrzScannerContract.MrzScannerListener)this);
        // State is created and rendered only on the first attach; later attaches reuse it without
        // rendering again.
        if (this.state == null) {
            MrzScannerContract.MrzScannerState newState = new MrzScannerContract.MrzScannerState();
            this.state = newState;
            PresenterView view1 = this.view;
            if (view1 != null) {
                view1.render(newState);
            }

            Boolean flash = this.flashEnabled;
            if (flash != null) {
                boolean flashOn = flash;
                Object currentState = this.state;
                Intrinsics.checkNotNull(currentState);
                ((MrzScannerContract.MrzScannerState)currentState).flash.onNext(flashOn);
            }
        }

        final MrzScannerContract.MrzScannerState state;
        if (this.state != null && (state = (MrzScannerContract.MrzScannerState)this.state) != null) {
            // Each attach adds another subscription. switchMap drops the previous permission
            // stream whenever a new open signal arrives, so only the latest check reports.
            this.disposables.add(state.cameraOpened
                    .switchMap(new Function() {
                        @Override
                        public Object apply(Object it) {
                            Intrinsics.checkNotNullParameter((Holder) it, "it");
                            // The checker field is read when each open signal arrives, not when
                            // the subscription is made.
                            CameraPermissionChecker checker = licenseChecker;
                            return checker != null ? checker.observeCameraPermission() : null;
                        }
                    }).subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) {
                            Boolean granted = (Boolean) value;
                            // A denial requests the permission screen. In both cases the value is
                            // then pushed into cameraPermissionGranted.
                            if (!granted) {
                                navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
                            }

                            state.cameraPermissionGranted.onNext(granted);
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            // Emitted after subscribing, because cameraOpened is a PublishProcessor and a signal
            // sent earlier would reach no subscriber.
            state.cameraOpened.onNext(Holder.INSTANCE);
        }

    }

    public void toggleFlash() {
        MrzScannerContract.MrzScannerState currentState = (MrzScannerContract.MrzScannerState)this.state;
        if (currentState != null) {
            BehaviorProcessor<Boolean> flash = currentState.flash;
            // Inverts the latest flash value: in a default-built state the value starts false, so
            // the first toggle emits true. getValue must be non-null, which holds for a processor
            // made with createDefault.
            flash.onNext(!flash.getValue().booleanValue());
        }

    }

    public void onPermissionSettingsRequested() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    public void onCancelSnapping() {
        // Subscriptions are cleared before navigating, so no further permission results arrive
        // after cancelling.
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    public void onCameraClosed() {
    }

    public void onScanResult(Result2<MRZRecognitionResult, SdkLicenseError> result) {
        Intrinsics.checkNotNullParameter(result, "result");

        // A Success whose result is null, or not marked recognitionSuccessful, is ignored, and so
        // is any Result2 that is neither Success nor Failure.
        if (result instanceof Result2.Success) {
            MRZRecognitionResult mrzRecognitionResult = (MRZRecognitionResult)((Result2.Success)result).value;
            if (mrzRecognitionResult != null && mrzRecognitionResult.recognitionSuccessful) {
                MrzScanningSession session = this.mrzScanningSession;
                if (session == null) {
                    throw null;
                }

                Intrinsics.checkNotNullParameter(mrzRecognitionResult, "mrzScanningResult");

                // Session subscribers receive the result before the navigation event is handled.
                session.scanResults.onNext(mrzRecognitionResult);
                this.navigator.handle(new MrzCodeScanned(mrzRecognitionResult));
            }
        } else if (result instanceof Result2.Failure) {
            // A license error stops the permission subscription and leaves through the
            // license-invalid route.
            this.disposables.clear();
            this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    public MrzScannerPresenter(CameraPermissionChecker checker, EventHandler navigator, MrzScanningSession mrzScanningSession) {
        super();

        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(mrzScanningSession, "mrzScanningSession");


        licenseChecker = checker;
        this.navigator = navigator;
        this.mrzScanningSession = mrzScanningSession;
        this.disposables = new CompositeDisposable();

    }

    /**
     * A navigation event carrying a successful recognition; two events are equal when their
     * results are equal.
     */
    public static final class MrzCodeScanned {

        public final MRZRecognitionResult mrzRecognitionResult;

        public MrzCodeScanned(MRZRecognitionResult mrzRecognitionResult) {
            Intrinsics.checkNotNullParameter(mrzRecognitionResult, "mrzRecognitionResult");
            this.mrzRecognitionResult = mrzRecognitionResult;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MrzScannerPresenter.MrzCodeScanned) {
                    MrzScannerPresenter.MrzCodeScanned scanned = (MrzScannerPresenter.MrzCodeScanned)other;
                    if (!Intrinsics.areEqual(this.mrzRecognitionResult, scanned.mrzRecognitionResult)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            MRZRecognitionResult result = this.mrzRecognitionResult;
            return result != null ? result.hashCode() : 0;
        }

        public java.lang.String toString() {
            return "MRZCodeScanned(mrzRecognitionResult=" + this.mrzRecognitionResult + ")";
        }

    }
}
