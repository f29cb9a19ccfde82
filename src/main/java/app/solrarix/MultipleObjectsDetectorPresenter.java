package app.solrarix;

import app.navigation.event.EventHandler;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.log.Logger;
import app.log.LoggerHolder;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.DetectedPageFactory;
import app.scan.jobs.RotateJpegEmitter;
import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

import java.util.List;

/**
 * Moves the shared State in response to listener calls. Every method does nothing when no State
 * exists yet, that is, before the first attachView.
 */
public final class MultipleObjectsDetectorPresenter extends Presenter<MultipleObjectsContract.State, MultipleObjectsDetectorView> implements MultipleObjectsContract.Listener {

  public CameraPermissionChecker checkCameraPermissionUseCase;
  public final DetectedPageFactory detectSaveUseCase;
  public final EventHandler navigator;
  public final f.b.j backgroundScheduler;
  public final f.b.j uiScheduler;

  public f.b.q.b pictureDisposable;
  public final f.b.q.a disposables;

  /**
   * A null value means no cap; otherwise a batch stops once the page total reaches this number.
   */
  public Integer snappedObjectsLimit;
  public Boolean initialBatch;
  public Boolean initialCameraPermissionGranted;
  public Boolean initialShutterSound;
  public final Logger errorHandler;

  public MultipleObjectsDetectorPresenter(
      CameraPermissionChecker checkCameraPermissionUseCase,
      DetectedPageFactory detectSaveMultipleObjectsUseCase,
      EventHandler navigator,
      f.b.j backgroundTaskScheduler,
      f.b.j uiScheduler
  ) {
    super();
    this.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
    detectSaveUseCase = detectSaveMultipleObjectsUseCase;
    this.navigator = navigator;
    backgroundScheduler = backgroundTaskScheduler;
    this.uiScheduler = uiScheduler;
    disposables = new f.b.q.a();
    errorHandler = LoggerHolder.logger;
  }

