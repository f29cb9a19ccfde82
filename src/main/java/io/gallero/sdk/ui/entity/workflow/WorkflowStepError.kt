/*
 * Defines an error type whose only member is a DIALOG or TOAST ShowMode.
 */
package io.gallero.sdk.ui.entity.workflow

class WorkflowStepError {
    enum class ShowMode {
        DIALOG, TOAST
    }
}
