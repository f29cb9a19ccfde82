/*
 * Builds a WorkflowScannersFactory from the Application and the two config values, then adds the
 * configured custom scanner classes to it.
 */
package app.di.module;

import android.app.Application;

import dagger.internal.Preconditions;

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;

import javax.inject.Provider;

public final class WorkflowScannersFactoryProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final WorkflowConfigModule config;

    public WorkflowScannersFactoryProvider(WorkflowConfigModule config,
                                           Provider<Application> applicationProvider) {
        super();
        this.config = config;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        WorkflowConfigModule config = this.config;
        // Fetched before the config null check, so the app component is queried even when get then
        // throws NullPointerException.
        Application application = this.applicationProvider.get();
        if (config == null) {
            throw null;
        }

        // A new factory is built on each get; WorkflowComponentImpl memoizes this provider, so one
        // factory serves each component. putAll then lets a config entry replace the factory's own
        // scanner for the same step class.
        WorkflowScannersFactory factory = new WorkflowScannersFactory(application, config.firstFactoryArgument, config.secondFactoryArgument);
        // Registers the custom scanners on top of the factory's own ones.
        factory.getScannerClasses().putAll(config.scanners);

        Preconditions.checkNotNullFromProvides(factory);
        return factory;
    }
}
