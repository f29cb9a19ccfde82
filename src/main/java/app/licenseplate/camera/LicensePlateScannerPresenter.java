/*
 * Presenter for the scanner screen. On attach it registers itself as the view's listener and, on
 * the first attach only, creates and renders a State. It links camera-opened signals to permission
 * observation, whose results flow through CameraPermissionConsumer into the state's permission
 * flag. User actions from the view become string events or LicensePlateScanned events on the
 * navigator. Cancelling or a failed scan clears the subscriptions before navigating. A non-null
 * flashOn is pushed into the newly created state's flash processor.
 */
package app.licenseplate.camera;

import app.camera2.Result2;
import app.licenseplate.LicensePlateScanResult;
import app.licenseplate.result.LicensePlateScannerResult;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.SdkLicenseError;

public final class LicensePlateScannerPresenter extends Presenter<LicensePlateScannerContract.State, LicensePlateScannerContract> implements LicensePlateScannerContract.Listener {
    public CameraPermissionChecker checkCameraPermissionUseCase;
    /**
     * Holds the permission subscription so cancel and failure paths can stop it.
     */
    public final CompositeDisposable disposables;
    public final EventHandler navigator;
    /**
     * When non-null, its value is pushed into the flash processor of a newly created state; a null
     * value leaves flash at its default of false.
     */
    public Boolean flashOn;

    public void attachView(LicensePlateScannerContract view) {
        BehaviorProcessor<Boolean> behaviorProcessor;
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        view.setListener(this);
        // Only the first attach creates and renders a state; later attaches reuse it but still add
        // another subscription and emit another opened signal.
        if (this.state == null) {
            LicensePlateScannerContract.State state = new LicensePlateScannerContract.State(null, null, null, null, 15);
            this.state = state;
            PresenterView presenterView = this.view;
            if (presenterView != null) {
                presenterView.render(state);
            }
            Boolean bool = this.flashOn;
            if (bool != null) {
                boolean booleanValue = bool.booleanValue();
                LicensePlateScannerContract.State state2 = (LicensePlateScannerContract.State) this.state;
                if (!(state2 == null || (behaviorProcessor = state2.flash) == null)) {
                    behaviorProcessor.onNext(booleanValue);
                }
            }
        }
        final LicensePlateScannerContract.State state3 = (LicensePlateScannerContract.State) this.state;
        if (state3 != null) {
            // switchMap drops the previous permission stream whenever a new opened signal arrives,
            // so only the latest camera opening feeds the consumer.
            this.disposables.add(state3.cameraOpened.switchMap(new Function() {
                @Override
                public Object apply(Object o) {
                    Intrinsics.checkNotNullParameter((Holder) o, "it");
                    CameraPermissionChecker cameraPermissionChecker = LicensePlateScannerPresenter.this.checkCameraPermissionUseCase;
                    if (cameraPermissionChecker != null) {
                        return cameraPermissionChecker.observeCameraPermission();
                    }
                    return null;
                }
            }).subscribe(new CameraPermissionConsumer<>(state3, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            // PublishProcessor does not replay, so this emission must come after subscribe for the
            // permission check to start.
            state3.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    @Override
    public void onOpenPermissionSettings() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override
    public void onCancelSnapping() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable for a later attach.
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override
    public void onToggleFlash() {
        LicensePlateScannerContract.State state = (LicensePlateScannerContract.State) this.state;
        if (state != null) {
            // The state built in attachView starts flash at false, so getValue has a value; each
            // call flips it, for example false to true.
            state.flash.onNext(!state.flash.getValue().booleanValue());
        }
    }

    @Override
    public void onLicensePlateResult(Result2<LicensePlateScanResult, SdkLicenseError> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof Result2.Success) {
            LicensePlateScanResult licensePlateScanResult = (LicensePlateScanResult) ((Result2.Success) result).value;
            // A success with a null value, failed validation or a blank raw string is ignored:
            // there is no navigation and the subscriptions stay active.
            if (licensePlateScanResult != null && licensePlateScanResult.validationSuccessful && !StringsKt.isBlank(licensePlateScanResult.rawString)) {
                // Copies the raw string, country code, plate and confidence into a result object
                // and sends it wrapped as an event.
                this.navigator.handle(new LicensePlateScanned(new LicensePlateScannerResult(licensePlateScanResult.rawString, licensePlateScanResult.countryCode, licensePlateScanResult.licensePlate, licensePlateScanResult.confidenceValue)));
            }
        } else if (result instanceof Result2.Failure) {
            // A failed scan stops the subscriptions before sending the invalid-license cancel
            // event.
            this.disposables.clear();
            this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    public LicensePlateScannerPresenter(CameraPermissionChecker cameraPermissionChecker, EventHandler eventHandler) {
        Intrinsics.checkNotNullParameter(eventHandler, "navigator");
        this.checkCameraPermissionUseCase = cameraPermissionChecker;
        this.navigator = eventHandler;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Event wrapping one scan result for the navigator; two events are equal when their wrapped
     * results are equal.
     */
    public static final class LicensePlateScanned {
        public final LicensePlateScannerResult result;

        public LicensePlateScanned(LicensePlateScannerResult licensePlateScannerResult) {
            // The constructor rejects null, so the result field always holds a value after
            // construction.
            Intrinsics.checkNotNullParameter(licensePlateScannerResult, "result");
            this.result = licensePlateScannerResult;
        }

        @Override
        public int hashCode() {
            LicensePlateScannerResult licensePlateScannerResult = this.result;
            if (licensePlateScannerResult != null) {
                return licensePlateScannerResult.hashCode();
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LicensePlateScanned) {
                    LicensePlateScanned licensePlateScanned = (LicensePlateScanned) obj;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.result, licensePlateScanned.result)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("LicensePlateScanned(result=");
            builder.append(this.result);
            builder.append(")");
            return builder.toString();
        }
    }
}
