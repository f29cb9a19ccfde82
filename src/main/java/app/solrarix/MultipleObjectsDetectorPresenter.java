/*
 * Drives the detector screen. attachView builds a MultipleObjectsContract.State once, renders it
 * and seeds the flash, batch and shutter-sound flags from the initial fields. It also starts a
 * permission subscription that is triggered through cameraOpened. Each captured image is processed
 * by RotateJpegEmitter on backgroundScheduler, and the resulting pages are appended to the State's
 * list. Batch mode and snappedObjectsLimit then decide whether the screen stays open or finishes
 * with SaveAndFinishSnapping. Methods that touch the State skip their work while state is null,
 * which is the case before the first attachView.
 */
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
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

import java.util.List;

public final class MultipleObjectsDetectorPresenter extends Presenter<MultipleObjectsContract.State, MultipleObjectsDetectorView> implements MultipleObjectsContract.Listener {

  /**
   * Not final, because it is read inside the switchMap function at each cameraOpened emission, so
   * the checker current at that moment is the one used.
   */
  public CameraPermissionChecker checkCameraPermissionUseCase;
  public final DetectedPageFactory detectSaveUseCase;
  public final EventHandler navigator;
  public final Scheduler backgroundScheduler;
  public final Scheduler uiScheduler;

  /**
   * Subscription of the latest capture, kept outside disposables; each new capture disposes it
   * before starting.
   */
  public Disposable pictureDisposable;
  /**
   * Holds the permission subscription; it is cleared on each attach and whenever the screen is
   * left.
   */
  public final CompositeDisposable disposables;

  /**
   * Null means no limit; otherwise a batch ends once the total number of held pages reaches this
   * value.
   */
  public Integer snappedObjectsLimit;
  /**
   * These initial flags are applied only when attachView creates the State; null leaves the
   * processor's default in place.
   */
  public Boolean initialBatch;
  public Boolean initialFlashEnabled;
  public Boolean initialShutterSound;
  public final Logger errorHandler;

  public MultipleObjectsDetectorPresenter(
      CameraPermissionChecker checkCameraPermissionUseCase,
      DetectedPageFactory detectSaveMultipleObjectsUseCase,
      EventHandler navigator,
      Scheduler backgroundTaskScheduler,
      Scheduler uiScheduler
  ) {
    super();
    this.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
    detectSaveUseCase = detectSaveMultipleObjectsUseCase;
    this.navigator = navigator;
    backgroundScheduler = backgroundTaskScheduler;
    this.uiScheduler = uiScheduler;
    disposables = new CompositeDisposable();
    errorHandler = LoggerHolder.logger;
  }

