package app.di.component;

import android.app.Application;

import app.di.module.NavigableModule;
import app.di.module.WorkflowConfigModule;
import app.di.module.WorkflowScannersFactoryProvider;
import app.navigation.event.EventHandler;
import c0.f.a.c.h0.i;

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;

import javax.inject.Provider;

/**
 * All providers are built once, at construction. Later get calls reuse these provider objects.
 */
public final class WorkflowComponentImpl implements ExportComponent {
    public final AppComponent component;
    public Provider<Application> applicationProvider;
    public Provider<WorkflowScannersFactory> workflowScannersFactoryProvider;
    public Provider<EventHandler> navigatorProvider;


    public WorkflowComponentImpl(NavigableModule navigableModule, WorkflowConfigModule workflowConfigModule,
            AppComponent component) {
        this.component = component;
        initialize(navigableModule, workflowConfigModule);
    }


    @SuppressWarnings("unchecked")
    private void initialize(final NavigableModule navigableModule, final WorkflowConfigModule workflowConfigModule) {
        // This must be assigned before the next statement, which captures this field. Reversing
        // the two would hand the factory provider a null.
        this.applicationProvider = new ComponentApplicationProvider(component);
        this.workflowScannersFactoryProvider =
                d0.b.a.b(new WorkflowScannersFactoryProvider(workflowConfigModule, applicationProvider));
        this.navigatorProvider = c0.a.b.a.a.p(navigableModule);
    }

    /**
     * This reads the Application from the app component on every get instead of caching it, so it
     * returns whatever that component gives at call time.
     */
    public static class ComponentApplicationProvider implements Provider {
        public final AppComponent component;

        public ComponentApplicationProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Application application = component.provideApplication();
            i.n(application);
            return application;
        }
    }

}
