/*
 * Drives the camera screen. attach builds and renders a State the first time, then subscribes so
 * that each camera-opened signal restarts permission observation through CameraPermissionChecker
 * and each permission value is copied into the session's flashState. As the view's Listener, it
 * turns flash toggles into State.flash emissions and successful scans into session.scanResults
 * emissions. Cancel, settings and license failures become navigator events. Subscriptions live in
 * disposables, which both cancel and a license failure clear before navigating.
 */
package app.idcard.camera;

import app.camera2.Result2;
import app.scan.jobs.CameraPermissionChecker;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.navigation.event.EventHandler;

import io.reactivex.disposables.CompositeDisposable;
import org.reactivestreams.Publisher;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.idcardscanner.IdScanResult;

public final class IdCardCameraPresenter extends Presenter<CameraContract.State, CameraContract> implements CameraContract.Listener {

  public CameraPermissionChecker helper;
  public final EventHandler navigator;
  public final IdCardScanningSession session;
  public Boolean pendingFlash;
  public final CompositeDisposable disposables;

  public void attach(CameraContract view) {
    super.attachView(view);
    view.setListener(this);
    // State is created only once per presenter, so a later attach reuses the same processors,
    // while the subscriptions below are added on every call.
    if (this.state == null) {
      CameraContract.State state2 = new CameraContract.State(null, null, null, null, 15);
      this.state = state2;
      CameraContract view2 = this.view;
      if (view2 != null) {
        view2.render(state2);
      }
      // pendingFlash is read only here, on first creation, and replaces the FALSE start value of
      // flash.
      if (this.pendingFlash != null) {
        boolean flashState = this.pendingFlash.booleanValue();
        CameraContract.State state3 = this.state;
        state3.flash.onNext(Boolean.valueOf(flashState));
      }
    }
    CameraContract.State state = this.state;
    if (state != null) {
      CompositeDisposable composite = this.disposables;
      // switchMap drops the previous permission observation whenever cameraOpened emits again, so
      // only the newest one feeds CameraStateObserver.
      composite.add(state.cameraOpened.switchMap(new Function<Holder, Publisher<Boolean>>() {

        @Override
        public Publisher<Boolean> apply(Holder t) {
          CameraPermissionChecker cameraPermissionChecker = IdCardCameraPresenter.this.helper;
          if (cameraPermissionChecker != null) {
            return cameraPermissionChecker.observeCameraPermission();
          }
          return null;
        }

      }).subscribe(new CameraStateObserver<Boolean>(state, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      composite.add(state.cameraPermissionGranted.subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean bool) {
          Boolean bool2 = bool;
          IdCardScanningSession idCardScanningSession = IdCardCameraPresenter.this.session;
          boolean isGranted = bool2.booleanValue();
          idCardScanningSession.flashState.onNext(Boolean.valueOf(isGranted));
        }

      }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      // This is emitted after the subscriptions exist because a PublishProcessor drops items that
      // have no subscriber. This first signal starts the permission check.
      state.cameraOpened.onNext(Holder.INSTANCE);
    }
  }


  @Override
  public void onCameraClosed() {

  }

  @Override
  public void cancelSnapping() {
    // clear disposes the subscriptions but leaves the container usable for a later attach.
    this.disposables.clear();
    this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
  }

  @Override
  public void toggleFlash() {
    CameraContract.State state2 = this.state;
    if (state2 != null) {
      // For a flash built in attach, getValue is non-null, since it starts at FALSE or at
      // pendingFlash. FALSE yields TRUE here, and the next toggle yields FALSE.
      state2.flash.onNext(Boolean.valueOf(!state2.flash.getValue().booleanValue()));
    }
  }

  @Override
  public void openPermissionSettings() {
    this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
  }

  @Override
  public void onScanResult(Result2<IdScanResult, SdkLicenseError> result2) {
    if (result2 instanceof Result2.Success) {
      IdScanResult idCardScanningResult = (IdScanResult) ((Result2.Success) result2).value;
      // A success is forwarded only when its status is RecognitionStatus.Success. Any other value is
      // dropped with no navigation.
      if (idCardScanningResult.getStatus() == IdScanResult.RecognitionStatus.Success) {
        IdCardScanningSession idCardScanningSession = this.session;
        idCardScanningSession.scanResults.onNext(idCardScanningResult);
      }
      return;
    }
    if (result2 instanceof Result2.Failure) {
      // A Failure carries an SdkLicenseError, so it ends the subscriptions and leaves through the
      // license-invalid event.
      this.disposables.clear();
      this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
    }
  }

  public IdCardCameraPresenter(CameraPermissionChecker checkCameraPermissionUseCase, EventHandler navigator, IdCardScanningSession idCardScanningSession) {
    this.helper = checkCameraPermissionUseCase;
    this.navigator = navigator;
    this.session = idCardScanningSession;
    this.disposables = new CompositeDisposable();
  }
}
