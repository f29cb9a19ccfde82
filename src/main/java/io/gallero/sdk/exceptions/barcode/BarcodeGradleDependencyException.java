/*
 * A GradleDependencyException subtype for barcode scanning, built with no message.
 */
package io.gallero.sdk.exceptions.barcode;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class BarcodeGradleDependencyException extends GradleDependencyException {
    public BarcodeGradleDependencyException() {
        super();
    }
}
