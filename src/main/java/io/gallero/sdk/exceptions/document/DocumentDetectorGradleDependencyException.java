/*
 * A GradleDependencyException subtype for document detection, built with no message, so getMessage
 * returns null.
 */
package io.gallero.sdk.exceptions.document;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class DocumentDetectorGradleDependencyException extends GradleDependencyException {
    public DocumentDetectorGradleDependencyException() {
        super();
    }
}
