/*
 * Drives the scanner screen by implementing the contract's Listener and turning view callbacks
 * into navigator events. On the first attach it creates a State, renders it, and seeds it with any
 * stored flash value and step. Each attach then subscribes to camera-opened events, maps each
 * event to a camera-permission check, and feeds the result to PermissionObserver. It fires one
 * camera-opened event itself so a check runs at once. A validated, non-blank recognition becomes a
 * TextDataScanned event built from the current step's tag, the text and the confidence. A Failure
 * result clears subscriptions and sends a license-invalid cancel.
 */
package app.textdata;

import app.camera2.Result2;
import app.generictext.recognition.GenericTextRecognitionResult;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;
import text.scanner.step.TextDataScannerStep;
import text.scanner.step.TextDataScannerStepResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.SdkLicenseError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextDataScannerPresenter extends Presenter<TextDataScannerContract.State, TextDataScannerContract> implements TextDataScannerContract.Listener {
    /**
     * Read only on the first attach, where it is published into the State's currentStep.
     */
    public TextDataScannerStep currentStep;
    /**
     * Holds the permission subscription. It is cleared on each attach, on cancel and on a Failure
     * result.
     */
    public final CompositeDisposable disposables;
    public final EventHandler navigator;
    /**
     * Published into State.flash on the first attach only when non-null.
     */
    public Boolean flashEnabled;
    public CameraPermissionChecker cameraPermissionChecker;

    /**
     * Event object sent to the navigator. Equality and hashing follow the wrapped step result.
     */
    public static final class TextDataScanned {
        public TextDataScannerStepResult result;

        public TextDataScanned(TextDataScannerStepResult result) {
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextDataScanned) {
                    TextDataScanned textDataScanned = (TextDataScanned) other;
                    if (Intrinsics.areEqual(this.result, textDataScanned.result)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            TextDataScannerStepResult textDataScannerStepResult = this.result;
            return textDataScannerStepResult != null ? textDataScannerStepResult.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("TextDataScanned(result=");
            builder.append(this.result);
            builder.append(")");
            return builder.toString();
        }
    }

    public TextDataScannerPresenter(CameraPermissionChecker cameraPermissionChecker, EventHandler navigator) {
        this.cameraPermissionChecker = cameraPermissionChecker;
        this.navigator = navigator;
        this.disposables = new CompositeDisposable();
    }

    /**
     * A State is created only on the first attach. Later attaches reuse it, so the flash and step
     * values survive. The permission subscription is replaced on every attach.
     */
    public void attachView(TextDataScannerContract textDataScannerContract) {
        super.attachView(textDataScannerContract);
        // Registering as the listener routes the view's callbacks to this presenter's Listener
        // methods.
        textDataScannerContract.setListener(this);
        BehaviorProcessor<TextDataScannerStep> behaviorProcessor = null;
        if (this.state == null) {
            TextDataScannerContract.State state = new TextDataScannerContract.State(null, null, null, null, null, 31);
            this.state = state;
            PresenterView presenterView = this.view;
            if (presenterView != null) {
                // Seeding happens after render. Because flash and currentStep are
                // BehaviorProcessors, later subscribers still receive the seeded values.
                presenterView.render(state);
            }
            Boolean bool = this.flashEnabled;
            if (bool != null) {
                boolean booleanValue = bool;
                TextDataScannerContract.State state2 = (TextDataScannerContract.State) this.state;
                BehaviorProcessor<Boolean> behaviorProcessor2 = state2 != null ? state2.flash : null;
                if (behaviorProcessor2 != null) {
                    behaviorProcessor2.onNext(Boolean.valueOf(booleanValue));
                }
            }
            TextDataScannerStep textDataScannerStep = this.currentStep;
            if (textDataScannerStep != null) {
                TextDataScannerContract.State state3 = (TextDataScannerContract.State) this.state;
                if (!(state3 == null || (behaviorProcessor = state3.currentStep) == null)) {
                    behaviorProcessor.onNext(textDataScannerStep);
                }
            }
        }
        TextDataScannerContract.State state4 = (TextDataScannerContract.State) this.state;
        if (state4 != null) {
            // Every camera-opened event re-checks the camera permission.
            this.disposables.clear();
            this.disposables.add(state4.cameraOpened.map(new Function<Holder, Boolean>() {
                @Override
                public Boolean apply(Holder it) {
                    CameraPermissionChecker checker = TextDataScannerPresenter.this.cameraPermissionChecker;
                    // checkSelfPermission returns 0, which is PERMISSION_GRANTED, when the camera
                    // permission is held, so the map yields true in that case.
                    return checker != null ? androidx.core.content.ContextCompat.checkSelfPermission(checker.context, "android.permission.CAMERA") == 0 : null;
                }
            }).subscribe(new PermissionObserver<>(state4, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            // This is emitted after subscribing because a PublishProcessor does not replay. An
            // earlier emission would be lost and no check would run on attach.
            state4.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    @Override 
    public void onCancelSnapping() {
        // The permission subscription is dropped before the cancel event is sent.
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override 
    public void onFlashToggled() {
        BehaviorProcessor<Boolean> behaviorProcessor;
        TextDataScannerContract.State state = (TextDataScannerContract.State) this.state;
        if (!(state == null || (behaviorProcessor = state.flash) == null)) {
            // Inverts the stored value. With a default State it starts at false, so the first
            // toggle publishes true and the second publishes false.
            behaviorProcessor.onNext(Boolean.valueOf(!behaviorProcessor.getValue().booleanValue()));
        }
    }

    @Override 
    public void onOpenPermissionSettings() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override 
    public void onResult(Result2<GenericTextRecognitionResult, SdkLicenseError> result) {
        // Result2 values that are neither Success nor Failure pass both checks and do nothing.
        if (result instanceof Result2.Success) {
            GenericTextRecognitionResult recognitionResult = (GenericTextRecognitionResult) ((Result2.Success) result).value;
            // Unvalidated or blank reads are ignored and nothing is sent. For example, rawText
            // made only of spaces counts as blank.
            if (recognitionResult != null && recognitionResult.validationSuccessful && !StringsKt.isBlank(recognitionResult.rawText)) {
                TextDataScannerContract.State state = (TextDataScannerContract.State) this.state;
                if (state != null) {
                    BehaviorProcessor<TextDataScannerStep> behaviorProcessor = state.currentStep;
                    if (behaviorProcessor != null) {
                        // The read is handed on as the current step's result.
                        TextDataScannerStep step = behaviorProcessor.getValue();
                        this.navigator.handle(new TextDataScanned(new TextDataScannerStepResult(step.stepTag, recognitionResult.rawText, recognitionResult.confidenceValue)));
                    }
                }
            }
        } else if (result instanceof Result2.Failure) {
            // Clears subscriptions first, as onCancelSnapping does, then sends the
            // license-specific cancel event.
            this.disposables.clear();
            this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }
}