  @Override
  public void toggleFlash() {
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      state.flash.d(!((Boolean) state.flash.A()).booleanValue());
    }

  }

  @Override
  public void saveAndFinish() {
    // This runs before navigation, on the same container that holds the permission subscriptions
    // from attachView.
    this.disposables.d();
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      // The live snappedObjects list is passed, not a copy.
      this.navigator.handle(new SaveAndFinishSnapping(state.snappedObjects));
    }

  }

  @Override
  public void openPermissionSettings() {
    this.navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS");
  }

  @Override
  public void cancelSnapping() {
    this.disposables.d();
    this.navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING");
  }

  @Override
  public void toggleBatch() {
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      state.batch.d(!((Boolean) state.batch.A()).booleanValue());
    }

  }

  @Override
  public void onImageCaptured(byte[] image, int displayOrientation) {
    // The callbacks below capture this State, so results are written into the State that was
    // current when the image arrived.
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      state.pictureProcessing.d(Boolean.TRUE);
      // Any earlier capture's handle is dealt with before a new one replaces it, so only the
      // latest capture's handle is kept.
      f.b.q.b previousDisposable = this.pictureDisposable;
      if (previousDisposable != null) {
        previousDisposable.e();
      }

      f.b.c detection = f.b.c.k(new RotateJpegEmitter<>(this.detectSaveUseCase, image, displayOrientation), BackpressureStrategy.DROP);
      this.pictureDisposable = detection.w(this.backgroundScheduler)
                                        .s(this.uiScheduler)
                                        .t(new f.b.r.d() {
        @Override
        public void g(Object it) {
          List detectedObjectPages = (List) it;
          state.snappedObjects.addAll(detectedObjectPages);
          // The check runs after the new pages are added. Example: with a limit of 5, 4 pages held
          // and 2 detected, the total is 6, which is at least 5, so snapping finishes.
          boolean belowLimit;
          if (snappedObjectsLimit != null) {
            int snappedCount = state.snappedObjects.size();
            if (snappedCount >= snappedObjectsLimit) {
              belowLimit = false;
            } else {
              belowLimit = true;
            }
          } else {
            belowLimit = true;
          }

          // Snapping continues only in batch mode with room left. Otherwise, even when batch is
          // off on the first capture, it saves and finishes.
          if (((Boolean) state.batch.A()).booleanValue() && belowLimit) {
            state.pictureProcessing.d(Boolean.FALSE);
            state.snappedObjectsCount.d(state.snappedObjects.size());
          } else {
            navigator.handle(new SaveAndFinishSnapping(state.snappedObjects));
          }

        }
      }, new f.b.r.d() {
        @Override
        public void g(Object it) {
          Throwable error = (Throwable) it;
          // On failure the processing flag is cleared and the error only logged; the pages already
          // held are left untouched.
          state.pictureProcessing.d(Boolean.FALSE);
          errorHandler.logThrowable(error);
        }
      }, f.b.s.b.a.c, FlowableInternalHelper.RequestMax.INSTANCE);
    }
  }

  public void attachView(MultipleObjectsDetectorView view) {
    super.bindView(view);
    view.setListener(this);
    // The State is created only on the first attach. Later attaches keep it and its values, but
    // each call still adds another permission subscription.
    if (this.state == null) {
      final MultipleObjectsContract.State newState = new MultipleObjectsContract.State(null, null, null, null, null, null, null, null, null, 511);
      this.state = newState;
      PresenterView canonicalView = this.view;
      if (canonicalView != null) {
        canonicalView.updateState(newState);
      }

      Boolean initialValue = this.initialCameraPermissionGranted;
      if (initialValue != null) {
        boolean enabled = initialValue.booleanValue();
        MultipleObjectsContract.State current = (MultipleObjectsContract.State) this.state;
        if (current != null) {
          BehaviorProcessor<Boolean> flash = current.flash;
          if (flash != null) {
            flash.d(enabled);
          }
        }
      }

      initialValue = this.initialBatch;
      if (initialValue != null) {
        boolean enabled = initialValue.booleanValue();
        MultipleObjectsContract.State current = (MultipleObjectsContract.State) this.state;
        if (current != null) {
          BehaviorProcessor<Boolean> batch = current.batch;
          if (batch != null) {
            batch.d(enabled);
          }
        }
      }

      initialValue = this.initialShutterSound;
      if (initialValue != null) {
        boolean enabled = initialValue.booleanValue();
        MultipleObjectsContract.State current = (MultipleObjectsContract.State) this.state;
        if (current != null) {
          BehaviorProcessor<Boolean> shutterSoundEnabled = current.shutterSoundEnabled;
          if (shutterSoundEnabled != null) {
            shutterSoundEnabled.d(enabled);
          }
        }
      }
    }

    final MultipleObjectsContract.State currentState = (MultipleObjectsContract.State) this.state;
    if (currentState != null) {
      this.disposables.c(currentState.cameraOpened.p(new f.b.r.g() {
        @Override
        public Object a(Object it) {
          CameraPermissionChecker permissionChecker = MultipleObjectsDetectorPresenter.this.checkCameraPermissionUseCase;
          return permissionChecker != null ? permissionChecker.checkPermission() : null;
        }
      }).t(new f.b.r.d() {
        // When permission is denied, the request navigation runs before the flag is updated.
        @Override
        public void g(Object it) {
          Boolean granted = (Boolean) it;
          if (!granted) {
            navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION");
          }

          currentState.cameraPermissionGranted.d(granted);
        }
      }, f.b.s.b.a.e, f.b.s.b.a.c, FlowableInternalHelper.RequestMax.INSTANCE));
      // The subscription is made before cameraOpened is fed Holder.instance, because a
      // PublishProcessor passes items only to subscribers already present. This triggers one
      // permission check per attach.
      currentState.cameraOpened.d(Holder.instance);
    }

  }

  @Override
  public void onPictureProcessingFinished() {
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      final BehaviorProcessor<Boolean> pictureProcessing = state.pictureProcessing;
      if (pictureProcessing != null) {
        pictureProcessing.d(Boolean.FALSE);
      }
    }

  }
}
