/*
 * A GradleDependencyException subtype for license plates, built with no message, so getMessage
 * returns null.
 */
package io.gallero.sdk.exceptions.licenseplate;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class LicensePlateGradleDependencyException extends GradleDependencyException {
    public LicensePlateGradleDependencyException() {
        super();
    }
}
