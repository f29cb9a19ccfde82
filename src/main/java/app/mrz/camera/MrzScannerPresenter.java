package app.mrz.camera;

import app.camera2.Result2;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;

import f0.h.b.f_2;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.SdkLicenseError;

/**
 * Presenter for the MRZ scanner. It acts as the view's listener, checks camera permission when the
 * camera opens, and turns scan results into navigation events.
 */
public final class MrzScannerPresenter extends Presenter<MrzScannerContract.MrzScannerState, MrzScannerContract> implements MrzScannerContract.MrzScannerListener {

    public CameraPermissionChecker licenseChecker;

    public final EventHandler navigator;
    public final f.b.q.a disposables;
    public final MrzScanningSession mrzScanningSession;
    public Boolean flashEnabled;

    /**
     * Order matters: the view is cleared, cameraClosed gets Holder.instance if a state exists,
     * subscriptions are disposed, and the permission checker is dropped.
     */
    public void releaseResources() {
        this.view = null;
        MrzScannerContract.MrzScannerState currentState = (MrzScannerContract.MrzScannerState)this.state;
        if (currentState != null) {
            PublishProcessor<Holder> closed = currentState.cameraClosed;
            if (closed != null) {
                closed.d(Holder.instance);
            }
        }

        this.disposables.d();
        // With licenseChecker null, the mapping in attachView returns null for any later
        // cameraOpened signal.
        this.licenseChecker = null;
    }

    public void attachView(MrzScannerContract view) {
        f_2.e(view, "view");
        super.setView(view);
        view.setListener((MrzScannerContract.MrzScannerListener)this);
        // Only a newly created state is sent to the view via updateState; re-attaching keeps the
        // existing state and processors and does not resend them.
        if (this.state == null) {
            MrzScannerContract.MrzScannerState newState = new MrzScannerContract.MrzScannerState();
            this.state = newState;
            PresenterView view1 = this.view;
            if (view1 != null) {
                view1.updateState(newState);
            }

            Boolean flash = this.flashEnabled;
            if (flash != null) {
                boolean flashOn = flash;
                Object currentState = this.state;
                f_2.c(currentState);
                ((MrzScannerContract.MrzScannerState)currentState).flash.d(flashOn);
            }
        }

        final MrzScannerContract.MrzScannerState state;
        if (this.state != null && (state = (MrzScannerContract.MrzScannerState)this.state) != null) {
            // Each attach adds another subscription to disposables; releaseResources,
            // onCancelSnapping and a license failure clear them.
            this.disposables.c(state.cameraOpened
                    .p(new f.b.r.g() {
                        @Override
                        public Object a(Object it) {
                            f_2.e((Holder) it, "it");
                            CameraPermissionChecker checker = licenseChecker;
                            return checker != null ? checker.observeCameraPermission() : null;
                        }
                    }).t(new f.b.r.d() {
                        @Override
                        public void g(Object value) {
                            Boolean granted = (Boolean) value;
                            // A denied permission triggers the permission request navigation
                            // before the value reaches cameraPermissionGranted.
                            if (!granted) {
                                navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
                            }

                            state.cameraPermissionGranted.d(granted);
                        }
                    }, f.b.s.b.a.e, f.b.s.b.a.c, FlowableInternalHelper.RequestMax.INSTANCE));
            // This call must come after the subscription above, because a PublishProcessor
            // delivers nothing to subscribers that arrive later.
            state.cameraOpened.d(Holder.instance);
        }

    }

    /**
     * Has no effect before the first attachView, while state is still null.
     */
    public void toggleFlash() {
        MrzScannerContract.MrzScannerState currentState = (MrzScannerContract.MrzScannerState)this.state;
        if (currentState != null) {
            BehaviorProcessor<Boolean> flash = currentState.flash;
            flash.d(!flash.A().booleanValue());
        }

    }

    public void onPermissionSettingsRequested() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    public void onCancelSnapping() {
        this.disposables.d();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    public void onCameraClosed() {
    }

    /**
     * Only a Success whose value is non-null and recognitionSuccessful is recorded and navigated
     * to; any other Success is ignored. A Failure disposes subscriptions and navigates away with
     * the invalid-license event.
     */
    public void onScanResult(Result2<MRZRecognitionResult, SdkLicenseError> result) {
        f_2.e(result, "result");

        if (result instanceof Result2.Success) {
            MRZRecognitionResult mrzRecognitionResult = (MRZRecognitionResult)((Result2.Success)result).value;
            if (mrzRecognitionResult != null && mrzRecognitionResult.recognitionSuccessful) {
                MrzScanningSession session = this.mrzScanningSession;
                if (session == null) {
                    throw null;
                }

                f_2.e(mrzRecognitionResult, "mrzScanningResult");

                // The result reaches the session before MrzCodeScanned is handed to the navigator.
                session.scanResults.d(mrzRecognitionResult);
                this.navigator.handle(new MrzCodeScanned(mrzRecognitionResult));
            }
        } else if (result instanceof Result2.Failure) {
            this.disposables.d();
            this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    /**
     * checker may be null; if it is, the permission mapping in attachView yields null.
     */
    public MrzScannerPresenter(CameraPermissionChecker checker, EventHandler navigator, MrzScanningSession mrzScanningSession) {
        super();

        f_2.e(navigator, "navigator");
        f_2.e(mrzScanningSession, "mrzScanningSession");


        licenseChecker = checker;
        this.navigator = navigator;
        this.mrzScanningSession = mrzScanningSession;
        this.disposables = new f.b.q.a();

    }

    /**
     * Navigation event carrying a recognized MRZ result; equality and hash depend only on that
     * result.
     */
    public static final class MrzCodeScanned {

        public final MRZRecognitionResult mrzRecognitionResult;

        public MrzCodeScanned(MRZRecognitionResult mrzRecognitionResult) {
            f_2.e(mrzRecognitionResult, "mrzRecognitionResult");
            this.mrzRecognitionResult = mrzRecognitionResult;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MrzScannerPresenter.MrzCodeScanned) {
                    MrzScannerPresenter.MrzCodeScanned scanned = (MrzScannerPresenter.MrzCodeScanned)other;
                    if (!f_2.a(this.mrzRecognitionResult, scanned.mrzRecognitionResult)) {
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
