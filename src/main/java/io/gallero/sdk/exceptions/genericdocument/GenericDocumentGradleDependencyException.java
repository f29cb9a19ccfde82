/*
 * A GradleDependencyException subtype for generic documents, built with no message, so getMessage
 * returns null.
 */
package io.gallero.sdk.exceptions.genericdocument;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class GenericDocumentGradleDependencyException extends GradleDependencyException {
    public GenericDocumentGradleDependencyException() {
        super();
    }
}