  @Override
  public void toggleFlash() {
    // Emits the negation of the current flash value, so false becomes true and true becomes false.
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      state.flash.onNext(!((Boolean) state.flash.getValue()).booleanValue());
    }

  }

  @Override
  public void saveAndFinish() {
    // Clearing first ends the permission subscription before the navigator receives the finishing
    // event.
    this.disposables.clear();
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      this.navigator.handle(new SaveAndFinishSnapping(state.snappedObjects));
    }

  }

  @Override
  public void openPermissionSettings() {
    this.navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS");
  }

  @Override
  public void cancelSnapping() {
    this.disposables.clear();
    this.navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING");
  }

  /**
   * A frame the licence refused ends the screen with the licence-invalid result.
   */
  @Override
  public void cancelSnappingLicenseInvalid() {
    this.disposables.clear();
    this.navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID");
  }

  @Override
  public void toggleBatch() {
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      state.batch.onNext(!((Boolean) state.batch.getValue()).booleanValue());
    }

  }

  @Override
  public void onImageCaptured(byte[] image, int displayOrientation) {
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      // Set to true before the work starts; the batch success path and the error path both set it
      // back to false.
      state.pictureProcessing.onNext(Boolean.TRUE);
      // Disposing the previous subscription keeps one capture in flight and drops any result it
      // had not yet delivered.
      Disposable previousDisposable = this.pictureDisposable;
      if (previousDisposable != null) {
        previousDisposable.dispose();
      }

      // DROP discards items emitted beyond the requested amount; the subscriber below requests
      // Long.MAX_VALUE.
      Flowable detection = Flowable.create(new RotateJpegEmitter<>(this.detectSaveUseCase, image, displayOrientation), BackpressureStrategy.DROP);
      // Work runs on backgroundScheduler and results arrive on uiScheduler, so the State updates
      // below happen on uiScheduler.
      this.pictureDisposable = detection.subscribeOn(this.backgroundScheduler)
                                        .observeOn(this.uiScheduler)
                                        .subscribe(new Consumer() {
        @Override
        public void accept(Object it) {
          List detectedObjectPages = (List) it;
          state.snappedObjects.addAll(detectedObjectPages);
          boolean belowLimit;
          // Example: with a limit of 5, 4 pages already held and 2 new ones, the size is 6 and 6
          // >= 5, so belowLimit is false and the screen finishes even in batch mode.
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

          // Staying on the screen needs both batch mode and room below the limit; otherwise every
          // held page is handed off in one event.
          if (((Boolean) state.batch.getValue()).booleanValue() && belowLimit) {
            state.pictureProcessing.onNext(Boolean.FALSE);
            state.snappedObjectsCount.onNext(state.snappedObjects.size());
          } else {
            navigator.handle(new SaveAndFinishSnapping(state.snappedObjects));
          }

        }
      }, new Consumer() {
        @Override
        public void accept(Object it) {
          Throwable error = (Throwable) it;
          // A failed capture keeps the pages gathered earlier, clears the busy flag and logs
          // through LoggerHolder.logger.
          state.pictureProcessing.onNext(Boolean.FALSE);
          errorHandler.logThrowable(error);
        }
      }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }
  }

  public void attachView(MultipleObjectsDetectorView view) {
    super.attachView(view);
    // Registers this presenter as the view's listener before any State is rendered.
    view.setListener(this);
    // The State is created only on the first attach. Later attaches keep it and its values, and
    // each call replaces the permission subscription.
    if (this.state == null) {
      final MultipleObjectsContract.State newState = new MultipleObjectsContract.State(null, null, null, null, null, null, null, null, null, 511);
      this.state = newState;
      PresenterView canonicalView = this.view;
      if (canonicalView != null) {
        // The view gets the State before the initial flags are pushed; BehaviorProcessors replay
        // their latest value, so the view's subscribers still receive them.
        canonicalView.render(newState);
      }

      Boolean initialValue = this.initialFlashEnabled;
      if (initialValue != null) {
        boolean enabled = initialValue.booleanValue();
        MultipleObjectsContract.State current = (MultipleObjectsContract.State) this.state;
        if (current != null) {
          BehaviorProcessor<Boolean> flash = current.flash;
          if (flash != null) {
            flash.onNext(enabled);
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
            batch.onNext(enabled);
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
            shutterSoundEnabled.onNext(enabled);
          }
        }
      }
    }

    final MultipleObjectsContract.State currentState = (MultipleObjectsContract.State) this.state;
    if (currentState != null) {
      // Drops the subscription from an earlier attach so that only one permission subscription is
      // live.
      this.disposables.clear();
      // switchMap cancels the previous permission observation on each cameraOpened emission and
      // follows the new one.
      this.disposables.add(currentState.cameraOpened.switchMap(new Function() {
        @Override
        public Object apply(Object it) {
          CameraPermissionChecker permissionChecker = MultipleObjectsDetectorPresenter.this.checkCameraPermissionUseCase;
          return permissionChecker != null ? permissionChecker.observeCameraPermission() : null;
        }
      }).subscribe(new Consumer() {
        @Override
        public void accept(Object it) {
          Boolean granted = (Boolean) it;
          // A denial also asks the navigator to request permission; the value is published to the
          // State in both cases.
          if (!granted) {
            navigator.handle("MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION");
          }

          currentState.cameraPermissionGranted.onNext(granted);
        }
      }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      // Emitted after subscribing because a PublishProcessor does not replay; this emission starts
      // the first permission check.
      currentState.cameraOpened.onNext(Holder.INSTANCE);
    }

  }

  @Override
  public void onPictureProcessingFinished() {
    // Resets the busy flag; it does nothing before the first attach.
    final MultipleObjectsContract.State state = (MultipleObjectsContract.State) this.state;
    if (state != null) {
      final BehaviorProcessor<Boolean> pictureProcessing = state.pictureProcessing;
      if (pictureProcessing != null) {
        pictureProcessing.onNext(Boolean.FALSE);
      }
    }

  }
}
