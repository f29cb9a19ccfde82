/*
 * Builds the objects a scan workflow screen needs from three inputs: a NavigableModule for the
 * event handler, a WorkflowConfigModule for the scanner factory, and an AppComponent for
 * everything else. The constructor wires the providers once. The factory and the handler are
 * memoized per component instance. Each job accessor, such as cameraPermissionChecker, creates a
 * new object on every call from values fetched from the app component at that moment. Schedulers
 * are forwarded from the app component unchanged.
 */
package app.di.component;

import android.app.Application;

import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import app.di.module.WorkflowConfigModule;
import app.di.module.WorkflowScannersFactoryProvider;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.CleanupScheduler;
import app.scan.jobs.DraftSnapPageCreator;
import app.scan.jobs.StorageProcessorHolder;
import app.scan.jobs.YuvJpegCompressor;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;
import io.reactivex.Scheduler;

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;

import javax.inject.Provider;

public final class WorkflowComponentImpl implements ExportComponent {
    public final AppComponent component;
    /**
     * Adapts the app component into a Provider so the factory provider can ask for the Application
     * only when it first builds.
     */
    public Provider<Application> applicationProvider;
    /**
     * Memoized: the first get builds the factory with its custom scanners, and later gets return
     * that same factory.
     */
    public Provider<WorkflowScannersFactory> workflowScannersFactoryProvider;
    public Provider<EventHandler> navigatorProvider;


    public WorkflowComponentImpl(NavigableModule navigableModule, WorkflowConfigModule workflowConfigModule,
            AppComponent component) {
        this.component = component;
        initialize(navigableModule, workflowConfigModule);
    }


    @SuppressWarnings("unchecked")
    private void initialize(final NavigableModule navigableModule, final WorkflowConfigModule workflowConfigModule) {
        // Order matters: applicationProvider must be assigned before the factory provider captures
        // it, or the factory provider would hold null.
        this.applicationProvider = new ComponentApplicationProvider(component);
        this.workflowScannersFactoryProvider =
                DoubleCheck.provider(new WorkflowScannersFactoryProvider(workflowConfigModule, applicationProvider));
        this.navigatorProvider = DoubleCheck.provider(new NavigatorProvider(navigableModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public CameraPermissionChecker cameraPermissionChecker() {
        // checkNotNullFromComponent throws NullPointerException if the app component returns null,
        // so the job is never built around a null dependency.
        return new CameraPermissionChecker(Preconditions.checkNotNullFromComponent(component.provideContext()));
    }

    @Override
    public DraftSnapPageCreator draftSnapPageCreator() {
        // DraftSnapPageCreator and YuvJpegCompressor both take the result of provideNavigator, so
        // each gets whatever PageImageProcessor the app component hands out at that call.
        return new DraftSnapPageCreator(Preconditions.checkNotNullFromComponent(component.provideNavigator()));
    }

    @Override
    public YuvJpegCompressor cameraFrameCompressor() {
        return new YuvJpegCompressor(Preconditions.checkNotNullFromComponent(component.provideNavigator()));
    }

    @Override
    public WorkflowDetectionUseCase workflowDetectionUseCase() {
        // Goes through the memoized provider, so every use case made here shares one factory and
        // its custom scanner registrations.
        return new WorkflowDetectionUseCase(workflowScannersFactoryProvider.get());
    }

    @Override
    public CleanupScheduler cleanupScheduler() {
        return new CleanupScheduler(Preconditions.checkNotNullFromComponent(component.provideAnalyzer()));
    }

    @Override
    public StorageProcessorHolder storageProcessorHolder() {
        return new StorageProcessorHolder(Preconditions.checkNotNullFromComponent(component.provideStorageProcessor()));
    }

    @Override
    public EventHandler provideHandler() {
        // Returns the memoized handler; the first call is what triggers getHandler on the
        // navigable module's HandlerProvider.
        return navigatorProvider.get();
    }

    @Override
    public Scheduler ioScheduler() {
        return Preconditions.checkNotNullFromComponent(component.provideIoScheduler());
    }

    @Override
    public Scheduler uiScheduler() {
        return Preconditions.checkNotNullFromComponent(component.provideMainThreadScheduler());
    }

    @Override
    public WorkflowScannersFactory getWorkflowScannersFactory() {
        return workflowScannersFactoryProvider.get();
    }

    /**
     * The navigable module, the workflow config module and the app component must all be set
     * before build.
     */
    public static final class Builder {
        private NavigableModule navigableModule;
        private WorkflowConfigModule workflowConfigModule;
        private AppComponent appComponent;

        /**
         * Null is rejected immediately with NullPointerException, not deferred to build; the other
         * two setters do the same.
         */
        public Builder navigableModule(NavigableModule navigableModule) {
            this.navigableModule = Preconditions.checkNotNull(navigableModule);
            return this;
        }

        public Builder workflowConfigModule(WorkflowConfigModule workflowConfigModule) {
            this.workflowConfigModule = Preconditions.checkNotNull(workflowConfigModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The checks run in this order, and the first unset input makes checkBuilderRequirement
         * throw IllegalStateException naming that class.
         */
        public WorkflowComponentImpl build() {
            Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
            Preconditions.checkBuilderRequirement(workflowConfigModule, WorkflowConfigModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WorkflowComponentImpl(navigableModule, workflowConfigModule, appComponent);
        }
    }

    /**
     * Raw Provider whose get asks the app component again on every call; here it runs once per
     * component, because the factory provider that uses it is memoized.
     */
    public static class ComponentApplicationProvider implements Provider {
        public final AppComponent component;

        public ComponentApplicationProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Application application = component.provideApplication();
            Preconditions.checkNotNullFromComponent(application);
            return application;
        }
    }

}
