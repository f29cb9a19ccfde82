/*
 * Presenter for the card camera screen. On attach it creates a view state once and renders it. It
 * then turns each camera-opened signal into a permission check on the background scheduler, and
 * PermissionResultConsumer handles the result. The view's listener callbacks drive flash toggling
 * and navigation, sending either string events or a HealthInsuranceCardScanned object to the
 * EventHandler. The disposables container holds the permission subscription and is cleared on
 * cancel and on a license failure. Flash toggling has no effect until attachView has run, because
 * the state is null before then.
 */
package app.hic.camera;

import app.camera2.Result2;
import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sdk.SdkLicenseError;

import kotlin.jvm.internal.Intrinsics;

public final class HealthInsuranceCardPresenter
        extends Presenter<HealthInsuranceCardView.ViewState, HealthInsuranceCardView>
        implements HealthInsuranceCardView.HealthInsuranceCardViewListener {

    /**
     * This field is not final and is not null-checked in the constructor, unlike the other two
     * collaborators.
     */
    public CameraPermissionChecker checkCameraPermissionUseCase = null;
    public final EventHandler navigator;
    public final Scheduler backgroundTaskScheduler;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Flash value applied to a freshly created state in attachView. Nothing in this class assigns
     * it, so it stays null unless it is set from outside.
     */
    public Boolean pendingFlash = null;
    public HealthInsuranceCardPresenter(final CameraPermissionChecker cardDataSource,
                                        final EventHandler navigator,
                                        final Scheduler backgroundTaskScheduler) {
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(backgroundTaskScheduler, "backgroundTaskScheduler");
        this.checkCameraPermissionUseCase = cardDataSource;
        this.navigator = navigator;
        this.backgroundTaskScheduler = backgroundTaskScheduler;
    }

    @Override public void attachView(final HealthInsuranceCardView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        view.setListener(this);
        // The state is created only on the first attach; later attaches reuse it and keep the same
        // processors.
        if (this.state == null) {
            // Mask 15 sets all four bits, so every processor is created fresh, and flash and
            // permission both start at false.
            HealthInsuranceCardView.ViewState newState = new HealthInsuranceCardView.ViewState(null, null, null, null, 15);
            this.state = newState;
            PresenterView attachedView = this.view;
            if (attachedView != null) {
                attachedView.render(newState);
            }

            Boolean pendingFlashLocal = pendingFlash;
            if (pendingFlashLocal != null) {
                boolean flashOn = pendingFlashLocal;
                Object currentState = this.state;
                Intrinsics.checkNotNull(currentState);
                ((HealthInsuranceCardView.ViewState) currentState).flash.onNext(flashOn);
            }
        }

        HealthInsuranceCardView.ViewState state = (HealthInsuranceCardView.ViewState)this.state;
        if (state != null) {

            // switchMap drops the previous permission check whenever a new camera-opened signal
            // arrives, so only the latest check delivers results.
            disposables.add(state.cameraOpened.observeOn(backgroundTaskScheduler).switchMap(
                            new Function() {
                                @Override
                                public Object apply(Object it) {
                                    Intrinsics.checkNotNullParameter((Holder) it, "it");
                                    CameraPermissionChecker permissionChecker = checkCameraPermissionUseCase;
                                    // Yields an empty stream when no permission checker was given.
                                    return permissionChecker != null ? permissionChecker.observeCameraPermission() : Flowable.empty();
                                }
                            })
                    .subscribe(new PermissionResultConsumer<>(state, this),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            FlowableInternalHelper.RequestMax.INSTANCE));

            // The signal is emitted after subscribing so the check runs at once on attach. A
            // publish processor does not replay, so an earlier emission would be lost.
            state.cameraOpened.onNext(Holder.INSTANCE);
        }

    }

    /**
     * Closing the camera needs no action from the presenter.
     */
    @Override public void onCameraClosed() {
    }

    @Override public void onFlashToggled() {
        HealthInsuranceCardView.ViewState state = (HealthInsuranceCardView.ViewState)this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> flash = state.flash;
            // Inverts the current flash value. A state built with mask 15 starts at false, so the
            // first toggle emits true.
            flash.onNext(!flash.getValue().booleanValue());
        }

    }

    /**
     * Only a success that carries a non-null result with status SUCCESS navigates, and other
     * statuses are ignored. A failure clears the subscriptions before it leaves the screen.
     */
    @Override public void onResult(final Result2<HealthInsuranceCardRecognitionResult, SdkLicenseError> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof Result2.Success) {
            final HealthInsuranceCardRecognitionResult cardResult = (HealthInsuranceCardRecognitionResult)((Result2.Success)result).value;
            if (cardResult != null && cardResult.getStatus() == HealthInsuranceCardDetectionStatus.SUCCESS) {
                navigator.handle(new HealthInsuranceCardPresenter.HealthInsuranceCardScanned(cardResult));
            }
        } else if (result instanceof Result2.Failure) {
            disposables.clear();
            navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    @Override public void onSettingsRequested() {
        navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    /**
     * Clearing disposes the permission subscription, so no permission-request navigation fires
     * after cancelling.
     */
    @Override public void onCancelRequested() {
        disposables.clear();
        navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    /**
     * Navigation event carrying a scanned card result. Its equality and hash depend only on the
     * wrapped result.
     */
    public static final class HealthInsuranceCardScanned {

        public final HealthInsuranceCardRecognitionResult result;

        public HealthInsuranceCardScanned(final HealthInsuranceCardRecognitionResult result) {
            Intrinsics.checkNotNullParameter(result, "healthInsuranceCardRecognitionResult");
            this.result = result;
        }

        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof HealthInsuranceCardPresenter.HealthInsuranceCardScanned) {
                    HealthInsuranceCardPresenter.HealthInsuranceCardScanned other = (HealthInsuranceCardPresenter.HealthInsuranceCardScanned)o;
                    if (Intrinsics.areEqual(this.result, other.result)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            HealthInsuranceCardRecognitionResult result = this.result;
            return result != null ? result.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("HealthInsuranceCardScanned(healthInsuranceCardRecognitionResult=")
                    .append(this.result).append(")").toString();
        }
    }
}
