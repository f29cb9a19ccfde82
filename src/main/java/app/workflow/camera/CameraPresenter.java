/*
 * Drives a multi-step camera scanning workflow: it keeps the current step and the result and frame
 * geometry of each step, reacts to view callbacks, and turns detected and captured frames into
 * draft pages. attachView builds the view state on first attach and adds four RxJava pipelines to
 * disposables: camera-open to permission check, granted permission to workflow start, detected
 * frames to page results, and beep events to navigation. onFrameDetected filters frames of the
 * current step into detectedFrames, while onFrame either runs capture-time detection or advances
 * the workflow. Heavy work is subscribed on the background scheduler and its results are observed
 * on the UI scheduler. After the last step advanceWorkflow finalizes all pages, while closing the
 * camera can instead discard every draft.
 */
package app.workflow.camera;

import android.graphics.Rect;
import android.graphics.RectF;

import app.log.Logger;
import app.log.LoggerHolder;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.CleanupScheduler;
import app.scan.jobs.DetectionEmitter;
import app.scan.jobs.DraftSnapEmitter;
import app.scan.jobs.DraftSnapPageCreator;
import app.scan.jobs.PageDirDeleteTask;
import app.scan.jobs.PageRemoveTask;
import app.scan.jobs.StorageProcessorHolder;
import app.scan.jobs.YuvJpegCompressor;
import app.scan.workflow.StepResult;
import app.scan.workflow.Workflow;
import app.workflow.detection.WorkflowFrameHandler;


import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.NoOpRunnable;
import unnamed.ThrowableConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * this.state stays null until the first attachView creates it, so callbacks that may run earlier,
 * such as onPermissionGranted or discardCurrentStep, check it for null before touching any
 * processor.
 */
public final class CameraPresenter extends Presenter<WorkflowCameraPresenter.State, WorkflowCameraPresenter> implements WorkflowCameraPresenter.Listener {
    /**
     * Holds only the latest capture detection started in onFrame, and each new capture disposes
     * the previous one first. It is not added to disposables, so clearing them leaves an in-flight
     * capture running.
     */
    public Disposable detectionDisposable;
    /**
     * Flash and shutter-sound values waiting for the state: attachView pushes them into the new
     * state's flash and shutterSoundEnabled processors only on the attach that creates the state,
     * and skips each one while it is null.
     */
    public Boolean pendingFlashState;
    public Boolean pendingSnapState;
    /**
     * Unlike the other dependencies this one is neither null-checked nor final, and the
     * camera-open pipeline reads it anew on every camera-open event.
     */
    public CameraPermissionChecker permissionChecker;
    public final DraftSnapPageCreator saveTakenPictureUseCase;
    public final YuvJpegCompressor saveCameraFrameUseCase;
    public final WorkflowDetectionUseCase workflowDetectionUseCase;
    public final CleanupScheduler removeDraftPageUseCase;
    public final StorageProcessorHolder finalizePagesUseCase;
    public final EventHandler navigator;
    public final Scheduler backgroundScheduler;
    public final Scheduler uiScheduler;
    /**
     * Owns the subscriptions made in attachView. It is cleared when the last step is finalized,
     * when the camera closes and in onError, which stops the permission, frame and beep pipelines
     * together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Workflow workflow = new Workflow(null, null, 3);
    /**
     * Mask 7 sets all three default bits, so the cache starts with no current step and two new
     * empty maps, the same as the no-argument constructor.
     */
    public final WorkflowStepsCache stepsCache = new WorkflowStepsCache(null, null, null, 7);
    /**
     * Frames that passed onFrameDetected's filter; attachView's frame pipeline consumes them and
     * drops any that arrive while it has no outstanding demand.
     */
    public final PublishProcessor<WorkflowFrameHandler.DetectedFrameData> detectedFrames = PublishProcessor.create();
    /**
     * Each event reaching this processor becomes a NAVIGATE_PLAY_BEEP request on the UI scheduler,
     * and excess events are dropped under backpressure.
     */
    public final PublishProcessor<Holder> beepEvents = PublishProcessor.create();
    /**
     * Passed as the scale argument when a detected frame is compressed into a draft snap; it
     * starts at 1.0f.
     */
    public float previewScale = 1.0f;
    /**
     * When true, onCameraClosed removes the draft pages of every stored step result before
     * clearing subscriptions; when false the drafts are left in place.
     */
    public boolean finishOnCancel = true;
    /**
     * Size limit handed to the draft snap compression of video frames; it starts as a
     * default-constructed Size.
     */
    public PageStorageProcessor.Configuration.Size documentImageSizeLimit = new PageStorageProcessor.Configuration.Size();
    /**
     * Receives throwables from draft removal in discardAllDrafts and from the detected-frame
     * pipeline.
     */
    public final Logger errorReporter = LoggerHolder.logger;

