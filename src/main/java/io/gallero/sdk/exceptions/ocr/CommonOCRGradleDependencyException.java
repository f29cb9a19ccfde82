/*
 * A GradleDependencyException subtype for common OCR, built with no message.
 */
package io.gallero.sdk.exceptions.ocr;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class CommonOCRGradleDependencyException extends GradleDependencyException {
    public CommonOCRGradleDependencyException() {
        super();
    }
}
