package io.gallero.sdk.exceptions.rtuui.workflow

import java.io.IOException

/**
 * Exception thrown in case of a problem with application workflow configuration.
 */
class WorkflowsConfigurationException(message: String) : IOException(message)
