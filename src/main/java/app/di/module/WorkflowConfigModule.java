/*
 * Carries the workflow configuration that WorkflowScannersFactoryProvider reads: a map from
 * workflow step class to custom scanner class, plus two Double values passed unchanged to the
 * WorkflowScannersFactory constructor.
 */
package app.di.module;

import app.scan.workflow.BaseScanner;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.HashMap;

public final class WorkflowConfigModule {
    public final HashMap<Class<? extends WorkflowStep>, Class<? extends BaseScanner>> scanners;
    /**
     * Boxed Double, so either value may be null; both are forwarded as-is.
     */
    public final Double firstFactoryArgument;
    public final Double secondFactoryArgument;

    public WorkflowConfigModule(HashMap<Class<? extends WorkflowStep>, Class<? extends BaseScanner>> customWorkflowScanners,
                                Double firstFactoryArgument,
                                Double secondFactoryArgument) {
        super();
        this.scanners = customWorkflowScanners;
        this.firstFactoryArgument = firstFactoryArgument;
        this.secondFactoryArgument = secondFactoryArgument;
    }

}