    /**
     * Value holder pairing a workflow with its step results, with equals, hashCode and toString
     * over both fields; both constructor arguments must be non-null.
     */
    public static final class FinishWorkflow {
        public final Workflow workflow;
        public final List<StepResult> workflowResults;

        public FinishWorkflow(Workflow workflow, List<? extends StepResult> workflowResults) {
            Intrinsics.checkNotNullParameter(workflow, "workflow");
            Intrinsics.checkNotNullParameter(workflowResults, "workflowResults");
            this.workflow = workflow;
            // The cast only narrows the wildcard type and the list passed in is stored as the same
            // object, so later changes to that list show through.
            this.workflowResults = (List<StepResult>) workflowResults;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof FinishWorkflow) && Intrinsics.areEqual(this.workflow, ((FinishWorkflow) obj).workflow) && Intrinsics.areEqual(this.workflowResults, ((FinishWorkflow) obj).workflowResults);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Workflow workflow = this.workflow;
            int hashCode = workflow != null ? workflow.hashCode() : 0;
            List<StepResult> list = this.workflowResults;
            return (hashCode * 31) + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("FinishWorkflow(workflow=").append(this.workflow).append(", workflowResults=").append(this.workflowResults).append(")").toString();
        }
    }

    /**
     * Per-screen memory of the workflow: the step being shot, plus the result and the frame
     * geometry recorded for each step. Both maps are keyed by the step object, so lookups rely on
     * WorkflowStep's equals and hashCode.
     */
    public static final class WorkflowStepsCache {
        public WorkflowStep currentStep;
        public final HashMap<WorkflowStep, StepResult> stepResults;
        public final HashMap<WorkflowStep, StepFrameData> stepFrameData;

        // Each set bit of the mask gives its field the default; the other fields keep the passed value.
        public WorkflowStepsCache(WorkflowStep workflowStep, HashMap hashMap, HashMap hashMap2, int defaults) {
            // Bit 1 starts with no step, bit 2 creates the results map and bit 4 the frame data map.
            HashMap<WorkflowStep, StepResult> results = (defaults & 2) != 0 ? new HashMap<>() : hashMap;
            HashMap<WorkflowStep, StepFrameData> frameData = (defaults & 4) != 0 ? new HashMap<>() : hashMap2;
            Intrinsics.checkNotNullParameter(results, "stepResults");
            Intrinsics.checkNotNullParameter(frameData, "stepFrameData");
            // With no step, WorkflowStartObserver picks one once permission is granted.
            this.currentStep = (defaults & 1) != 0 ? null : workflowStep;
            this.stepResults = results;
            this.stepFrameData = frameData;
        }

        public WorkflowStepsCache() {
            this(null, null, null, 7);
        }

        /**
         * Returns the result stored for the current step, or null when that step has no result
         * yet. HashMap accepts a null key, so with no current step this is also null unless an
         * entry was put under null.
         */
        public final StepResult currentResult() {
            return this.stepResults.get(this.currentStep);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof WorkflowStepsCache) && Intrinsics.areEqual(this.currentStep, ((WorkflowStepsCache) obj).currentStep) && Intrinsics.areEqual(this.stepResults, ((WorkflowStepsCache) obj).stepResults) && Intrinsics.areEqual(this.stepFrameData, ((WorkflowStepsCache) obj).stepFrameData);
            }
            return true;
        }

        @Override
        public int hashCode() {
            WorkflowStep workflowStep = this.currentStep;
            int hashCode = workflowStep != null ? workflowStep.hashCode() : 0;
            HashMap<WorkflowStep, StepResult> hashMap = this.stepResults;
            int hashCode2 = ((hashCode * 31) + (hashMap != null ? hashMap.hashCode() : 0)) * 31;
            HashMap<WorkflowStep, StepFrameData> hashMap2 = this.stepFrameData;
            return hashCode2 + (hashMap2 != null ? hashMap2.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("WorkflowStepsCache(currentStep=").append(this.currentStep).append(", stepResults=").append(this.stepResults)
                    .append(", stepFrameData=").append(this.stepFrameData).append(")").toString();
        }
    }

    /**
     * Snapshot of a detected frame's geometry kept per step; onFrame later uses finderRect with
     * the width, height and orientation to turn the finder into a rect relative to the frame.
     */
    public static final class StepFrameData {
        public final int frameHeight;
        public final int frameOrientation;
        public final int frameWidth;
        public final Rect finderRect;
        public final RectF rectOfInterest;

        /**
         * Zero sizes and no rects; because finderRect is null, onFrame passes no rect of interest
         * to detection when it finds data like this.
         */
        public StepFrameData() {
            this.frameOrientation = 0;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.finderRect = null;
            this.rectOfInterest = null;
        }

        /**
         * Copies only the five geometry fields; the frame bytes, detection result and step result
         * of the detected frame are not kept.
         */
        public StepFrameData(WorkflowFrameHandler.DetectedFrameData detectedFrameData) {
            Intrinsics.checkNotNullParameter(detectedFrameData, "detectedFrameData");
            int orientation = detectedFrameData.frameOrientation;
            int width = detectedFrameData.frameWidth;
            int height = detectedFrameData.frameHeight;
            Rect rect = detectedFrameData.finderRect;
            RectF rectF = detectedFrameData.rectOfInterest;
            this.frameOrientation = orientation;
            this.frameWidth = width;
            this.frameHeight = height;
            this.finderRect = rect;
            this.rectOfInterest = rectF;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof StepFrameData) && this.frameOrientation == ((StepFrameData) obj).frameOrientation && this.frameWidth == ((StepFrameData) obj).frameWidth && this.frameHeight == ((StepFrameData) obj).frameHeight && Intrinsics.areEqual(this.finderRect, ((StepFrameData) obj).finderRect) && Intrinsics.areEqual(this.rectOfInterest, ((StepFrameData) obj).rectOfInterest);
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = ((((this.frameOrientation * 31) + this.frameWidth) * 31) + this.frameHeight) * 31;
            Rect rect = this.finderRect;
            int hashCode = (result + (rect != null ? rect.hashCode() : 0)) * 31;
            RectF rectF = this.rectOfInterest;
            return hashCode + (rectF != null ? rectF.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("StepFrameData(frameOrientation=").append(this.frameOrientation).append(", frameWidth=").append(this.frameWidth)
                    .append(", frameHeight=").append(this.frameHeight).append(", finderRect=").append(this.finderRect).append(", rectOfInterest=")
                    .append(this.rectOfInterest).append(")").toString();
        }
    }

    /**
     * All collaborators except the permission checker must be non-null. scheduler is used with
     * subscribeOn for the heavy work, and scheduler2 with observeOn for delivering its results.
     */
    public CameraPresenter(CameraPermissionChecker cameraPermissionChecker, DraftSnapPageCreator saveTakenPictureUseCase, YuvJpegCompressor saveCameraFrameUseCase, WorkflowDetectionUseCase workflowDetectionUseCase, CleanupScheduler removeDraftPageUseCase, StorageProcessorHolder finalizePagesUseCase, EventHandler eventHandler, Scheduler scheduler, Scheduler scheduler2) {
        Intrinsics.checkNotNullParameter(saveTakenPictureUseCase, "saveTakenPictureUseCase");
        Intrinsics.checkNotNullParameter(saveCameraFrameUseCase, "saveCameraFrameUseCase");
        Intrinsics.checkNotNullParameter(workflowDetectionUseCase, "workflowDetectionUseCase");
        Intrinsics.checkNotNullParameter(removeDraftPageUseCase, "removeDraftPageUseCase");
        Intrinsics.checkNotNullParameter(finalizePagesUseCase, "finalizePagesUseCase");
        Intrinsics.checkNotNullParameter(eventHandler, "navigator");
        Intrinsics.checkNotNullParameter(scheduler, "backgroundTaskScheduler");
        Intrinsics.checkNotNullParameter(scheduler2, "uiScheduler");
        this.permissionChecker = cameraPermissionChecker;
        this.saveTakenPictureUseCase = saveTakenPictureUseCase;
        this.saveCameraFrameUseCase = saveCameraFrameUseCase;
        this.workflowDetectionUseCase = workflowDetectionUseCase;
        this.removeDraftPageUseCase = removeDraftPageUseCase;
        this.finalizePagesUseCase = finalizePagesUseCase;
        this.navigator = eventHandler;
        this.backgroundScheduler = scheduler;
        this.uiScheduler = scheduler2;
    }

    /**
     * Throws away the current step's outcome so the step can be shot again: it clears the
     * processing flag, deletes the step's draft pages in the background, drops its cached result
     * and frame data, and re-emits the unchanged current step. The frame pipeline's error handler
     * calls it, and a null current step fails checkNotNull.
     */
    public static final void discardCurrentStep(CameraPresenter cameraPresenter) {
        WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) cameraPresenter.state;
        if (state != null) {
            BehaviorProcessor<Boolean> pictureProcessing = state.pictureProcessing;
            if (pictureProcessing != null) {
                pictureProcessing.onNext(Boolean.FALSE);
            }
        }
        // Read before the map entries are removed below, since the pages to delete come from this
        // result.
        StepResult currentResult = cameraPresenter.stepsCache.currentResult();
        if (currentResult != null) {
            Page secondPage = currentResult.getSecondPage();
            if (secondPage != null) {
                CleanupScheduler cleanupScheduler = cameraPresenter.removeDraftPageUseCase;
                if (cleanupScheduler == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(secondPage, "page");
                Completable completable = Completable.fromCallable(new PageRemoveTask<>(cleanupScheduler, secondPage));
                Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromCallable\u2026a(listOf(page))\n        }");
                // Each page gets its own removal subscribed on the background scheduler; these
                // subscriptions are not in disposables, so a later clear does not cancel them.
                completable.subscribeOn(cameraPresenter.backgroundScheduler).observeOn(cameraPresenter.uiScheduler).subscribe(NoOpRunnable.NO_OP, new ThrowableConsumer<>(0, cameraPresenter));
            }
            Page firstPage = currentResult.getFirstPage();
            if (firstPage != null) {
                CleanupScheduler cleanupScheduler = cameraPresenter.removeDraftPageUseCase;
                if (cleanupScheduler == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(firstPage, "page");
                Completable completable = Completable.fromCallable(new PageRemoveTask<>(cleanupScheduler, firstPage));
                Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromCallable\u2026a(listOf(page))\n        }");
                completable.subscribeOn(cameraPresenter.backgroundScheduler).observeOn(cameraPresenter.uiScheduler).subscribe(NoOpRunnable.NO_OP_ALT, new ThrowableConsumer<>(1, cameraPresenter));
            }
        }
        // The cache entries are removed synchronously while the page deletions above may still be
        // running, and nothing waits for them.
        WorkflowStepsCache cache = cameraPresenter.stepsCache;
        WorkflowStep currentStep = cache.currentStep;
        Intrinsics.checkNotNull(currentStep);
        cache.stepResults.remove(currentStep);
        WorkflowStepsCache cache2 = cameraPresenter.stepsCache;
        WorkflowStep currentStep2 = cache2.currentStep;
        Intrinsics.checkNotNull(currentStep2);
        cache2.stepFrameData.remove(currentStep2);
        // The same step is emitted again on the state's step processor; currentStep itself does
        // not move.
        WorkflowCameraPresenter.State state2 = (WorkflowCameraPresenter.State) cameraPresenter.state;
        if (state2 != null) {
            BehaviorProcessor<WorkflowStep> stepProcessor = state2.currentStep;
            if (stepProcessor != null) {
                stepProcessor.onNext(cameraPresenter.stepsCache.currentStep);
            }
        }
    }

    /**
     * Wraps a StepResultEmitter for the given step, frame and optional page in a Flowable that
     * drops items the subscriber has not requested. The frame pipeline passes a null page when no
     * draft snap was made.
     */
    public static final Flowable createFrameSource(CameraPresenter cameraPresenter, WorkflowStep workflowStep, WorkflowFrameHandler.DetectedFrameData detectedFrameData, Page page) {
        if (cameraPresenter == null) {
            throw null;
        }
        Flowable frameSource = Flowable.create(new StepResultEmitter<>(cameraPresenter, workflowStep, detectedFrameData, page), BackpressureStrategy.DROP);
        Intrinsics.checkNotNullExpressionValue(frameSource, "Flowable.create({ source\u2026ackpressureStrategy.DROP)");
        return frameSource;
    }

    /**
     * Moves stepsCache to the next step in workflow order and publishes it, or, when the current
     * step is the last one, clears the subscriptions and finalizes every page of the stored
     * results.
     */
    public final void advanceWorkflow() {
        WorkflowStep workflowStep = this.stepsCache.currentStep;
        List<WorkflowStep> list = this.workflow.steps;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // indexOf gives -1 when the current step is null or not in the list. With steps [A, B, C],
        // current B gives 1, which is not the last index 2, so C becomes current; current C gives
        // 2 and takes the finishing branch; null gives -1, so index 0 and A becomes current. With
        // an empty list, -1 equals the last index -1 and the finishing branch runs with no pages.
        int index = list.indexOf(workflowStep);
        if (index != CollectionsKt.getLastIndex(this.workflow.steps)) {
            WorkflowStepsCache workflowStepsCache = this.stepsCache;
            List<WorkflowStep> list2 = this.workflow.steps;
            index++;
            workflowStepsCache.currentStep = list2.get(index);
            WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) this.state;
            if (state != null) {
                BehaviorProcessor<WorkflowStep> stepProcessor = state.currentStep;
                if (stepProcessor != null) {
                    stepProcessor.onNext(this.stepsCache.currentStep);
                }
            }
        } else {
            // Last step done: collect all pages of the finished steps and finalize them.
            this.disposables.clear();
            List<Page> arrayList = new ArrayList<>();
            List<StepResult> workflowResults = new ArrayList<>();
            // Results are gathered in workflow step order, and steps without a stored result are
            // skipped.
            for (WorkflowStep step : this.workflow.steps) {
                StepResult stepResult = this.stepsCache.stepResults.get(step);
                if (stepResult != null) {
                    workflowResults.add(stepResult);
                }
            }
            // For each result the first page is added before the second, and missing pages are
            // skipped. Example: A has pages a1 and a2 and B only b1, giving [a1, a2, b1].
            for (StepResult stepResult : workflowResults) {
                Page firstPage = stepResult.getFirstPage();
                if (firstPage != null) {
                    arrayList.add(firstPage);
                }
                Page secondPage = stepResult.getSecondPage();
                if (secondPage != null) {
                    arrayList.add(secondPage);
                }
            }
            StorageProcessorHolder storageProcessorHolder = this.finalizePagesUseCase;
            if (storageProcessorHolder == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(arrayList, "pages");
            // The collected pages go to the finalize use case inside a callable; StepResultsAction
            // handles completion and ErrorConsumer handles errors, and both hold this presenter.
            Completable completable = Completable.fromCallable(new PageDirDeleteTask<>(storageProcessorHolder, arrayList));
            Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromCallable\u2026DraftPage(it) }\n        }");
            // The callable runs on the background scheduler and results are observed on the UI
            // scheduler. This subscription isn't kept in disposables.
            completable.subscribeOn(this.backgroundScheduler).observeOn(this.uiScheduler).subscribe(new StepResultsAction(this), new ErrorConsumer<>(this));
        }
    }

    /**
     * Collects the first and second page of every cached step result and asks the draft-removal
     * use case to remove their data in the background. An empty cache still sends an empty list,
     * and the cache itself is not cleared here.
     */
    public final void discardAllDrafts() {
        List<Page> arrayList = new ArrayList<>();
        // This follows HashMap iteration order, so unlike advanceWorkflow the pages are not in
        // workflow step order.
        Iterator<Map.Entry<WorkflowStep, StepResult>> it = this.stepsCache.stepResults.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<WorkflowStep, StepResult> next = it.next();
            Page firstPage = next.getValue().getFirstPage();
            if (firstPage != null) {
                arrayList.add(firstPage);
            }
            Page secondPage = next.getValue().getSecondPage();
            if (secondPage != null) {
                arrayList.add(secondPage);
            }
        }
        // Completion is ignored through NoOpAction, and failures are only logged.
        this.removeDraftPageUseCase.removePagesData(arrayList).subscribeOn(this.backgroundScheduler).observeOn(this.uiScheduler).subscribe(NoOpAction.INSTANCE, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CameraPresenter.this.errorReporter.logThrowable(throwable);
            }
        });
    }

    /**
     * Registers this presenter as the view's listener, builds and renders the state on the first
     * attach only, then subscribes the four pipelines and fires a camera-open event to start the
     * permission check. Every attach adds a fresh set of subscriptions to disposables.
     */
    @Override
    public void attachView(WorkflowCameraPresenter view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        view.setListener(this);
        if (this.state == null) {
            // Ten null arguments with mask 1023, which has one bit set for each of the ten
            // arguments.
            WorkflowCameraPresenter.State state = new WorkflowCameraPresenter.State(null, null, null, null, null, null, null, null, null, null, 1023);
            this.state = state;
            PresenterView presenterView = this.view;
            if (presenterView != null) {
                presenterView.render(state);
            }
            // Pending values are applied after render and only in this first-attach branch, so a
            // later attach does not apply them again.
            Boolean flashState = this.pendingFlashState;
            if (flashState != null) {
                boolean booleanValue = flashState;
                Object currentState = this.state;
                Intrinsics.checkNotNull(currentState);
                ((WorkflowCameraPresenter.State) currentState).flash.onNext(booleanValue);
            }
            Boolean snapState = this.pendingSnapState;
            if (snapState != null) {
                boolean booleanValue2 = snapState;
                Object currentState = this.state;
                Intrinsics.checkNotNull(currentState);
                ((WorkflowCameraPresenter.State) currentState).shutterSoundEnabled.onNext(booleanValue2);
            }
        }
        WorkflowCameraPresenter.State state4 = (WorkflowCameraPresenter.State) this.state;
        if (state4 != null) {
            // Each camera-open event switches to a fresh permission stream, which cancels the
            // previous one, and every permission value goes to CameraPermissionObserver.
            this.disposables.add(state4.cameraOpened.switchMap(new Function() {
                @Override
                public Object apply(Object obj) {
                    Intrinsics.checkNotNullParameter((Holder) obj, "it");
                    CameraPermissionChecker cameraPermissionChecker = CameraPresenter.this.permissionChecker;
                    return cameraPermissionChecker != null ? cameraPermissionChecker.observeCameraPermission() : null;
                }
            }).subscribe(new CameraPermissionObserver<>(state4, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            // Only granted values pass, so WorkflowStartObserver runs on each grant and never on a
            // denial.
            this.disposables.add(state4.cameraPermissionGranted.filter(TruePredicate.INSTANCE)
                    .subscribe(new WorkflowStartObserver<>(state4, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            CompositeDisposable frameDisposables = this.disposables;
            PublishProcessor<WorkflowFrameHandler.DetectedFrameData> publishProcessor = this.detectedFrames;
            if (publishProcessor == null) {
                throw null;
            }
            // Frames arriving while the downstream has no demand are discarded, so slow processing
            // skips frames instead of queueing them.
            FlowableOnBackpressureDrop droppingFrames = new FlowableOnBackpressureDrop<>(publishProcessor);
            // Maps one filtered frame to a Flowable of page work. A step that wants a video-frame
            // page, has no second page cached yet and does not want a captured page gets the frame
            // compressed into a draft snap first; every other frame goes straight to
            // createFrameSource with no page.
            Function frameMapper = new Function() {
                @Override
                public Object apply(Object obj) {
                    WorkflowFrameHandler.DetectedFrameData detectedFrameData = (WorkflowFrameHandler.DetectedFrameData) obj;
                    Intrinsics.checkNotNullParameter(detectedFrameData, "data");
                    StepResult stepResult = detectedFrameData.workflowStepResult;
                    Intrinsics.checkNotNull(stepResult);
                    WorkflowStep step = stepResult.getStep();
                    if (step.getWantsVideoFramePage()) {
                        StepResult stepResult2 = CameraPresenter.this.stepsCache.stepResults.get(step);
                        // Once a second page exists for the step, further frames skip compression
                        // and go to createFrameSource.
                        if ((stepResult2 != null ? stepResult2.getSecondPage() : null) == null && !step.getWantsCapturedPage()) {
                            CameraPresenter cameraPresenter = CameraPresenter.this;
                            YuvJpegCompressor yuvJpegCompressor = cameraPresenter.saveCameraFrameUseCase;
                            byte[] frame = detectedFrameData.frame;
                            int orientation = detectedFrameData.frameOrientation;
                            int width = detectedFrameData.frameWidth;
                            int height = detectedFrameData.frameHeight;
                            float scale = cameraPresenter.previewScale;
                            StepResult stepResult3 = detectedFrameData.workflowStepResult;
                            Intrinsics.checkNotNull(stepResult3);
                            List requiredAspectRatios = stepResult3.getStep().getRequiredAspectRatios();
                            RectF frameRect = detectedFrameData.rectOfInterest;
                            // Without a rect of interest the whole frame is used, which is (0, 0,
                            // 1, 1) in relative coordinates.
                            RectF rectF = frameRect == null ? new RectF(0.0f, 0.0f, 1.0f, 1.0f) : frameRect;
                            PageStorageProcessor.Configuration.Size size = cameraPresenter.documentImageSizeLimit;
                            if (yuvJpegCompressor == null) {
                                throw null;
                            }
                            Intrinsics.checkNotNullParameter(frame, "nv21Image");
                            Intrinsics.checkNotNullParameter(requiredAspectRatios, "requiredAspectRatios");
                            Intrinsics.checkNotNullParameter(rectF, "rectOfInterest");
                            Intrinsics.checkNotNullParameter(size, "documentImageSizeLimit");
                            // The NV21 bytes, the geometry, previewScale, the step's required
                            // aspect ratios, the rect and the size limit go to DraftSnapEmitter,
                            // which emits with drop backpressure.
                            Flowable draftSnap = Flowable.create(new DraftSnapEmitter<>(yuvJpegCompressor, frame, orientation, width, height, scale, requiredAspectRatios, rectF, size),
                                    BackpressureStrategy.DROP);
                            Intrinsics.checkNotNullExpressionValue(draftSnap, "Flowable.create({ source\u2026ackpressureStrategy.DROP)");
                            // switchMap ties each draft snap to PageResultMapper for this step and
                            // frame, and a newer snap cancels the mapping of the previous one.
                            return draftSnap.switchMap(new PageResultMapper<>(CameraPresenter.this, step, detectedFrameData));
                        }
                    }
                    return CameraPresenter.createFrameSource(CameraPresenter.this, step, detectedFrameData, null);
                }
            };
            ObjectHelper.requireNonNull(frameMapper, "mapper is null");
            // Prefetch 2 bounds how many frames concatMap requests ahead; frames beyond that are
            // dropped upstream.
            ObjectHelper.verifyPositive(2, "prefetch");
            Flowable frameResults;
            if ((Object) droppingFrames instanceof ScalarCallable) {
                Object value = ((ScalarCallable) (Object) droppingFrames).call();
                frameResults = value == null ? Flowable.empty() : FlowableScalarXMap.scalarXMap(value, frameMapper);
            } else {
                // concatMap processes one frame's Flowable at a time in arrival order, and
                // ErrorMode.IMMEDIATE passes an error on as soon as it occurs.
                frameResults = new FlowableConcatMap<>(droppingFrames, frameMapper, 2, ErrorMode.IMMEDIATE);
            }
            // Results are ignored. An error first discards the current step's drafts and cached
            // data and is then logged.
            frameDisposables.add(frameResults.subscribeOn(this.backgroundScheduler).observeOn(this.uiScheduler).subscribe(IgnoreResultConsumer.INSTANCE, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    CameraPresenter.discardCurrentStep(CameraPresenter.this);
                    CameraPresenter.this.errorReporter.logThrowable(throwable);
                }
            }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            CompositeDisposable beepDisposables = this.disposables;
            PublishProcessor<Holder> publishProcessor2 = this.beepEvents;
            if (publishProcessor2 == null) {
                throw null;
            }
            // Beep requests are dropped under backpressure and handled on the UI scheduler; errors
            // go to RxJava's missing-handler default.
            beepDisposables.add(new FlowableOnBackpressureDrop<>(publishProcessor2).subscribeOn(this.backgroundScheduler).observeOn(this.uiScheduler).subscribe(new Consumer<Holder>() {
                @Override
                public void accept(Holder holder) {
                    CameraPresenter.this.navigator.handle("NAVIGATE_PLAY_BEEP");
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            // Emitted only after the camera-open subscription exists, so this event reaches it and
            // starts the permission check.
            state4.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    /**
     * Inverts the state's current flash value and pushes it back; it does nothing before a state
     * exists.
     */
    @Override
    public void onPermissionGranted() {
        WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> behaviorProcessor = state.flash;
            behaviorProcessor.onNext(!behaviorProcessor.getValue().booleanValue());
        }
    }

    /**
     * Resets the state's picture-processing flag to false when a state exists.
     */
    @Override
    public void onFlashToggled() {
        WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) this.state;
        if (state != null) {
            BehaviorProcessor<Boolean> pictureProcessing = state.pictureProcessing;
            if (pictureProcessing != null) {
                pictureProcessing.onNext(Boolean.FALSE);
            }
        }
    }

    /**
     * For a step that wants a captured page, this marks processing, cancels any earlier capture
     * detection and runs detection on this image, then delivers the page to PageConsumer or the
     * failure to DetectionErrorConsumer on the UI scheduler. With no current step, or one that
     * wants no captured page, the image is not used and the workflow advances.
     */
    @Override
    public void onFrame(byte[] image, int orientation) {
        Intrinsics.checkNotNullParameter(image, "image");
        WorkflowStep workflowStep = this.stepsCache.currentStep;
        if (workflowStep != null && workflowStep.getWantsCapturedPage()) {
            WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) this.state;
            if (state != null) {
                state.pictureProcessing.onNext(Boolean.TRUE);
                // Only one capture detection runs at a time, so the earlier one is cancelled
                // before the new one is stored.
                Disposable disposable = this.detectionDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                WorkflowStep workflowStep2 = this.stepsCache.currentStep;
                Intrinsics.checkNotNull(workflowStep2);
                Single single;
                if (workflowStep2.getWantsCapturedPage()) {
                    WorkflowDetectionUseCase workflowDetectionUseCase = this.workflowDetectionUseCase;
                    WorkflowStep workflowStep3 = this.stepsCache.currentStep;
                    Intrinsics.checkNotNull(workflowStep3);
                    WorkflowStepsCache workflowStepsCache = this.stepsCache;
                    StepFrameData stepFrameData = workflowStepsCache.stepFrameData.get(workflowStepsCache.currentStep);
                    // Stays null when the step has no frame data or no finder rect, and detection
                    // then gets no rect of interest.
                    RectF rectF = null;
                    Rect rect = stepFrameData != null ? stepFrameData.finderRect : null;
                    if (rect != null) {
                        // Normalize the finder rect to the frame, swapping sides for rotated frames.
                        int width = stepFrameData.frameWidth;
                        int height = stepFrameData.frameHeight;
                        // Example: a 1280x720 frame at orientation 90 gives 90 % 180 = 90, so
                        // width becomes 720 and height 1280, and the finder (72, 128, 648, 1152)
                        // becomes (0.1, 0.1, 0.9, 0.9). Orientations 0 and 180 keep the sides as
                        // they are.
                        if (stepFrameData.frameOrientation % 180 != 0) {
                            int frameWidth = stepFrameData.frameWidth;
                            width = stepFrameData.frameHeight;
                            height = frameWidth;
                        }
                        float widthF = width;
                        float heightF = height;
                        rectF = new RectF(rect.left / widthF, rect.top / heightF, rect.right / widthF, rect.bottom / heightF);
                    }
                    if (workflowDetectionUseCase == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(workflowStep3, "currentStep");
                    Intrinsics.checkNotNullParameter(image, "image");
                    // DetectionEmitter runs the workflow detection for the step on the raw image,
                    // the orientation and the relative finder rect.
                    single = Single.create(new DetectionEmitter<>(workflowDetectionUseCase, workflowStep3, image, orientation, rectF));
                    Intrinsics.checkNotNullExpressionValue(single, "Single.create { source -\u2026)\n            }\n        }");
                } else {
                    StepResult currentResult = this.stepsCache.currentResult();
                    ObjectHelper.requireNonNull(currentResult, "value is null");
                    single = Single.just(currentResult);
                }
                // The detection result is then flat-mapped through DetectionMapper with the same
                // image and orientation, subscribed on the background scheduler.
                DetectionMapper detectionMapper = new DetectionMapper<>(this, image, orientation);
                ObjectHelper.requireNonNull(detectionMapper, "mapper is null");
                Single subscribedSingle = new SingleFlatMap<>(single, detectionMapper).subscribeOn(this.backgroundScheduler);
                Scheduler scheduler = this.uiScheduler;
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // The success and error consumers both get the state, this presenter, the image
                // and the orientation, and the new subscription replaces detectionDisposable.
                this.detectionDisposable = new SingleObserveOn<>(subscribedSingle, scheduler).subscribe(new PageConsumer<>(state, this, image, orientation), new DetectionErrorConsumer<>(state, this, image, orientation));
            }
        } else {
            // With no current step and a non-empty workflow, advanceWorkflow makes the first step
            // current, since indexOf(null) is -1.
            advanceWorkflow();
        }
    }

    /**
     * Gatekeeper for frames reported by detection: a frame must carry a step result, match the
     * current step and pass the check below before it reaches detectedFrames. Frames that arrive
     * while there is no current step are dropped.
     */
    @Override
    public void onFrameDetected(WorkflowFrameHandler.DetectedFrameData detectedFrameData) {
        Intrinsics.checkNotNullParameter(detectedFrameData, "detectedFrameData");
        StepResult stepResult = detectedFrameData.workflowStepResult;
        // A frame without a step result fails here with NullPointerException instead of being
        // skipped.
        Intrinsics.checkNotNull(stepResult);
        WorkflowStep step = stepResult.getStep();
        WorkflowStep workflowStep = this.stepsCache.currentStep;
        if (workflowStep != null) {
            if (!Intrinsics.areEqual(workflowStep, step)) {
                workflowStep = null;
            }
            // Only frames of the current step are forwarded.
            if (workflowStep != null) {
                StepResult stepResult2 = detectedFrameData.workflowStepResult;
                Intrinsics.checkNotNull(stepResult2);
                // Document page steps need DetectionResult.OK. Other steps pass on OK detection or
                // when the step's validation returns null for the result, depending on wantsCapturedPage.
                if (stepResult2.getStep() instanceof ScanDocumentPageWorkflowStep
                        ? detectedFrameData.detectionResult == DetectionResult.OK
                        : (detectedFrameData.workflowStepResult.getStep().getWantsCapturedPage() && detectedFrameData.detectionResult == DetectionResult.OK)
                                || (!detectedFrameData.workflowStepResult.getStep().getWantsCapturedPage() && ((WorkflowStep.WorkflowStepValidationHandler) detectedFrameData.workflowStepResult.getStep().getWorkflowStepValidation()).validate(detectedFrameData.workflowStepResult) == null)) {
                    // Hands the frame to attachView's frame pipeline, which drops it if it is
                    // busy.
                    this.detectedFrames.onNext(detectedFrameData);
                }
            }
        }
    }

    /**
     * Only sends a NAVIGATE_CAMERA_PERMISSION_SETTINGS request to the navigator.
     */
    @Override
    public void onCameraOpened() {
        this.navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    /**
     * Drafts are discarded first, and their removal is not in disposables, so the clear that
     * follows does not cancel it; then the pipelines stop and a cancel request goes to the
     * navigator.
     */
    @Override
    public void onCameraClosed() {
        if (this.finishOnCancel) {
            discardAllDrafts();
        }
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override
    public void onError() {
        this.disposables.clear();
        this.navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
    }
}
