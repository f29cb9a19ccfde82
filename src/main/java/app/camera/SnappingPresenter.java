/*
 * Coordinates a camera screen that snaps document pages. attachView creates the ScannerState once,
 * renders it and restores saved toggles. It also wires cameraOpened to the permission check and a
 * granted permission to the startup-message timer. Each picture goes through onPictureTaken: page
 * creation and optional filtering run on the background scheduler, and results come back on the UI
 * scheduler. PageAddedConsumer then either waits for more pages or calls finalizeSnappedPages,
 * which sends CloseSnapping on success. Cancel and license failure clear the shared disposables
 * and navigate away, while the other listener callbacks flip flags in the state.
 */
package app.camera;

import android.graphics.RectF;

import app.camera.ScannerView.ScannerState;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.CleanupScheduler;
import app.scan.jobs.DraftSnapPageCreator;
import app.scan.jobs.PageDirDeleteTask;
import app.scan.jobs.PageProcessorHolder;
import app.scan.jobs.StorageProcessorHolder;
import app.navigation.event.EventHandler;
import app.log.Logger;
import app.log.LoggerHolder;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageFilterType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class SnappingPresenter extends Presenter<ScannerView.ScannerState, ScannerView> implements
        ScannerView.ScannerListener {
    /**
     * Removes the data of snapped pages on cancel and on a finalization error; both calls are
     * fire-and-forget.
     */
    public final CleanupScheduler removeDraftPageUseCase;
    /**
     * Its createPage turns the raw picture bytes into a page Single in onPictureTaken.
     */
    public final DraftSnapPageCreator saveTakenPictureUseCase;
    /**
     * Handed to FilterApplyTask by PageFilterMapper when a filter type is set.
     */
    public final PageProcessorHolder filterDocumentPageUseCase;
    /**
     * Passed with the page list to PageDirDeleteTask in finalizeSnappedPages.
     */
    public final StorageProcessorHolder finalizePagesUseCase;
    /**
     * Receives both string navigation events and CloseSnapping objects.
     */
    public final EventHandler navigator;
    /**
     * Page creation, filtering and finalization subscribe here; their results are observed on
     * uiScheduler, where the state processors are updated.
     */
    public final Scheduler backgroundScheduler;
    public final Scheduler uiScheduler;

    /**
     * Taken from LoggerHolder when the presenter is constructed.
     */
    public final Logger logger = LoggerHolder.logger;

    /**
     * Its observeCameraPermission stream is switched to on each cameraOpened emission.
     */
    public CameraPermissionChecker imageSizeUseCase;
    /**
     * Passed to createPage with imageScale for every picture; the default is a Size made by its
     * no-argument constructor.
     */
    public PageStorageProcessor.Configuration.Size documentImageSizeLimit;
    public float imageScale = 1f;
    /**
     * Null skips filtering in PageFilterMapper.
     */
    public ImageFilterType imageFilterType;

    /**
     * Holds the long-lived subscriptions from attachView and DraraRoTimerHandler; clear on
     * finalize, cancel or license failure stops them, while takePictureSubscription and the
     * finalization subscription stay outside it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Navigation event carrying the finalized pages; equality and hashing follow the list.
     */
    public static final class CloseSnapping {
        public final List<Page> snappedPages;

        /**
         * Defaults to Kotlin's shared empty list rather than null.
         */
        public CloseSnapping() {
            this(EmptyList.INSTANCE);
        }

        public CloseSnapping(List<Page> snappedPages) {
            this.snappedPages = snappedPages;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal; otherwise another CloseSnapping is equal when both lists
            // are null or the lists are equal.
            if (this != other) {
                if (other instanceof CloseSnapping) {
                    CloseSnapping otherSnapping = (CloseSnapping) other;
                    if (snappedPages == null ? otherSnapping.snappedPages == null
                            : snappedPages.equals(otherSnapping.snappedPages)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Page> snappedPages = this.snappedPages;
            // Matches equals: equal lists give equal hashes, and a null list hashes to 0.
            return snappedPages != null ? snappedPages.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CloseSnapping(snappedPages=" + snappedPages + ")";
        }
    }

    public SnappingPresenter(CameraPermissionChecker imageSizeUseCase,
                      DraftSnapPageCreator saveTakenPictureUseCase,
                      PageProcessorHolder filterDocumentPageUseCase,
                      CleanupScheduler removeDraftPageUseCase,
                      StorageProcessorHolder finalizePagesUseCase,
                      EventHandler navigator,
                      Scheduler backgroundTaskScheduler,
                      Scheduler uiScheduler)
    {
        super();
        this.imageSizeUseCase = imageSizeUseCase;
        this.saveTakenPictureUseCase = saveTakenPictureUseCase;
        this.filterDocumentPageUseCase = filterDocumentPageUseCase;
        this.removeDraftPageUseCase = removeDraftPageUseCase;
        this.finalizePagesUseCase = finalizePagesUseCase;
        this.navigator = navigator;
        this.backgroundScheduler = backgroundTaskScheduler;
        this.uiScheduler = uiScheduler;
        // imageScale 1 and a null imageFilterType come from the field initializers; only the size
        // limit is built here.
        this.documentImageSizeLimit = new PageStorageProcessor.Configuration.Size();
    }

    /**
     * Runs PageDirDeleteTask over the current state's page list and does nothing while no state
     * exists. Success sends CloseSnapping; failure goes to SnapErrorHandler with the state
     * captured here.
     */
    public final void finalizeSnappedPages() {
        Completable pagesFinalizationTask;
        // Called on the same disposables object that attachView and DraraRoTimerHandler pass their
        // subscriptions to.
        disposables.clear();
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            StorageProcessorHolder holder = this.finalizePagesUseCase;
            List pages = state.snappedPages;
            pagesFinalizationTask = Completable.fromCallable(new PageDirDeleteTask<>(holder, pages));
            // The returned subscription is neither stored nor added to disposables, so later clear
            // calls do not cancel finalization.
            pagesFinalizationTask
                .subscribeOn(this.backgroundScheduler)
                .observeOn(this.uiScheduler)
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        // The state is read again at completion instead of reusing the captured
                        // one; if it is null then, no event is sent.
                        ScannerState state = (ScannerState)SnappingPresenter.this.state;
                        if (state != null) {
                            SnappingPresenter.this.navigator.handle(new SnappingPresenter.CloseSnapping(state.snappedPages));
                        }
                    }
                }, new SnapErrorHandler(state, this));
        }
    }

    /**
     * Listener callbacks skip their work while state is null, so this must run first. The state is
     * created and restored only on the first attach, but the subscriptions are added on every
     * call.
     */
    public void attachView(ScannerView view) {
        super.attachView(view);
        view.setListener(this);
        if (this.state == null) {
            ScannerState newState;
            // Created only once; later attaches keep this state and its current values.
            this.state = newState = new ScannerState(null, null, null, null, null, null, null, null, null, null, null, 2047);
            PresenterView presenterView = this.view;
            if (presenterView != null) {
                // The view is rendered with the new state before the saved toggles are pushed into
                // it.
                presenterView.render(newState);
            }
            Boolean savedFlash = this.savedFlash;
            if (savedFlash != null) {
                boolean bValue = savedFlash;
                newState = (ScannerState)this.state;
                newState.flash.onNext(bValue);
            }

            Boolean savedMultiPage = this.savedMultiPage;
            if (savedMultiPage != null) {
                boolean bValue = savedMultiPage;
                newState = (ScannerState)this.state;
                newState.multiPage.onNext(bValue);
            }

            Boolean savedDraraRo = this.savedDraraRo;
            if (savedDraraRo != null) {
                boolean bValue = savedDraraRo;
                newState = (ScannerState)this.state;
                newState.autoSnapping.onNext(bValue);
            }

            // savedSnapFlag feeds shutterSoundEnabled.
            Boolean savedSnappedFlag = this.savedSnapFlag;
            if (savedSnappedFlag != null) {
                boolean bValue = savedSnappedFlag;
                newState = (ScannerState)this.state;
                newState.shutterSoundEnabled.onNext(bValue);
            }
        }

        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            // switchMap drops the previous permission stream whenever cameraOpened emits again, so
            // only the latest check reports results.
            this.disposables.add(state.cameraOpened
                    .switchMap(
                            new Function() {
                                @Override
                                public Object apply(Object it) {
                                    CameraPermissionChecker checker = SnappingPresenter.this.imageSizeUseCase;
                                    return checker != null ? checker.observeCameraPermission() : null;
                                }

                            })
                    .subscribe(
                            new PermissionResultHandler(state, this),
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION,
                             FlowableInternalHelper.RequestMax.INSTANCE
                            ));
            // SnappedFlagPredicate lets only true values through, so DraraRoTimerHandler runs
            // only after permission is granted.
            this.disposables.add(state.cameraPermissionGranted
                    .filter(SnappedFlagPredicate.INSTANCE)
                    .subscribe(
                            new DraraRoTimerHandler(state, this),
                                 Functions.ON_ERROR_MISSING,
                                 Functions.EMPTY_ACTION,
                             FlowableInternalHelper.RequestMax.INSTANCE
                      ));
            // Emitted after both subscriptions exist, so this emission starts the permission check
            // with the handlers already attached.
            state.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    @Override
    public void onCancelSnapping() {
        // Disposed first, so a picture still in flight cannot add a page or finalize after cancel.
        Disposable pictureSubscription = this.takePictureSubscription;
        if (pictureSubscription != null) {
            pictureSubscription.dispose();
        }
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            // Fire-and-forget; navigation below does not wait for the removal.
            this. removeDraftPageUseCase.removePagesData(state.snappedPages)
                    .subscribe(new EmptyCompletableObserver());
        }

        disposables.clear();
        navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override
    public void onFlashChanged() {
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            // Toggles the current value, so flash must already hold one or the unboxing fails.
            state.flash.onNext((boolean)state.flash.getValue() == false);
        }
    }

    @Override
    public void onCameraStarted() {
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            // Clears the busy flag once the camera runs; pictureProcessing is null-checked here,
            // unlike flash.
            BehaviorProcessor<Boolean> processing = state.pictureProcessing;
            if (processing != null) {
                processing.onNext(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] image, int imageOrientation) {
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> processing = state.pictureProcessing;
            if (processing != null) {
                processing.onNext(Boolean.TRUE);
            }
        }

        // Only the latest picture's pipeline runs: a new picture disposes the previous one, so
        // that page is never added or reported.
        Disposable previousSubscription = this.takePictureSubscription;
        if (previousSubscription != null) {
            previousSubscription.dispose();
        }

        state = (ScannerState)this.state;
        if (state != null) {
            DraftSnapPageCreator saver = this.saveTakenPictureUseCase;
            float imageScale = this.imageScale;
            PageStorageProcessor.Configuration.Size imageSizeLimit = this.documentImageSizeLimit;
            // Every picture gets an empty aspect ratio list and a rect from 0 to 1 on both axes.
            List<PageAspectRatio> requiredAspectRatios = new ArrayList<>();
            RectF rectOfInterest = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
            Single pageTask = saver.createPage(image, imageOrientation, imageScale, requiredAspectRatios, rectOfInterest, imageSizeLimit);
            // The created page is flat-mapped through PageFilterMapper; subscribeOn moves both
            // creation and filtering to backgroundScheduler.
            Single filteredPageTask = new SingleFlatMap<>(pageTask, new PageFilterMapper(this, image, imageOrientation))
                    .subscribeOn(this.backgroundScheduler);
            // Success and error arrive on uiScheduler; the subscription is kept so the next
            // picture or a cancel can dispose it.
            this.takePictureSubscription = new SingleObserveOn<>(filteredPageTask, this.uiScheduler)
                    .subscribe(
                            new PageAddedConsumer(state, this, image, imageOrientation),
                            new PageErrorConsumer(state, this, image, imageOrientation)
                     );
        }
    }

    @Override
    public void onMultiPageChanged() {
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            // Same toggle rule as flash: multiPage must already hold a value.
            state.multiPage.onNext((boolean)state.multiPage.getValue() == false);
        }
    }

    /**
     * Flips autoSnapping.
     */
    @Override
    public void onToggleAutoSnapping() {
        ScannerState state = (ScannerState)this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> autoSnapping = state.autoSnapping;
            // Unlike pictureProcessing, the processor is not null-checked, and it must already
            // hold a value.
            autoSnapping.onNext((boolean) autoSnapping.getValue() == false);
        }
    }

    @Override
    public void onSaveClicked() {
        // Finalizes whatever has been snapped, even below requiredPageCount.
        this.finalizeSnappedPages();
    }

    @Override
    public void onOpenPermissionSettings() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override
    public void onLicenseInvalid() {
        // Stops the long-lived subscriptions before sending the license navigation event.
        disposables.clear();
        navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
    }

    /**
     * In multi-page mode, PageAddedConsumer finalizes at this page count; null leaves finalizing
     * to onSaveClicked.
     */
    public Integer requiredPageCount;

    /**
     * Read in attachView only when a new state is created; null means keep the default.
     */
    public Boolean savedFlash;
    /**
     * Restored into multiPage on the first attach.
     */
    public Boolean savedMultiPage;
    /**
     * Restored into autoSnapping on the first attach.
     */
    public Boolean savedDraraRo;
    /**
     * Restored into shutterSoundEnabled on the first attach.
     */
    public Boolean savedSnapFlag;

    /**
     * Holds the latest picture pipeline; only onPictureTaken and onCancelSnapping dispose it.
     */
    public Disposable takePictureSubscription;
}
