/*
 * Accessors a workflow camera fragment reads: permission checking, draft page creation, frame
 * compression, workflow detection, cleanup, storage, navigation events and scanner creation.
 */
package app.di.component;

import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.CleanupScheduler;
import app.scan.jobs.DraftSnapPageCreator;
import app.scan.jobs.StorageProcessorHolder;
import app.scan.jobs.YuvJpegCompressor;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;
import io.reactivex.Scheduler;

/**
 * The workflow camera's component: what its fragment takes to build the presenter.
 */
public interface ExportComponent {
    CameraPermissionChecker cameraPermissionChecker();

    DraftSnapPageCreator draftSnapPageCreator();

    YuvJpegCompressor cameraFrameCompressor();

    WorkflowDetectionUseCase workflowDetectionUseCase();

    CleanupScheduler cleanupScheduler();

    StorageProcessorHolder storageProcessorHolder();

    EventHandler provideHandler();

    /**
     * The two schedulers share a type and differ only by method, so the method name decides which
     * one a caller gets.
     */
    Scheduler ioScheduler();

    Scheduler uiScheduler();

    WorkflowScannersFactory getWorkflowScannersFactory();
}
