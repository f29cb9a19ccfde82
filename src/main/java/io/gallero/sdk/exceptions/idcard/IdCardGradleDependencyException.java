/*
 * A GradleDependencyException subtype for ID cards, built with no message, so getMessage returns
 * null.
 */
package io.gallero.sdk.exceptions.idcard;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class IdCardGradleDependencyException extends GradleDependencyException {
    public IdCardGradleDependencyException() {
        super();
    }
}
